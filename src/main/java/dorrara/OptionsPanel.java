/*
 * Builds a view with two GameConfig options, where one option holds focus at a time. On each
 * execute, key code 2 or 8 swaps which option is active and points the LabelPanel singleton's
 * right soft key at that option's renderer; both options are then updated. Every key is forwarded
 * to both options, and render draws two fixed labels before painting the options. The
 * SubMenuScreen argument is not stored.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class OptionsPanel extends BaseView {
    private final GameConfig first;
    private final GameConfig second;
    private static final String[] labels = new String[2];

    public OptionsPanel(SubMenuScreen screen, GameConfig primary, GameConfig secondary) {
        this.first = primary;
        this.second = secondary;
    }

    @Override
    public final void execute() {
        // If neither option is active, the else branch runs, so the first option becomes active.
        if (Game.isKeyPressed(2) || Game.isKeyPressed(8)) {
            // Move the focus to the other option
            if (first.active) {
                first.active = false;
                second.active = true;
                LabelPanel.getInstance().rightKey = second.renderer;
            } else {
                first.active = true;
                second.active = false;
                LabelPanel.getInstance().rightKey = first.renderer;
            }
        }
        // Both options update on every call, whether or not the focus moved.
        first.update();
        second.update();
    }

    @Override
    public final void handleKey(int key) {
        // Each key reaches both options, first and then second; the code here does no filtering by
        // focus.
        first.handleKey(key);
        second.handleKey(key);
    }

    @Override
    public final void render(Graphics g) {
        BitmapFont.fontMedium.drawString(g, labels[0], 10, 26, 0);
        BitmapFont.fontMedium.drawString(g, labels[1], 10, 61, 0);
        // The first option paints with whatever clip the caller set; only the second is limited
        // below.
        first.paint(g);
        // The clip confines the second option to the 140 by 100 area from the origin, and it stays
        // in force after render returns.
        g.setClip(0, 0, 140, 100);
        second.paint(g);
    }

    private static int caseValue(int value) {
        switch (value) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }

    static {
        decodeStrings("", 48157, labels, 0);
        int scratch = 363 << 16 | 27086;
    }

    // Decrypts length-prefixed strings into out, starting at offset
    private static void decodeStrings(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // The mask is picked by position mod 7 and combined with the key.
            switch (pos % 7) {
                case 0: mask = 60154; break;
                case 1: mask = 43242; break;
                case 2: mask = 44468; break;
                case 3: mask = 63862; break;
                case 4: mask = 19241; break;
                case 5: mask = 40495; break;
                default: mask = 42161; break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int slot = offset;
        while (pos < chars.length) {
            // Each decoded record starts with a one-char length.
            char length = chars[pos];
            pos++;
            out[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
