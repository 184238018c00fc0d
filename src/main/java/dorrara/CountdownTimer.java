/*
 * Drives a countdown bar toward an absolute end time in milliseconds. The constructor fixes the
 * total span from creation to endTime as duration. update recomputes the elapsed percentage and
 * raises done once the end time passes. draw renders a frame, a fill that grows with elapsed time,
 * a shadowed label and the percentage text, so update should run before draw to keep the
 * percentage current.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class CountdownTimer {
    private long endTime;
    private int duration;
    private String label;
    /**
     * Set by update once the end time is reached; nothing here clears it.
     */
    public boolean done;
    /**
     * Full fill width in pixels, also used to centre the text at x + 30.
     */
    private int speed;
    private int percent;
    private static final String[] strings = new String[1];

    static {
        // Fills the string table from the packed data.
        CountdownTimer.decodeStrings("", 62628, strings, 0);
        int i = 0x1529152C;
    }

    public CountdownTimer(long endTime, String label) {
        this.label = "";
        this.label = label;
        this.endTime = endTime;
        this.speed = 60;
        // endTime must be later than construction time: a zero duration makes the long divisions
        // in draw and update throw ArithmeticException.
        this.duration = (int)(this.endTime - System.currentTimeMillis());
    }

    public final void draw(Graphics graphics, int x, int y) {
        int pad = 0;
        // Example: duration 10000 and 2500 ms remaining give 60 - 2500*60/10000 = 45 pixels; after
        // the end time the remaining time is negative and the width exceeds 60.
        int filled = (int)(60L - (this.endTime - System.currentTimeMillis()) * (long)this.speed / (long)this.duration);
        // The 62-pixel frame comes from row 9 of images[1]; the 7-pixel fill from row 7 of
        // images[0] is drawn one pixel lower inside it.
        graphics.drawRegion(Camera.images[1], 0, 9, 62, 9, 0, x, y, 0);
        graphics.drawRegion(Camera.images[0], 0, 7, filled, 7, 0, x, y + 1, 0);
        // The italic copy, one pixel right and down, is drawn first so the symbol-font label lands
        // on top as a shadow.
        BitmapFont.fontItalic.drawString(graphics, this.label, x + this.speed / 2 + 1, y - 10 + 1 - 3, 2);
        BitmapFont.fontSymbols.drawString(graphics, this.label, x + this.speed / 2, y - 10 - 3, 2);
        BitmapFont.fontSymbols.drawString(graphics, new StringBuffer(String.valueOf(this.percent)).append(strings[0]).toString(), x + this.speed / 2, y, 2);
    }

    public final void update() {
        // Example: duration 10000 and 2500 ms remaining give 100 - 25 = 75 percent.
        this.percent = (int)(100L - (this.endTime - System.currentTimeMillis()) * 100L / (long)this.duration);
        if (this.endTime - System.currentTimeMillis() <= 0L) {
            this.done = true;
        }
    }

    private static int indexOrZero(int value) {
        switch (value) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }

    // Unmasks the packed data and splits it into length-prefixed strings.
    private static void decodeStrings(String packed, int key, String[] out, int offset) {
        char[] chars = packed.toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int mask;
            switch (pos % 7) {
                case 0: {
                    mask = 18096;
                    break;
                }
                case 1: {
                    mask = 56947;
                    break;
                }
                case 2: {
                    mask = 45901;
                    break;
                }
                case 3: {
                    mask = 1139;
                    break;
                }
                case 4: {
                    mask = 5126;
                    break;
                }
                case 5: {
                    mask = 16623;
                    break;
                }
                default: {
                    mask = 6606;
                }
            }
            chars[pos] ^= key ^ mask;
            ++pos;
        }
        pos = 0;
        int slot = offset;
        while (pos < chars.length) {
            char length = chars[pos];
            out[slot] = new String(chars, ++pos, length).intern();
            pos += length;
            ++slot;
        }
    }
}
