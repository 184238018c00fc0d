/*
 * Draws a scaled five-by-seven pixel-font banner near the bottom of the screen, using text
 * unmasked from a byte table. drawBanner draws only when isValid confirms the text's hash and
 * length. It then lays down a dark shadow, a light copy at larger scales, and finally a pass where
 * each letter takes a palette colour that rotates over time. Text width comes from measureText,
 * and drawGlyph turns the bitmaps from glyphBits into filled squares.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class PixelText {

    private static final int magic = 78315268;
    private static final byte[] encodedText = new byte[] {
            (byte) 0x14, (byte) 0x1d, (byte) 0x0f, (byte) 0x1e, (byte) 0x1f,
            (byte) 0x74, (byte) 0x0e, (byte) 0x15, (byte) 0x0a
    };

    private static final int[] palette = new int[] {
            0xa5695a, 0xa5f05a, 0xa5a55a,
            0x5a961e, 0x5ae187, 0x693ca5,
            0xf01e87, 0xa569c3
    };

    private PixelText() {
    }

    /**
     * XORs each stored byte, read as unsigned, with 0x5a to get one character per byte.
     */
    private static String decodeText() {
        char[] out = new char[encodedText.length];
        for (int i = 0; i < encodedText.length; i++) {
            out[i] = (char) ((encodedText[i] & 0xff) ^ 0x5a);
        }
        return new String(out);
    }

    // The banner is only drawn while the decoded text is unchanged.
    private static boolean isValid() {
        try {
            String text = decodeText();
            // Both checks must pass, and any exception during decoding counts as invalid.
            return text.hashCode() == magic && text.length() == 9;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Palette entries are stored XORed with 0x5a5a5a, so applying the same mask yields the RGB
     * value passed to setColor.
     */
    private static int colorAt(int index) {
        int c = palette[index];
        return c ^ 0x5a5a5a;
    }

    private static int indexMask(int mode) {
        switch (mode) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }

    public static void drawBanner(Graphics g) {
        try {
            if (!isValid()) {
                return;
            }
            String text = decodeText();
            // When the reported width is not positive, falls back to twice centerX and then to
            // 240.
            int bannerWidth = Game.width;
            if (bannerWidth <= 0) {
                bannerWidth = Game.centerX * 2;
            }
            if (bannerWidth <= 0) {
                bannerWidth = 240;
            }
            int scale = 3;
            int width = measureText(text);
            // Shrinks the scale to fit within an 8-pixel margin, then keeps it at least 2. With 53
            // units of text and a width of 128, (128-8)/53 gives 2; with a width of 100, 92/53
            // gives 1, which is raised to 2.
            if (width * scale > bannerWidth - 8) {
                scale = (bannerWidth - 8) / width;
            }
            if (scale < 2) {
                scale = 2;
            }
            // Centres the text on centerX but keeps it at least 2 pixels from the left; top sits
            // 90 pixels above the bottom, never below 8.
            int left = Game.centerX - width * scale / 2;
            if (left < 2) {
                left = 2;
            }
            int top = Game.height - 90;
            if (top < 8) {
                top = 8;
            }
            // A black copy one pixel down-right serves as a shadow, and a white copy one pixel
            // up-left is added only above scale 2; both are drawn under the coloured pass.
            drawText(g, text, left + 1, top + 1, scale, 0);
            if (scale > 2) {
                drawText(g, text, left - 1, top - 1, scale, 0xffffff);
            }
            // Advances one palette step every 150 ms and wraps at the palette length.
            int phase = (int) (System.currentTimeMillis() / 150L % palette.length);
            drawColoredText(g, text, left, top, scale, phase);
        } catch (Exception ignored) {
        }
    }

    private static int measureText(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // A letter takes 5 pixels plus a 1-pixel gap and a space takes 3, and the trailing gap
            // is dropped, so "A B" measures 6+3+6-1 = 14.
            width += text.charAt(i) == ' ' ? 3 : 6;
        }
        return width > 0 ? width - 1 : 0;
    }

    private static void drawText(Graphics g, String text, int x, int y, int scale, int color) {
        g.setColor(color);
        int cursor = x;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == ' ') {
                cursor += scale * 3;
                continue;
            }
            drawGlyph(g, ch, cursor, y, scale);
            cursor += scale * 6;
        }
    }

    private static void drawColoredText(Graphics g, String text, int x, int y, int scale, int phase) {
        int cursor = x;
        int letter = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == ' ') {
                cursor += scale * 3;
                continue;
            }
            // letter counts only drawn glyphs, so spaces do not shift the colour sequence.
            g.setColor(colorAt((letter + phase) % palette.length));
            drawGlyph(g, ch, cursor, y, scale);
            cursor += scale * 6;
            letter++;
        }
    }

    // Each glyph row holds 5 pixels, the leftmost one in the highest bit.
    private static void drawGlyph(Graphics g, char ch, int x, int y, int scale) {
        byte[] glyph = glyphBits(ch);
        for (int row = 0; row < glyph.length; row++) {
            // Only the low five bits count, and column 0 tests bit 4, so a row of 0x11 fills
            // columns 0 and 4.
            int bits = glyph[row] & 0x1f;
            for (int col = 0; col < 5; col++) {
                if ((bits & (1 << (4 - col))) != 0) {
                    g.fillRect(x + col * scale, y + row * scale, scale, scale);
                }
            }
        }
    }

    /**
     * Returns a fresh seven-row bitmap per call, and any character without a case gets the default
     * bitmap.
     */
    private static byte[] glyphBits(char ch) {
        switch (ch) {
            case 'E':
                return new byte[] {0x1f,0x10,0x10,0x1e,0x10,0x10,0x1f};
            case 'G':
                return new byte[] {0x0e,0x11,0x10,0x17,0x11,0x11,0x0e};
            case 'D':
                return new byte[] {0x1e,0x11,0x11,0x11,0x11,0x11,0x1e};
            case 'N':
                return new byte[] {0x11,0x19,0x15,0x13,0x11,0x11,0x11};
            case 'T':
                return new byte[] {0x1f,0x04,0x04,0x04,0x04,0x04,0x04};
            case 'U':
                return new byte[] {0x11,0x11,0x11,0x11,0x11,0x11,0x0e};
            case 'P':
                return new byte[] {0x1e,0x11,0x11,0x1e,0x10,0x10,0x10};
            case 'O':
                return new byte[] {0x0e,0x11,0x11,0x11,0x11,0x11,0x0e};
            case '.':
                return new byte[] {0,0,0,0,0,0x04,0x04};
            default:
                return new byte[] {0x0e,0x11,0x01,0x02,0x04,0,0x04};
        }
    }
}
