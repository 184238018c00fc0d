package game;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import dorrara.Action;
import dorrara.Game;
import dorrara.GameResources;
import dorrara.GameScene;
import dorrara.MessageSender;
import dorrara.NetworkClient;
import dorrara.PacketDispatcher;
import dorrara.ServerSender;
import dorrara.TileMap;

public class GameMidlet extends MIDlet {

    private static Game gameCanvas;
    public static GameMidlet activeMidlet;
    public static String buildTag, vendorName, appVersion, configText;
    public static String pendingUrl = "";
    public static String userName, password;
    public static boolean debugEnabled = false;
    public static int stateIndex = 0;

    private static final String[] strings;
    static {
        strings = new String[16];
        decodeStrings("",
                0xEDF7,
                strings,
                0);
        buildTag = strings[0];
        vendorName = strings[1];
        appVersion = strings[2];
        configText = strings[2];
        debugEnabled = false;
        stateIndex = 72;
    }

    public GameMidlet() {
        if (!verifyProperty(this)) {
            notifyDestroyed();
            return;
        }
        activeMidlet = this;
        GameMidlet midlet = activeMidlet;
        gameCanvas = new Game();
        Display.getDisplay(midlet).setCurrent(gameCanvas);
        gameCanvas.onEnter();
        GameResources.cacheState.exitRequested = true;
    }

    public final void initGame() {
        GameMidlet.gameCanvas.update();
        GameMidlet.gameCanvas.sizeChanged(0, 0);
        GameResources.loadHudImages();
        NetworkClient.getInstance().setListener(PacketDispatcher.getInstance());
        ServerSender.getInstance().connection = NetworkClient.getInstance();
        GameResources.resetTileHandlers();
        TileMap.loadLevel(0, null);
        GameScene.getInstance().execute();
        Game.ready = false;
        InputStream is;
        if ((is = getClass().getResourceAsStream(strings[3])) != null) {
            StringBuffer sb = new StringBuffer();
            try {
                int i;
                while ((i = is.read()) != -1) sb.append((char) i);
                configText = sb.toString().trim();
            } catch (Exception e) { e.printStackTrace(); }
        }
        if ((is = getClass().getResourceAsStream(strings[4])) != null) {
            StringBuffer sb = new StringBuffer();
            try {
                int i;
                while ((i = is.read()) != -1) sb.append((char) i);
                appVersion = sb.toString().trim();
            } catch (Exception e) { e.printStackTrace(); }
        }
        System.out.println(new StringBuffer(strings[5]).append(configText).toString());
        System.out.println(new StringBuffer(strings[6]).append(appVersion).toString());
        System.out.println(new StringBuffer(strings[7]).append(vendorName).toString());
        System.out.println(new StringBuffer(strings[8]).append(buildTag).toString());
    }

    public static String fetchUrl(String url) {
        HttpConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpConnection) Connector.open(url);
            conn.setRequestMethod(strings[9]);
            conn.setRequestProperty(strings[10], strings[11]);
            conn.setRequestProperty(strings[12], strings[13]);
            if (conn.getResponseCode() != 200) return null;
            is = conn.openInputStream();
            int len = (int) ((ContentConnection) conn).getLength();
            String s = "";
            if (len != -1) {
                byte[] data = new byte[len];
                // 循环读取，直到读满或流结束
                int off = 0;
                while (off < len) {
                    int n = is.read(data, off, len - off);
                    if (n < 0) break;
                    off += n;
                }
                s = new String(data, strings[14]);
            } else {
                // no length given (chunked): read to the end of the stream
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[512];
                int n;
                while ((n = is.read(chunk)) != -1) out.write(chunk, 0, n);
                s = new String(out.toByteArray(), strings[14]);
            }
            return s;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (is != null) is.close();
                if (conn != null) conn.close();
            } catch (IOException e) { }
        }
    }

    protected void destroyApp(boolean arg1) { }

    protected void pauseApp() { }

    protected void startApp() {
        if (!verifyProperty(this)) {
            notifyDestroyed();
            return;

        }

    }

    public static void openUrl(String url) {
        try {
            activeMidlet.platformRequest(url);
            activeMidlet.notifyDestroyed();
        } catch (Exception e) { }
    }

    public static void runAsync(String url, String body, Action success, Action error) {
        new Thread(new MessageSender(body, url, success, error)).start();
    }

    // 校验应用属性的哈希值
    private static boolean verifyProperty(GameMidlet midlet) {
        return midlet.getAppProperty(strings[15]).hashCode() == 1585734468;
    }

    private static int decodeIndex(int n) {
        switch (n) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }

    // 解码字符串表：先按位置异或，再按“长度 + 内容”拆分
    private static void decodeStrings(String name, int keyDefault, String[] dest, int startIndex) {
        char[] chars = name.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            int m;
            switch (j % 7) {
                case 0:
                    m = 0x55D0;
                    break;
                case 1:
                    m = 0x2690;
                    break;
                case 2:
                    m = 0xBAF4;
                    break;
                case 3:
                    m = 0xB3B1;
                    break;
                case 4:
                    m = 0x2F52;
                    break;
                case 5:
                    m = 0x8FCC;
                    break;
                default:
                    m = 0x54C1;
                    break;
            }
            chars[j] ^= keyDefault ^ m;
        }
        int idx = 0;
        int j = startIndex;
        while (idx < chars.length) {
            int l = chars[idx];
            idx++;
            dest[j] = new String(chars, idx, l).intern();
            idx += l;
            j++;
        }
    }
}
