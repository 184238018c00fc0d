package dorrara;

import javax.microedition.lcdui.Graphics;

// Moving sprite that draws the image picked from its code table and has a text label.
public final class SpriteLabel extends MovingSprite {

    public static String[] strings;

    // Image code table indexed by the sprite level value.
    public static byte[] data;

    static {
        String[] labels = new String[1];
        labels[0] = "";
        strings = labels;
        data = new byte[1];
    }

    public final void paint(Graphics g) {
        SpriteManager.drawSprite(g, (short) (data[level] + 8000), idX, idY - stepCount);
    }

    // Returns the text label for this sprite.
    public final String getLabel() {
        return strings[level];
    }

    public final boolean isExpired() {
        return true;
    }

    private static int indexToCode(int idx) {
        switch (idx) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
        }
        return 0;
    }
}
