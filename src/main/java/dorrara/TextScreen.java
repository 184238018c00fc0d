/*
 * Shows a scrolling text panel drawn over the world view, kept as a lazily created singleton.
 * setText wraps the text, turns marker lines into per-line font flags and works out the scroll
 * limit. onEnter runs each frame to ease the scroll toward a target that the keys move one line at
 * a time, and paint draws only the rows that can be visible inside a clipped box under a title
 * bar. Building an instance sends a request through ServerSender, and the right soft key runs a
 * ScreenCleanupTask on the screen.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class TextScreen extends BaseScreen {

    /**
     * Created on the first getInstance call and reset by clearInstance, so the next call builds a
     * new screen and the constructor's request is sent again.
     */
    private static TextScreen instance;

    /**
     * scrollOffset is the pixel offset in view, scrollTarget is where easing heads, and
     * scrollSpeed keeps the sub-pixel remainder in sixteenths.
     */
    private int scrollOffset = 0;
    private int scrollTarget = 0;
    private int scrollSpeed = 0;

    public String[] lines = null;
    private int[] lineFlags;

    private short originX = 0;
    private short originY = 0;

    private short contentWidth;
    private short contentHeight;
    /**
     * Stays at 10000 until setText computes the real limit.
     */
    private int maxScroll = 10000;

    public static TextScreen getInstance() {
        if (instance == null) {
            return instance = new TextScreen();
        }
        return instance;
    }

    public TextScreen() {
        originX = originY = 20;
        // A 20-pixel margin on every side: a 240-wide screen gives a 200-wide panel. The height
        // also loses BaseScreen.stateCode.
        contentWidth = (short) (Game.screenWidth - (originX << 1));
        contentHeight = (short) (Game.screenHeight - (originY << 1) - BaseScreen.stateCode);

        this.rightKey = new MenuItem(strings[0], new ScreenCleanupTask(this));
        ServerSender.getInstance().sendZeroQ(0);
        Game.refresh();
    }

    public final void setText(String text) {
        lines = BitmapFont.fontArray[0].wrapText(text, Game.screenWidth - 30);
        int currentFlag = 0;
        lineFlags = new int[lines.length];

        for (int i = 0; i < lines.length; ++i) {
            if (lines[i].startsWith(strings[1])) {
                // The first three characters are dropped and the flag sticks to all following
                // lines until the other marker appears; lines before any marker get flag 0.
                lines[i] = lines[i].substring(3);
                currentFlag = 0;
            } else if (lines[i].startsWith(strings[2])) {
                lines[i] = lines[i].substring(3);
                currentFlag = 1;
            }

            lineFlags[i] = currentFlag;
        }

        // Each line is 13 pixels high: 40 lines in a 200-high panel give 520 - 165 = 355. Short
        // text makes this negative, and the clamp in onEnter then holds the target at 0.
        maxScroll = lines.length * 13 - (contentHeight - 35);
        Game.canvas.repaint();
    }

    @Override
    public final boolean handleKey(int key) {
        return super.handleKey(key);
    }

    @Override
    public final void paint(Graphics g) {
        Game.world.paint(g);

        // The translations add up: the origin moves to the panel, then 30 pixels down past the
        // title, so the clip and rows are relative to the text area.
        g.translate(originX, originY);
        GameResources.drawTitleBar(g, 0, 0, contentWidth, contentHeight);
        BitmapFont.fontMedium.drawString(g, strings[3], contentWidth / 2, 6, 2);
        g.translate(0, 30);
        g.setClip(0, -2, contentWidth - 4, contentHeight - 32);
        // Shifting up by scrollOffset lets each row be drawn at its fixed position i * 13.
        g.translate(0, -scrollOffset);

        if (lines != null) {
            int startIndex = scrollOffset / 13;
            int endIndex = startIndex + (contentHeight - 35) / 13 + 2;
            if (endIndex > lines.length) {
                endIndex = lines.length;
            }

            for (int i = startIndex; i < endIndex; i++) {
                // Flag 0 lines use fontSymbols and flag 1 lines use fontArray[0].
                BitmapFont font = lineFlags[i] == 0
                        ? BitmapFont.fontSymbols
                        : BitmapFont.fontArray[0];

                font.drawString(g, lines[i], 7, i * 13, 0);
            }
        }

        super.paint(g);
    }
    private static final String[] strings = new String[4];

    static {
        decodeStrings8("", 9933, strings, 0);
        int i = 0x40E93A72;
    }

    @Override
    public final void execute() {
        super.execute();
    }

    @Override
    public final void onEnter() {
        boolean shouldScroll = false;

        // --- Smooth scrolling toward the target offset ---
        if (scrollOffset != scrollTarget) {
            // The speed gains four times the distance, the offset moves by a sixteenth of it, and
            // the low four bits carry over. For example, going from 0 to 13: the speed becomes 52,
            // the offset becomes 3 and the speed drops to 4. Next frame the speed is 44, the
            // offset becomes 5 and the speed is 12.
            scrollSpeed += (scrollTarget - scrollOffset) << 2;
            scrollOffset += scrollSpeed >> 4;
            scrollSpeed &= 15;
        }

        // --- Keys move the scroll target by one line ---
        if (Game.keys[8]) {
            scrollTarget += 13;  // Scroll down by one line
            shouldScroll = true;
        }
        if (Game.keys[2]) {
            scrollTarget -= 13;  // Scroll up by one line
            shouldScroll = true;
        }

        // --- Limit scrolling bounds ---
        if (shouldScroll) {
            if (scrollTarget > maxScroll) scrollTarget = maxScroll;
            if (scrollTarget < 0) scrollTarget = 0;
        }

        super.onEnter();
    }

    public static void clearInstance(TextScreen screen) {
        instance = null;
    }

    private static int scaleFor(int index) {
        switch (index) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Each character is XORed with the seed and a constant picked by position modulo 7. The buffer
     * is then split into length-prefixed, interned strings stored from slot dest.
     */
    private static void decodeStrings8(String data, int seed, String[] output, int dest) {
        char[] chars = data.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            switch (i % 7) {
                case 0:
                    chars[i] ^= seed ^ 20348;
                    break;
                case 1:
                    chars[i] ^= seed ^ 19295;
                    break;
                case 2:
                    chars[i] ^= seed ^ 9338;
                    break;
                case 3:
                    chars[i] ^= seed ^ 4234;
                    break;
                case 4:
                    chars[i] ^= seed ^ 45938;
                    break;
                case 5:
                    chars[i] ^= seed ^ 3419;
                    break;
                default:
                    chars[i] ^= seed ^ 29739;
                    break;
            }
        }

        int idx = 0;
        for (int k = dest; idx < chars.length; k++) {
            int len = chars[idx++];
            output[k] = new String(chars, idx, len).intern();
            idx += len;
        }
    }
}
