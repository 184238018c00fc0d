/*
 * Shows wrapped text under a title in a scrolling popup, reached through the lazy singleton
 * getInstance. setContent wraps the text, computes the scroll range and installs the screen as
 * Game.popup. refresh moves a virtual cursor line with key slots 2 and 8 and eases the scroll
 * toward a target that keeps that line near the middle. paint draws only the lines inside the
 * clipped viewport.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class EntryTextScreen extends BaseCanvasItem {
    private String[] lines;
    private String title;
    private static EntryTextScreen instance;
    
    private int originX = 50;
    private int originY = 20;
    private int width = Game.screenWidth - 100;
    /**
     * Fixed at construction from the screen size and BaseScreen.stateCode, so later changes to
     * either are not picked up.
     */
    private int height = Game.screenHeight - 40 - BaseScreen.stateCode;
    private static int targetScroll;
    private static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    private static int cursorLine;
    private static int minLine;
    private static final String[] encodedStrings = new String[1];
    
    static {
        decodeStrings("", 34104, encodedStrings, 0);
        int mask = 0x47B853F7;
        cursorLine = 0;
        minLine = 0;
    }
    
    public static EntryTextScreen getInstance() {
        if (instance == null) {
            instance = new EntryTextScreen();
            return instance;
        }
        return instance;
    }
    
    public EntryTextScreen() {
        rightKey = new MenuItem(encodedStrings[0], new ClearHandler(this));
        // minLine is the cursor line that sits at the viewport's middle when the scroll is 0;
        // height 200 gives 170 / 2 / 14 = 6.
        minLine = (height - 30) / 2 / 14;
    }
    
    public final void setContent(String content, String title) {
        lines = BitmapFont.fontSymbols.wrapText(content, width - 15);
        this.title = title;
        // Content height minus the viewport, plus a 15 px margin: height 200 with 20 lines gives
        // 280 - 175 + 15 = 120. Short texts clamp to 0 and never scroll.
        if ((maxScroll = lines.length * 14 - (height - 25) + 15) < 0) {
            maxScroll = 0;
        }
        scrollOffset = targetScroll = 0;
        cursorLine = minLine;
        Game.popup = this;
    }
    
    public final void paint(Graphics g) {
        Game.resetClip(g);
        GameResources.drawTitleBar(g, originX, originY, width, height);
        BitmapFont.fontLarge.drawString(g, title, originX + width / 2, originY + 2, 2);
        g.translate(originX, originY + 25);
        g.setClip(0, 0, width, height - 30);
        g.translate(0, -scrollOffset);
        int startLine = scrollOffset / 14;
        int endLine = startLine + height / 14 + 1;
        if (endLine >= lines.length) {
            endLine = lines.length;
        }
        
        int i = startLine;
        while (i < endLine) {
            BitmapFont.fontSymbols.drawString(g, lines[i], 7, 5 + i * 14, 0);
            i++;
        }
        super.paint(g);
    }
    
    public final void refresh() {
        int cursorMoved = 0;
        if (Game.keys[2]) {
            if ((cursorLine -= 1) < minLine) {
                cursorLine = minLine;
            }
            cursorMoved = 1;
        } else if (Game.keys[8]) {
            cursorMoved = 1;
            if (scrollOffset < maxScroll) {
                // The cursor advances only while there is room to scroll, and it is capped at
                // lines.length - minLine + 1.
                cursorLine += 1;
            }
            if (cursorLine > lines.length - minLine + 1) {
                cursorLine = lines.length - minLine + 1;
            }
        }
        if (cursorMoved != 0) {
            // Centres the cursor line and keeps the result within 0..maxScroll; height 200 with
            // cursorLine 6 gives 84 - 87 = -3, which becomes 0.
            if ((targetScroll = cursorLine * 14 - (height - 25) / 2) < 0) {
                targetScroll = 0;
            }
            if (targetScroll > maxScroll) {
                targetScroll = maxScroll;
            }
        }
        
        // Ease the scroll offset toward the target using a 4-bit fractional accumulator.
        if (scrollOffset != targetScroll) {
            // Each tick moves about a quarter of the gap and carries the remainder in the low 4
            // bits. A gap of 40 gives 160 and a step of 10; a gap of 1 moves after four ticks.
            scrollDelta = targetScroll - scrollOffset << 2;
            scrollVelocity += scrollDelta;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }
        super.refresh();
    }
    
    private static int ordinalOrZero(int index) {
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
    
    // Unpacks the XOR-encoded, length-prefixed string table into target starting at start.
    private static void decodeStrings(String encoded, int key, String[] target, int start) {
        // XORs each char with key and with an entry chosen by its position modulo 7. The result is
        // read as records, each a length char followed by that many chars, stored interned in
        // consecutive slots of target from start; target needs room for every record.
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int x;
            switch (i % 7) {
                case 0:
                    x = 0xC777;
                    break;
                case 1:
                    x = 0x84A9;
                    break;
                case 2:
                    x = 0xF8A5;
                    break;
                case 3:
                    x = 42992;
                    break;
                case 4:
                    x = 0x4746;
                    break;
                case 5:
                    x = 0xF02C;
                    break;
                default:
                    x = 20970;
                    break;
            }
            chars[i] ^= key ^ x;
            
            i++;
        }
        int pos = 0;
        int slot = start;
        while (pos < chars.length) {
            char length = chars[pos];
            pos += 1;
            target[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot += 1;
        }
    }
}
