/*
 * Holds a block of text wrapped to width 100 in the bold font, with its measured height and width,
 * an index, offsets and line spacing. The background and cursor images are shared across all
 * blocks. The no-argument constructor leaves lines null.
 */
package dorrara;

import javax.microedition.lcdui.Image;

public final class TextBlock {
    public int index;
    public int offsetX, offsetY;
    public int lineHeight;
    public int maxWidth;
    public int lineSpacing;
    public String[] lines;
    public static Image backgroundImage;
    public static Image cursorImage;

    public TextBlock() {
    }

    public TextBlock(int index, String text, int lineSpacing) {
        // layout never touches lineSpacing, so assigning it afterwards is safe.
        layout(index, text);
        this.lineSpacing = lineSpacing;
    }

    public final void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    private void layout(int index, String raw) {
        lines = BitmapFont.fontBold.wrapText(raw, 100);
        // This writes a shared static that other screens read: 8 per line, so 3 lines give 24.
        SubMenuScreen.jsOffset = lines.length << 3;
        // Height is 14 per line plus 8 of padding; for example, 3 lines give 50.
        lineHeight = 14 * lines.length + 4 + 4;
        maxWidth = 30;
        for (int i = 0; i < lines.length; i++) {
            // Width is the widest line plus 5, with a floor of 30; a widest line of 40 gives 45.
            int w = BitmapFont.fontBold.stringWidth(lines[i]) + 5;
            if (w > maxWidth) maxWidth = w;
        }
        this.index = index;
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
}
