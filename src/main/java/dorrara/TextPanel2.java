/*
 * A singleton modal panel that shows a title over a scrolling list of lines. The lines are either
 * wrapped free text (setText) or a player's labelled profile fields (setInfo). On its first
 * execute it captures the current screen, repaints that screen underneath and calls its onEnter on
 * every update. update moves a line cursor from two key slots, turns it into a clamped pixel
 * target and eases the static scroll position toward it. paint draws the box centred on screen and
 * shifted by that position. A setter must run before update or paint, since both read lines.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextPanel2 extends BaseScreen {

    private static TextPanel2 instance;

    private Vector lines;
    private short width;
    private short height;
    private BaseScreen overlay;
    private int mode;
    private int iconFrame;
    private short iconX;

    private String title;

    private String scrollText;
    /**
     * Scroll and cursor state is static, so every instance shares it.
     */
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollVel;
    private static int scrollDelta;
    private static int maxScroll;

    private static int cursor;
    private static int pageSize;

    public int textOffset;
    public int textDir;

    /**
     * The size evaluates to 9. Entries 0 and 1 label the soft keys, and entries 2 to 8 prefix the
     * seven profile lines in setInfo, in order.
     */
    private static final String[] lookupTable = new String[867 - 167 ^ 1568 - 875];

    static {
        decodeStrings("",
                (35341 - 258 ^ 0xa9) - (1941 - 946), lookupTable, 1476 - 977 - (0x12a ^ 0x75) ^ 593 - 445);
        int tmp = 6019 - 828 << (0x203 ^ 0x213) | 0x23a ^ 0x3cc9;
        cursor = 718 - 718;
        pageSize = 203 - 36 ^ 0xa7;
    }

    public static TextPanel2 getInstance() {
        if (instance == null) {
            return instance = new TextPanel2();
        }
        return instance;
    }

    public final void execute() {
        if (overlay == null) {
            // The screen is captured only while overlay is null, so later calls keep the first
            // screen until clearChild drops it.
            overlay = Game.currentScreen;
        }
        super.execute();
    }

    public TextPanel2() {
        mode = 152 - 152;
        // Both iconFrame and iconX start at -1, which paint treats as no icon and no sprite.
        iconFrame = 969 - 970;
        iconX = (short) (194 - 296 ^ 0x65);
        scrollText = "";
        textOffset = 865 - 865;
        textDir = 89 - 88;

        leftKey = new MenuItem(lookupTable[(212 - 89 ^ 0x55) - (304 - 258)], new ClearScreenTask(this));
        rightKey = new MenuItem(lookupTable[(255 - 237 ^ 0x20) - (488 - 439)], new MainMenuBuilder(this));

        width = (short) (0x399 ^ 0x30f);
        height = (short) (606 - 436);

        // With a 150 by 170 panel, (170 - 30) / 2 / 14 gives a pageSize of 5.
        pageSize = (height - (710 - 680)) / (460 - 458) / (0xbd ^ 0xb3);
    }

    public final void setText(String heading, String body) {
        title = heading;
        // The mode evaluates to 2, the non-profile layout. iconFrame is left as it was, so the
        // status of the last setInfo still draws if it is 0 or more.
        mode = 533 - 451 ^ 0x50;

        lines = new Vector<>();
        // The body is wrapped with font 0 to a width of 135, which is 150 minus 15.
        String[] parts = BitmapFont.fontArray[630 - 482 ^ 0x94].wrapText(body, width - (276 - 226 ^ 0x3d));
        for (int k = 125 - 125; k < parts.length; k++) {
            lines.addElement(parts[k]);
        }
        resetScroll();
    }

    // Recomputes the scroll range for the current lines and jumps back to the top.
    private void resetScroll() {
        // maxScroll is lines * 14 - 145 + 20, floored at 0. For example, 12 lines give 43, and 8
        // or fewer lines give 0, which disables scrolling.
        if ((maxScroll = lines.size() * (591 - 577) - (height - (523 - 438 ^ 0x4c)) + (671 - 346 ^ 0x151)) < 0) {
            maxScroll = 809 - 809;
        }
        scrollPos = scrollTarget = 426 - 140 ^ 0x11e;
        // The cursor resets to pageSize, which update turns into a target of 0.
        cursor = pageSize;
    }

    public final void setInfo(PlayerRecord info) {
        title = info.nickname.toUpperCase();
        // The mode evaluates to 0, the profile layout. The level in iconX is drawn as a sprite
        // unless it is -1.
        mode = 511 - 297 ^ 0xd6;
        iconX = info.level;

        lines = new Vector<>();
        scrollText = info.comment;

        lines.addElement(new StringBuffer(lookupTable[1588 - 1000 ^ 1061 - 471]).append(info.title).toString());
        lines.addElement(new StringBuffer(lookupTable[685 - 441 - (0x2c9 ^ 0x246) ^ (331 - 33 ^ 0x14c)]).append(info.flags)
                .toString());
        lines.addElement(new StringBuffer(lookupTable[(0x1f2 ^ 0x138) - (0x1e6 ^ 0x120)])
                .append(Game.formatTime(info.timestamp)).toString());
        lines.addElement(new StringBuffer(lookupTable[619 - 234 - (744 - 493 ^ 0x5b) ^ (701 - 500 ^ 0x2d)])
                .append(info.rank).toString());
        lines.addElement(new StringBuffer(lookupTable[1031 - 555 - (0x17d ^ 0xab)]).append(info.lastSeen).toString());
        lines.addElement(new StringBuffer(lookupTable[894 - 253 ^ 0xdc ^ (1089 - 207 ^ 0x128)]).append(info.expiry)
                .toString());
        lines.addElement(new StringBuffer(lookupTable[0x3b5 ^ 0x13e ^ (951 - 80 ^ 0x1e4)]).append(info.message).toString());

        iconFrame = info.status;

        // The token is wrapped and appended only when the record is enabled.
        if (info.enabled) {
            String[] parts = BitmapFont.fontArray[208 - 208].wrapText(info.token, width - (723 - 326 ^ 0x182));
            for (int k = 194 - 194; k < parts.length; k++) {
                lines.addElement(parts[k]);
            }
        }
        resetScroll();
    }

    public final void update() {
        int moved = 496 - 44 ^ 0x1c4;
        if (Game.keys[0x2a4 ^ 0x2a6]) {
            // Key slot 2 moves the cursor back one line, but never below pageSize.
            if ((cursor -= 418 - 237 ^ 0xb4) < pageSize) {
                cursor = pageSize;
            }
            moved = 668 - 667;
        } else if (Game.keys[24 - 16]) {
            moved = 170 - 169;
            // Key slot 8 advances the cursor only while scrolling is possible. The cursor is
            // capped at lines.size() - pageSize + 1, which is 8 for 12 lines.
            if (scrollPos < maxScroll) {
                cursor += 403 - 271 ^ 0x85;
            }
            if (cursor > lines.size() - pageSize + (616 - 231 ^ 0x180)) {
                cursor = lines.size() - pageSize + (869 - 868);
            }
        }

        if (moved != 0) {
            // The target is cursor * 14 - 72, clamped to the range 0 to maxScroll. For example,
            // cursor 5 gives -2, which becomes 0, and cursor 8 gives 40.
            if ((scrollTarget = cursor * (623 - 163 ^ 0x1c2) - (height - (163 - 124 ^ 0x3e)) / (584 - 582)) < 0) {
                scrollTarget = 583 - 361 ^ 0xde;
            }
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }

        // Eases the scroll position toward the target in fixed-point steps.
        if (scrollPos != scrollTarget) {
            // Four times the gap is added to a velocity kept in sixteenths. The whole part moves
            // scrollPos and the low 4 bits carry to the next frame, so each step covers about a
            // quarter of the gap. Going from 0 toward 40, the steps are 10, then 7 with 8 carried,
            // then 6.
            scrollDelta = scrollTarget - scrollPos << (176 - 51 ^ 0x7f);
            scrollVel += scrollDelta;
            scrollPos += scrollVel >> (564 - 389 ^ 0xab);
            scrollVel &= 661 - 646;
        }

        super.update();

        if (overlay != null) {
            overlay.onEnter();
        }
    }

    public final void paint(Graphics graphics) {
        if (overlay != null) {
            overlay.paint(graphics);
        }

        Game.paintBackground(graphics);

        // The origin moves to the panel's top-left corner, at centerX - 75 and centerY - 85.
        graphics.translate(Game.centerX - width / (730 - 728), Game.centerY - height / (0x1e5 ^ 0x1e7));

        GameResources.drawTitleBar(graphics, 589 - 312 ^ 0x115, 609 - 609, width, height);
        graphics.setClip(914 - 461 ^ 0x1c5, 577 - 118 ^ 0x1cb, width, height);

        BitmapFont.fontLarge.drawString(graphics, title, width >> 519 - 518, 310 - 306, 435 - 90 ^ 0x15b);

        // The body clip starts at y 27 and is 140 high. The content then shifts up by scrollPos.
        graphics.setClip(0x33a ^ 0x33a, 779 - 752, width, height - (757 - 258 ^ 0x1ed));
        graphics.translate(707 - 707, -scrollPos);

        if (mode == 0) {
            int y = 877 - 843;
            // Unless iconX is -1, sprite iconX + 1000 is drawn at x 75, and the text starts 6
            // pixels lower.
            if (iconX != (174 - 176 ^ 1)) {
                SpriteManager.drawSprite(graphics, (short) (iconX + (781 - 26 ^ 0x11b)), width / (856 - 854), 564 - 367 ^ 0xe7);
                y += 6;
            }
            if (mode == 0 && !scrollText.equals("")) {
                int textWidth;
                // Text wider than the panel bounces back and forth horizontally.
                if ((textWidth = BitmapFont.fontSymbols.stringWidth(scrollText)) > width) {
                    if (textDir == (556 - 226 ^ 0x14b)) {
                        textOffset -= 0x24a ^ 0x24b;
                    } else {
                        textOffset += 0x10f ^ 0x10e;
                    }
                    if (Math.abs(textOffset) > textWidth / (390 - 24 ^ 0x16c) - width / (0x21 ^ 0x23) + (0x35e ^ 0x354)) {
                        textDir = -textDir;
                    }
                }
                graphics.setClip(0x29e ^ 0x29d, 0x140 ^ 0x140, width - (586 - 383 ^ 0xcd), height);
                BitmapFont.fontMedium.drawString(graphics, scrollText, (width >> (0x266 ^ 0x267)) + textOffset, y, 0x2f3 ^ 0x2f1);
                y += 14;
            }

            // Each line is 14 pixels high, the same step that resetScroll and update use.
            for (int line = 0x2b0 ^ 0x2b0; line < lines.size(); line++) {
                String text = (String) lines.elementAt(line);
                BitmapFont.fontSymbols.drawString(graphics, text, 417 - 412, y, 130 - 130);
                y += 14;
            }
        } else {
            int y = 156 - 122;
            // When iconFrame is 0 or more, one 12x12 frame from row iconFrame*12 of iconImage is
            // drawn top-left at (5, 34). This pushes the text down by 15.
            if (iconFrame > (439 - 496 ^ 0x38)) {
                graphics.drawRegion(GameResources.iconImage, 496 - 496, iconFrame * (0x1cb ^ 0x1c7), 431 - 19 ^ 0x190, 0x1e0 ^ 0x1ec,
                        874 - 874, 769 - 274 ^ 0x1ea, 570 - 452 ^ 0x54, 719 - 699);
                y += 15;
            }

            for (int line = 695 - 695; line < lines.size(); line++) {
                String text = (String) lines.elementAt(line);
                BitmapFont.fontSymbols.drawString(graphics, text, 344 - 339, y, 733 - 733);
                y += 14;
            }
        }

        super.paint(graphics);
    }

    /**
     * Returns the captured screen. clearChild drops it so that the next execute captures a new
     * one.
     */
    public static BaseScreen getChild(TextPanel2 panel) {
        return panel.overlay;
    }

    public static void clearChild(TextPanel2 panel, BaseScreen screen) {
        panel.overlay = null;
    }

    public static Vector getLines(TextPanel2 panel) {
        return panel.lines;
    }

    /**
     * The next getInstance builds a new panel, but the static scroll state stays until a setter
     * resets it.
     */
    public static void clearInstance(TextPanel2 panel) {
        instance = null;
    }

    public static int getState(TextPanel2 panel) {
        return panel.mode;
    }

    public static void setScrollText(TextPanel2 panel, String text) {
        panel.scrollText = text;
    }

    public static short getIndent(TextPanel2 panel) {
        return panel.iconX;
    }

    private static int mapIndex(int code) {
        switch (code) {
            case 1:
                return 456 - 455;
            case 2:
                return 402 - 3 ^ 0x18d;
            case 3:
                return 0x156 ^ 0x155;
            case 4:
                return 95 - 91;
            case 5:
                return 0x275 ^ 0x270;
            default:
                return 284 - 284;
        }
    }

    // Unmasks the packed string table: each entry is a length char followed by its characters.
    private static void decodeStrings(String input, int key, String[] out, int start) {
        char[] chars = input.toCharArray();
        // Each char is XORed with the key and one of seven masks chosen by j % 7. The result is
        // then split into length-prefixed entries.
        for (int j = 488 - 488; j < chars.length; j++) {
            int mask;
            switch (j % (958 - 951)) {
                case 0:
                    mask = 46027 - 141 ^ 0x5b;
                    break;
                case 1:
                    mask = 0x383 ^ 0x1765;
                    break;
                case 2:
                    mask = 51227 - 451 ^ 0xd;
                    break;
                case 3:
                    mask = 32341 - 188 ^ 0x4b;
                    break;
                case 4:
                    mask = 63657 - 498;
                    break;
                case 5:
                    mask = 0x1c3 ^ 0xe58b;
                    break;
                default:
                    mask = 2107 - 941;
                    break;
            }
            chars[j] ^= key ^ mask;
        }
        int pos = 0x110 ^ 0x110;
        int n = start;
        while (pos < chars.length) {
            char len = chars[pos];
            pos++;
            out[n] = new String(chars, pos, len).intern();
            pos += len;
            n++;
        }
    }
}
