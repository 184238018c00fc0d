package dorrara;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game world: the in-game screen with the map, the objects on it, the hero and the view onto them.
 * Its one instance is held by Game.world.
 */
public final class Camera extends BaseScreen {

    /** Top-left corner of the view in world pixels, and where it is heading. */
    public static int x;
    public static int y;
    public static int targetX;
    public static int targetY;
    /** Size of the view in pixels and in tiles. */
    public static int viewWidth;
    public static int viewHeight;
    public static int viewCols;
    public static int viewRows;
    public static int viewTop;
    public static boolean cameraLocked;
    public static byte cameraMode;
    public static int focusX;
    public static boolean dirty;
    public static boolean locked;
    public static boolean needsRepaint;

    /** Tile the hero's packed path is relative to. */
    public static byte originTileX;
    public static byte originTileY;
    /** 2: the hero does not walk. */
    public static int viewMode;
    public static long nextCheckTime;
    public static long checkInterval = 10000L;
    public static byte savedSetting;
    /** Hotkey row shown (WalkingSprite.cells[row]). */
    public static int row;

    public static byte[][] pointerGrid;
    public static byte[][] tileGrid;
    public static byte loadState;

    /** Live world objects. */
    public static Vector effects = new Vector();
    public static Vector monsters = new Vector();
    public static Vector toasts = new Vector();
    public static Vector pending = new Vector();

    public static Image[] pointerImages;
    public static Image[] badgeImages;
    public static Image leftMarker;
    public static Image rightMarker;
    public static Image canvasImage;
    public static Image targetImage;
    public static Image focusImage;

    public static String[] names = new String[0];
    public static String lastMessage = "";
    public static Random random = new Random();

    /** The hero. */
    public WalkingSprite hero;
    public Actor2 target;
    public BaseSprite focus;
    public MapUnit selectedUnit;
    /** The map objects (players, monsters, NPCs, gates...). */
    public Vector sprites = new Vector();
    public Vector overlays = new Vector();
    /** Visible tile range, from the view. */
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public int displayMode;
    public boolean optionEnabled;
    public boolean inMenu;
    public int itemScroll;
    public boolean paused;

    /** Floating texts: text, colour, x, y, dy, ticks left. */
    private final Vector texts = new Vector();

    public Camera() {
        hero = new WalkingSprite();
        sprites.addElement(hero);
    }

    public static void resetCamera() {
        x = targetX = 0;
        y = targetY = 0;
    }

    /** The map object with the given id, or null. */
    public BaseSprite findSprite(short id) {
        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite s = (BaseSprite) sprites.elementAt(i);
            if (s.objectId == id) {
                return s;
            }
        }
        return null;
    }

    /** A text that rises from (px, py) and fades after a while. */
    public void showText(String text, int color, short px, int py, int dy, int speed) {
        if (text == null) {
            return;
        }
        texts.addElement(new Object[] {text, new int[] {color, px, py, dy, speed, 20}});
    }

    public void showEffectAt(short px, short py) {
        EffectList.addFrontAt(px, py - 10, 11);
    }

    /** True if something stands at the pixel (a gate, an NPC) and the hero used it. */
    public boolean interactAt(int px, int py, short dir) {
        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite s = (BaseSprite) sprites.elementAt(i);
            if (s != hero && s instanceof CountdownSprite && Trig.abs(s.idX - px) < 16 && Trig.abs(s.idY - py) < 16) {
                focus = s;
                return true;
            }
        }
        return false;
    }

    public boolean isOccupied(int px, int py) {
        return TileMap.isSolid(px, py, 2);
    }

    public void onPlayerStep(short px, short py) {
        targetX = px - Game.screenWidth / 2;
        targetY = py - Game.screenHeight / 2;
    }

    /** Puts the view on its target at once. */
    public void resetView() {
        x = targetX;
        y = targetY;
        updateView();
    }

    /** Moves the view toward its target, inside the map, and works out the visible tiles. */
    public void updateView() {
        viewWidth = Game.screenWidth;
        viewHeight = Game.screenHeight;
        if (!cameraLocked) {
            x += (targetX - x) / 2;
            y += (targetY - y) / 2;
        }
        if (x > TileMap.pixelWidth - viewWidth) {
            x = TileMap.pixelWidth - viewWidth;
        }
        if (y > TileMap.pixelHeight - viewHeight) {
            y = TileMap.pixelHeight - viewHeight;
        }
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        viewCols = (viewWidth >> 4) + 2;
        viewRows = (viewHeight >> 4) + 2;
        minX = x >> 4;
        minY = y >> 4;
        maxX = Math.min(TileMap.mapWidth, minX + viewCols);
        maxY = Math.min(TileMap.mapHeight, minY + viewRows);
    }

    public void update() {
        if (paused) {
            return;
        }
        if (hero != null) {
            onPlayerStep(hero.idX, hero.idY);
        }
        updateView();
        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite s = (BaseSprite) sprites.elementAt(i);
            s.update();
            if (s.finished) {
                sprites.removeElementAt(i--);
            }
        }
        for (int i = 0; i < effects.size(); i++) {
            ((AbstractRenderer) effects.elementAt(i)).update();
        }
        for (int i = 0; i < texts.size(); i++) {
            int[] t = (int[]) ((Object[]) texts.elementAt(i))[1];
            t[2] += t[3];
            if (--t[5] <= 0) {
                texts.removeElementAt(i--);
            }
        }
        super.update();
    }

    public void paint(Graphics g) {
        Game.resetClip(g);
        g.translate(-x, -y);
        TileMap.drawTiles(g);
        TileMap.drawObjects(g);
        int n = sprites.size();
        BaseSprite[] order = new BaseSprite[n];
        sprites.copyInto(order);
        for (int i = 1; i < n; i++) {
            BaseSprite s = order[i];
            int j = i - 1;
            for (; j >= 0 && order[j].getSortKey() > s.getSortKey(); j--) {
                order[j + 1] = order[j];
            }
            order[j + 1] = s;
        }
        for (int i = 0; i < n; i++) {
            order[i].paint(g);
        }
        for (int i = 0; i < n; i++) {
            order[i].renderExtra(g);
        }
        for (int i = 0; i < effects.size(); i++) {
            ((AbstractRenderer) effects.elementAt(i)).render(g);
        }
        for (int i = 0; i < texts.size(); i++) {
            Object[] t = (Object[]) texts.elementAt(i);
            int[] v = (int[]) t[1];
            BitmapFont.fontMedium.drawString(g, (String) t[0], v[1], v[2], 2);
        }
        g.translate(x, y);
        Game.resetClip(g);
    }
}
