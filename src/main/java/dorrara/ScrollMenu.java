/*
 * Shows a popup list of MenuItem rows over the screen and lets the user pick one with keys or the
 * pointer. setItems must run first: it sizes and places the popup and resets all scroll and
 * animation state. handleInput only changes selected and targetScroll. Each paintItems call then
 * eases scroll toward targetScroll, slides the rows up from yOffset to originY, and draws the
 * background, the travelling sparkles, the rows and the bouncing cursor. A tapped row is activated
 * through the center key's action, which is the same action as the left soft key.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollMenu extends OverlayScreen {

    private int viewWidth;
    private int contentHeight;
    private boolean wasDragging = false;

    /**
     * Pixel offset of the first row as currently drawn. It only approaches targetScroll gradually
     * inside paintItems, and both stay within 0..maxScroll.
     */
    public int scroll = 0;
    public int targetScroll = 0;
    public int maxScroll = 0;
    private int velocity;
    private int force;
    /**
     * Y at which rows are drawn. It starts near the screen bottom and is pulled up to originY by
     * settleOffset, which gives the slide-in effect.
     */
    private int yOffset;

    // dữ liệu menu
    public Vector items; // MenuItem
    public boolean enabled;
    public int selected;


    /**
     * Caps how many rows the popup shows at once, however tall the screen is.
     */
    public static int maxVisibleItems;

    // toạ độ popup
    private int originX;
    private int originY;

    // biến animation
    private static int animTime;
    private int bounceTick = 0;
    private int bounceOffset = 0;
    /**
     * Value of scroll when the current press began. A drag offsets from it, not from the moving
     * scroll.
     */
    private int savedScroll = 0;


    /**
     * Both soft keys take their labels from the static strings array. The center key has an empty
     * label but shares the left key's action, so a tap on a row does the same as pressing the left
     * key.
     */
    public ScrollMenu() {
        String cmd = strings[0];
        leftKey = new MenuItem(cmd, new ActivateItemAction(this));
        centerKey = new MenuItem("", leftKey.action);
        cmd = strings[1];
        rightKey = new MenuItem(cmd, new FlagResetAction(this));
    }

    public final void selectFirst() {
        if (this.items != null && this.items.size() != 0) {
            this.selected = 0;
            this.updateTargetScroll();
        }
    }

    /**
     * Uses the shared Camera.random. An empty or null list leaves selected untouched.
     */
    public final void selectRandom() {
        if (this.items != null && this.items.size() != 0) {
            this.selected = Camera.random.nextInt(this.items.size());
            this.updateTargetScroll();
        }
    }

    public final void refreshScroll() {
        this.updateTargetScroll();
    }

    /**
     * A null or empty vector is ignored, so the previous items and layout stay in place.
     */
    public final void setItems(Vector v, int align) {
        if (v != null && v.size() > 0) {
            this.items = v;
            this.viewWidth = 0; // update lại sau
            this.contentHeight = 0; // update lại sau

            // tính chiều rộng lớn nhất
            int i = 0;

            for (i = 0; i < v.size(); i++) {
                int itemWidth = BitmapFont.fontArray[0].stringWidth(
                        stripLeadingMarks(((MenuItem) v.elementAt(i)).label)
                );
                if (itemWidth > this.viewWidth) {
                    this.viewWidth = itemWidth;
                }
            }
            // Adds 32 pixels to the widest stripped label for the cursor and margins; an 80-pixel
            // label gives 112. The clamps run minimum first, so on a screen narrower than 110 the
            // maximum wins and the width ends up below 100.
            this.viewWidth += 32;

            // Đảm bảo chiều rộng tối thiểu
            if (this.viewWidth < 100) {
                this.viewWidth = 100;
            }

            if (this.viewWidth > Game.screenWidth - 10) {
                this.viewWidth = Game.screenWidth - 10;
            }

            // Tính số item có thể hiển thị
            int visibleCount;
            // BaseScreen.itemCount serves as the row height everywhere in this class. With a
            // 320-pixel screen and 20-pixel rows this gives 14 visible rows.
            if ((visibleCount = (Game.screenHeight - 40) / BaseScreen.itemCount) < 1) {
                visibleCount = 1;
            }

            if (visibleCount > maxVisibleItems) {
                visibleCount = maxVisibleItems;
            }

            if ((i = v.size()) > visibleCount) {
                i = visibleCount;
            }

            // Tính chiều cao content
            this.contentHeight = i * BaseScreen.itemCount + 6; // +6 padding
            // Continuing that example, 20 items show 14 rows, so contentHeight is 286 and
            // maxScroll is (20 - 14) * 20 = 120.
            this.maxScroll = (this.items.size() - i) * BaseScreen.itemCount;

            // Đảm bảo maxScroll không âm
            if (this.maxScroll < 0) {
                this.maxScroll = 0;
            }

            // Tính tọa độ Y của popup
            this.originY = Game.screenHeight - 27 - this.contentHeight;

            // Tính tọa độ X dựa trên align
            if (align == 0) {
                this.originX = 2;
            } else if (align == 1) { // RIGHT
                this.originX = Game.screenWidth - this.viewWidth - 2;
            } else if (align == 2) { // CENTER
                this.originX = (Game.screenWidth >> 1) - (this.viewWidth >> 1);
                this.originY = Game.screenHeight - this.contentHeight >> 1;
            } else {
                this.originX = (Game.screenWidth >> 1) - (this.viewWidth >> 1);
            }

            // Short screens get +10 and then -10 below, which cancels. Taller screens end up 10
            // pixels higher. The clamp keeps the top edge at least at 2: originY 320 - 27 - 286 =
            // 7, minus 10, gives -3, which becomes 2.
            if (Game.screenHeight < 200) {
                this.originY += 10;
            }
            this.originY -= 10;
            if (this.originY < 2) {
                this.originY = 2;
            }

            // Starting one row above the screen bottom makes the rows slide up on the following
            // frames.
            this.yOffset = Game.screenHeight - BaseScreen.itemCount;
            this.enabled = true;
            this.selected = 0;
            this.scroll = 0;
            this.targetScroll = 0;
            this.velocity = 0;
            this.force = 0;
            this.wasDragging = false;
            this.bounceTick = 0;
            this.bounceOffset = 0;
            if (Game.useMedium) {
                Game.refreshLayout();
            }
        }
    }

    /* cập nhật vị trí màn hình khi di chuyển con trỏ */
    public void updateTargetScroll() {
        // Keeps the selected row two rows below the top of the view. With 20-pixel rows, selecting
        // item 5 aims at 60, before the clamp to 0..maxScroll.
        targetScroll = selected * BaseScreen.itemCount - (BaseScreen.itemCount << 1);
        if (targetScroll < 0) {
            targetScroll = 0;
        }

        if (targetScroll > maxScroll) {
            targetScroll = maxScroll;
        }
    }

    private void moveSelection(int delta) {
        if (items != null && items.size() != 0) {
            // Steps are ±1 here, so stepping past either end wraps to the other.
            selected += delta;
            if (selected < 0) {
                selected = items.size() - 1;
            }

            if (selected > items.size() - 1) {
                selected = 0;
            }

            updateTargetScroll();
        }
    }

    public final void handleInput() {
        if (Game.isKeyPressed(2)) {
            moveSelection(-1); // giảm 1
        } else if (Game.isKeyPressed(8)) {
            moveSelection(1);
        }

        // Holding inside the popup both selects the row under the pointer and drags the list.
        if (Game.pointerDown && Game.hitTest(originX, originY, viewWidth, contentHeight)) {
            // On the first frame of a press, scroll is remembered and then snapped to
            // targetScroll. The row hit-test below then matches what is drawn.
            if (!wasDragging) {
                savedScroll = scroll;
                wasDragging = true;
                scroll = targetScroll;
            }

            int scrollOffsetY = yOffset + 2;

            // Same mapping as paintItems uses for drawing. With targetScroll 40, yOffset 100,
            // pointerY 165 and 20-pixel rows, (40 + 165 - 102) / 20 gives row 5.
            int clickedIndex = (targetScroll + Game.pointerY - scrollOffsetY)
                    / BaseScreen.itemCount;

            if (clickedIndex < 0) {
                clickedIndex = 0;
            }

            if (clickedIndex > items.size() - 1) {
                clickedIndex = items.size() - 1;
            }

            selected = clickedIndex;

            // Any vertical movement turns the press into a drag. Moving the pointer up raises
            // targetScroll, and the selection is cleared so no row is highlighted while dragging.
            if (Math.abs(Game.pointerStartY - Game.pointerY) != 0) {
                targetScroll = savedScroll
                        + (Game.pointerStartY - Game.pointerY);

                if (targetScroll < 0) {
                    targetScroll = 0;
                }

                if (targetScroll > maxScroll) {
                    targetScroll = maxScroll;
                }
                selected = -1; // bỏ chọn khi đang kéo
            }
        }

        // wasDragging is cleared on every release, even outside the popup, so the next press
        // stores a fresh savedScroll.
        if (Game.pointerReleased) {
            wasDragging = false;
            // Clearing pointerReleased consumes the release so other handlers do not act on it.
            if (Game.hitTest(originX, originY, viewWidth, contentHeight)) {
                Game.pointerReleased = false;
                int baseY = yOffset + 2;
                int clickedIndex = (targetScroll + Game.pointerY - baseY) / BaseScreen.itemCount;
                if (clickedIndex < 0) {
                    clickedIndex = 0;
                }

                if (clickedIndex > items.size() - 1) {
                    clickedIndex = items.size() - 1;
                }

                // A release counts as a tap only if the pointer moved at most 10 pixels and the
                // list has finished scrolling. A tap selects the row and runs the center key's
                // action.
                if (Math.abs(Game.pointerStartY - Game.pointerY) <= 10 && scroll == targetScroll) {
                    selected = clickedIndex;
                    if (selected != -1 && centerKey != null) {
                        centerKey.action.execute();
                    }
                }
            }
        }

        super.update();
    }

    public final void pollInput() {
        handleInput();
    }

    /**
     * Moves six sparkles clockwise along a rectangle 2 pixels outside the popup. The static
     * animTime advances once per call and is shared by every instance.
     */
    private void paintBackground(Graphics graphics) {
        animTime += 1;
        int reachM = 6;
        int left = originX - 2;
        int top = originY - 2;
        int width = viewWidth + 4;
        int height = contentHeight + 5;
        // Shift binds after addition, so this is twice (width + height).
        int perimeter = width + height << 1;
        int[] colors = {
            0xFFFFFF,
            0xFF3333,
            0xFF66CC,
            0x33CCFF,
            0xFFFFFF,
            0x33FF66
        };

        for (int i = 0; i < reachM; ++i) {
            // Sparkle i moves i + 2 pixels per frame and starts i sixths of the way round. The
            // second modulo keeps pos non-negative if animTime ever wraps negative.
            int pos = ((animTime * (i + 2) + i * perimeter / 6) % perimeter + perimeter) % perimeter;
            int edgePosX;
            int edgePosY;
            // Maps pos onto the top edge left to right, then down the right edge, the bottom right
            // to left, and up the left edge. With width 104 and height 100, pos 150 lands on the
            // right edge at top + 46.
            if (pos < width) {
                edgePosX = left + pos;
                edgePosY = top;
            } else if (pos < width + height) {
                edgePosX = left + width - 1;
                edgePosY = top + pos - width;
            } else if (pos < width + height + width) {
                edgePosX = left + width - 1 - (pos - width - height);
                edgePosY = top + height - 1;
            } else {
                edgePosX = left;
                edgePosY = top + height - 1 - (pos - width - height - width);
            }

            int sparklePhase;
            int color;
            // Each sparkle cycles through a 100-step phase offset by 47 per index. It is dimmed
            // for the first 30 steps and gets extra outer tips above 60.
            if ((sparklePhase = (animTime * 3 + i * 47) % 100) < 30) {
                color = colors[i % colors.length];
                // Shifting and then masking halves each RGB channel without bits spilling into the
                // next: 0xFF3333 becomes 0x7F1919.
                color = (color >> 1) & 0x7F7F7F;
            } else {
                color = colors[i % colors.length];
            }
            // Vẽ chấm sáng
            graphics.setColor(color);
            // A 3x3 core plus single pixels at distance 2 and 3 on each axis, each drawn as a
            // zero-length line, form a small star.
            graphics.fillRect(edgePosX - 1, edgePosY - 1, 3, 3);
            graphics.drawLine(edgePosX - 2, edgePosY, edgePosX - 2, edgePosY);
            graphics.drawLine(edgePosX + 2, edgePosY, edgePosX + 2, edgePosY);
            graphics.drawLine(edgePosX, edgePosY - 2, edgePosX, edgePosY - 2);
            graphics.drawLine(edgePosX, edgePosY + 2, edgePosX, edgePosY + 2);
            graphics.drawLine(edgePosX - 3, edgePosY, edgePosX - 3, edgePosY);
            graphics.drawLine(edgePosX + 3, edgePosY, edgePosX + 3, edgePosY);
            graphics.drawLine(edgePosX, edgePosY - 3, edgePosX, edgePosY - 3);
            graphics.drawLine(edgePosX, edgePosY + 3, edgePosX, edgePosY + 3);

            if (sparklePhase > 60) {
                // Các điểm ngoài dùng màu tối hơn
                int coreColor = color;
                // Quarter brightness per channel: 0xFF3333 becomes 0x3F0C0C. The undimmed colour
                // is used here, since phases above 60 are never below 30.
                coreColor = (coreColor >> 2) & 0x3F3F3F;
                graphics.setColor(coreColor);
                graphics.drawLine(edgePosX - 4, edgePosY, edgePosX - 4, edgePosY);
                graphics.drawLine(edgePosX + 4, edgePosY, edgePosX + 4, edgePosY);
                graphics.drawLine(edgePosX, edgePosY - 4, edgePosX, edgePosY - 4);
                graphics.drawLine(edgePosX, edgePosY + 4, edgePosX, edgePosY + 4);
            }
        }

    }

    /**
     * Draws the cursor in the row coordinates set up by paintItems' translate.
     */
    private void paintCursor(Graphics graphics, int rowY) {
        int centerY = rowY + (BaseScreen.itemCount >> 1);

        if (GameResources.gaugeImage != null) {
            this.bounceTick += 1; // vị trí nhảy của con trỏ
            int phase;

            // Turns the 12-frame tick into a triangle wave 0, 1, 2, 3, 2, 1, 0, -1, -2, -3, -2,
            // -1, so the cursor rocks 3 pixels either side.
            if ((phase = this.bounceTick % 12) < 3) {
                this.bounceOffset = phase;
            } else if (phase < 6) {
                this.bounceOffset = 6 - phase;
            } else if (phase < 9) {
                this.bounceOffset = 6 - phase;
            } else {
                this.bounceOffset = phase - 12;
            }

            int cursorX = this.bounceOffset + (GameResources.gaugeImage.getWidth() >> 1);
            graphics.drawRegion(
                    GameResources.gaugeImage,
                    0, 0, GameResources.gaugeImage.getWidth(), GameResources.gaugeImage
                    .getHeight(), Sprite.TRANS_MIRROR, cursorX, centerY, Graphics.HCENTER | Graphics.VCENTER
            );
        } else {
            // Without the cursor image, a fixed yellow triangle marks the row instead and does not
            // bounce.
            graphics.setColor(0xFFFF00);
            graphics.fillTriangle(2, centerY - 4, 2, centerY + 4, 10, centerY);
        }
    }

// vẽ items
    public final void paintItems(Graphics graphics) {
        Game.resetClip(graphics);
        int item;
        // Spring step: force is four times the gap and velocity accumulates it. Scroll moves by
        // velocity / 16, and only the low four bits of velocity carry over. From 0 toward 100 this
        // moves 25 pixels, then 18, and so on, roughly a quarter of the remaining gap each frame.
        if (this.scroll != this.targetScroll) {
            this.force = (this.targetScroll - this.scroll) << 2;
            this.velocity += this.force;
            this.scroll += this.velocity >> 4;
            this.velocity &= 15;

            if (this.scroll < 0) {
                this.scroll = 0;
            }

            if (this.scroll > maxScroll) {
                this.scroll = maxScroll;
            }
        }
        this.settleOffset();

        GameResources.drawTiledArea(
                graphics, originX - 2, originY - 2, viewWidth + 4, contentHeight + 5
        );
        this.paintBackground(graphics);
        graphics.setClip(
                originX - 2, originY, viewWidth + 5, contentHeight + 3
        );
        // After this, (0, 0) is 5 pixels right of the popup edge and 2 pixels below yOffset. The
        // clip set above hides rows scrolled outside the popup.
        graphics.translate(originX + 5, yOffset + 2);

        // Vẽ các items
        for (item = 0; item < items.size(); item++) {
            BitmapFont font = BitmapFont.fontSymbols;
            // Every row is drawn at its scrolled position; only the clip limits what shows.
            int itemY = item * BaseScreen.itemCount - this.scroll; // trừ scroll
            int textY = itemY + 3;
            boolean highlighted = false;

            if (selected != -1 && item == selected) {
                highlighted = true;
            }

            // The highlighted row also switches from the symbol font to the first font in the
            // array, unless useMedium overrides it below.
            if (highlighted) {
                graphics.setColor(34949);
                graphics.fillRect(-3, itemY, viewWidth - 4, BaseScreen.itemCount);
                graphics.setColor(34949);
                graphics.drawRect(-3, itemY, viewWidth - 5, BaseScreen.itemCount - 1);
                font = BitmapFont.fontArray[0];
                this.paintCursor(graphics, itemY);
            }

            String label = stripLeadingMarks(((MenuItem) items.elementAt(item)).label);
            int textX;
            // Text starts just past the cursor image so the cursor never overlaps the label.
            if (GameResources.gaugeImage != null) {
                textX = GameResources.gaugeImage.getWidth() + 2;
            } else {
                textX = 20;
            }

            if (Game.useMedium) {
                BitmapFont.fontMedium.drawString(graphics, label, textX, textY, 0);
            } else {
                font.drawString(graphics, label, textX, textY, 0);
            }
        }

        super.paint(graphics);
    }

    /**
     * Halves the gap between yOffset and originY on each call, with a step of at least 1. From 300
     * toward 100 it goes 200, 150, 125 and so on. If a new layout puts originY below the current
     * yOffset, it snaps instead.
     */
    public final void settleOffset() {
        if (this.yOffset > this.originY) {
            int step;
            if ((step = this.yOffset - this.originY >> 1) < 1) {
                step = 1;
            }

            this.yOffset -= step;
        }

        if (this.yOffset < this.originY) {
            this.yOffset = this.originY;
        }
    }

    private static int levelValue(int level) {
        switch (level) {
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
     * Removes any run of leading '#' and space characters. Null becomes "". Width measurement and
     * drawing both use it, so the measured width matches the drawn text.
     */
    private static String stripLeadingMarks(String text) {
        if (text == null) {
            return "";
        }

        while (text.length() > 0) {
            char firstChar = text.charAt(0);
            if (firstChar != '#' && firstChar != ' ') {
                break;
            }
            text = text.substring(1);
        }

        return text;
    }

    /**
     * Each character is XORed with xorKey and one of seven fixed keys chosen by position modulo 7.
     * The result is read as runs, each a length character followed by that many characters,
     * interned into buffer from index start. A length that runs past the end throws.
     */
    private static void decodeStrings13(String mask, int xorKey, String[] buffer, int start) {
        char[] chars = mask.toCharArray();

        // Phase 1: XOR decryption
        for (int i = 0; i < chars.length; i++) {
            int phase = i % 7;
            int phaseXorKey;

            switch (phase) {
                case 0:
                    phaseXorKey = 0x15EA;
                    break;
                case 1:
                    phaseXorKey = 0x8072;
                    break;
                case 2:
                    phaseXorKey = 0x8499;
                    break;
                case 3:
                    phaseXorKey = 0x11A4;
                    break;
                case 4:
                    phaseXorKey = 0xB683;
                    break;
                case 5:
                    phaseXorKey = 0x3197;
                    break;
                default:
                    phaseXorKey = 0x58B6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ xorKey ^ phaseXorKey);
        }

        // Phase 2: Unmarshal length-prefixed strings
        int position = 0;
        int stringCount = start;
        while (position < chars.length) {
            int length = chars[position++];
            buffer[stringCount++] = new String(chars, position, length).intern();
            position += length;
        }
    }

    /**
     * Declared before the static block, so the array exists when the block fills it and before any
     * constructor reads it.
     */
    private static final String[] strings = new String[2];

    static {
        String encodedString = "";
        int xorKey = 7931;

        decodeStrings13(encodedString, xorKey, strings, 0);

        int decodeMask = 26886;
        char[] firstStringChars = "".toCharArray();
        int runtimeBase = 0x5D2954F5;
        // Visible rows are limited to 99, so in practice the screen height decides how many show.
        maxVisibleItems = 99;
        animTime = 0;
    }
}
