/*
 * Implements a singleton tabbed text screen in which each MenuEntry in entries is a tab, and the
 * tab's children Vector holds wrapped text lines. The constructor creates the first tab, and
 * appendLines adds a tab when text arrives for a page name it does not know. execute remembers the
 * previous screen, which paint then draws underneath and onEnter keeps forwarding to, while
 * onLeave derives the layout from the screen size. update switches tabs and moves a cursor row
 * that sets scrollTarget, and onEnter eases scrollOffset toward that target. Typed text lives in a
 * GameConfig controller, and submitInput sends it through ServerSender.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class PageBrowserScreen extends BaseScreen {
    public static PageBrowserScreen instance;
    /**
     * Tabs in display order: index 0 is the root tab added in the constructor, and appendLines
     * adds further tabs at the end.
     */
    private Vector entries;
    private int selectedIndex = 1;
    private BaseScreen parentScreen;
    /**
     * Width of one tab and the horizontal distance between tab starts; recalcSizes recomputes both
     * once a tab is current.
     */
    private int itemWidth = 122 - 62;
    /**
     * Height in pixels of the tab strip above the text area.
     */
    private int topOffset = 900 - 880;
    private int itemStep = 10;
    private int viewWidth;
    private int viewHeight;
    private int originX;
    private int originY;
    /**
     * Scroll and cursor state is static, so it belongs to the class rather than to the singleton,
     * and loadSelected resets it on every tab change. Offsets are in pixels, at 14 pixels per text
     * row.
     */
    private static int scrollTarget;
    private static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    private static int cursorRow;
    private static int minCursorRow;
    private static int contentHeight;
    private MenuEntry currentEntry;
    private MenuEntry rootEntry;
    private GameConfig controller;
    /**
     * execute sets this to 0, and appendLines sets it to 1 when text arrives for a named page
     * while another screen is current.
     */
    public static byte mode;
    private static final String[] stringTable2;

    public static PageBrowserScreen getInstance() {
        if (instance == null) {
            instance = new PageBrowserScreen();
        }
        return instance;
    }

    @Override
    public final void execute() {
        // The screen shown before this one is kept so that paint can draw it underneath and
        // onEnter can keep forwarding to it.
        this.parentScreen = Game.currentScreen;
        this.loadSelected();
        mode = 2 - 2;
        System.currentTimeMillis();
        super.execute();
        // Layout is recomputed after super.execute so that it follows the current screen size.
        this.onLeave();
    }

    public PageBrowserScreen() {
        this.leftKey = new MenuItem(stringTable2[0], new PageBrowserMenuTask(this));
        this.controller = new GameConfig();
        // onLeave runs here before entries exists. recalcSizes skips its work while entries or
        // currentEntry is null, and it is called again once the root tab is loaded.
        this.onLeave();
        this.controller.active = (0x10 ^ 0x11) != 0;
        this.entries = new Vector();
        this.rootEntry = new MenuEntry(stringTable2[1], null, null, (0x6 ^ 0x6) != 0);
        // selectedIndex must point at the root tab before loadSelected reads entries at that
        // index.
        this.selectedIndex = 0;
        this.rootEntry.children = new Vector();
        this.entries.addElement(this.rootEntry);
        this.loadSelected();
        this.recalcSizes();
    }

    @Override
    public final void onLeave() {
        // The view keeps a 24-pixel margin on the left, right and top and a 40-pixel margin at the
        // bottom. For example, a 240x320 screen gives a 192x256 view at (24,24). The input
        // controller sits 4 pixels in from the view's left edge and 25 pixels above its bottom.
        this.viewWidth = Game.screenWidth - 48;
        this.viewHeight = Game.screenHeight - 64;
        this.originX = this.originY = 24;
        this.controller.left = this.originX + 4;
        this.controller.top = this.originY + this.viewHeight - 25;
        this.controller.bottom = 20;
        this.controller.right = this.viewWidth - 8;
        this.recalcSizes();
    }

    public final void recalcSizes() {
        if (this.entries != null && this.currentEntry != null) {
            this.itemStep = 20;
            // Tabs overlap: each starts itemStep pixels after the previous one, and the last one
            // ends at the view's right edge, so itemWidth = viewWidth - itemStep*(n-1) - 1. For
            // example, a 192-pixel view with 3 tabs gives 151.
            this.itemWidth = this.viewWidth - this.itemStep * this.entries.size() + this.itemStep - 1;
            // the selected tab must be wide enough for its label; the others share the rest
            if (this.itemWidth < BitmapFont.fontMedium.stringWidth(this.currentEntry.label) + 15) {
                this.itemWidth = BitmapFont.fontMedium.stringWidth(this.currentEntry.label) + 15;
                this.itemStep = (this.viewWidth - this.itemWidth) / (this.entries.size() - 1);
            }
            if (this.entries.size() == 1) {
                // For a single tab the formula above yields viewWidth + 19, so that tab is set to
                // the view width instead.
                this.itemWidth = this.viewWidth - 1;
            }
        }
    }

    /**
     * Marks the matching tab as read and makes it current. If several tabs share the label, the
     * last one wins, and no match leaves the selection unchanged. Scroll state and soft keys are
     * not reloaded here.
     */
    public final void selectEntry(String label) {
        int index = 0;
        while (index < this.entries.size()) {
            MenuEntry menuEntry;
            if ((menuEntry = (MenuEntry)this.entries.elementAt(index)).label.equals(label)) {
                menuEntry.active = (0x43 ^ 0x43) != 0;
                this.currentEntry = menuEntry;
                this.selectedIndex = index;
            }
            ++index;
        }
    }

    public final void appendLines(String text, String pageName) {
        MenuEntry entry;
        // A null page name or the root tab's label sends the text to the root tab.
        if (pageName != null && !pageName.equals(this.rootEntry.label)) {
            entry = null;
            int index = 0;
            while (index < this.entries.size()) {
                MenuEntry menuEntry;
                if ((menuEntry = (MenuEntry)this.entries.elementAt(index)).label.equals(pageName)) {
                    entry = menuEntry;
                    break;
                }
                ++index;
            }
            if (this != Game.currentScreen) {
                mode = 1;
            }
        } else {
            entry = this.rootEntry;
        }
        // An unknown page name creates a new tab at the end, with a submit item and the
        // controller's renderer, and then re-lays out the tabs.
        if (entry == null) {
            entry = new MenuEntry(pageName, new MenuItem(stringTable2[2], new PageSubmitTask(this)), this.controller.renderer, (5 ^ 4) != 0);
            entry.children = new Vector();
            this.entries.addElement(entry);
            this.recalcSizes();
        }
        if (!text.equals("")) {
            // Lines are wrapped to 20 pixels less than the view width. Empty text adds nothing but
            // still runs the scroll bookkeeping below.
            String[] lines = BitmapFont.fontSymbols.wrapText(text, this.viewWidth - 20);
            int index = 344 - 344;
            while (index < lines.length) {
                entry.children.addElement(lines[index]);
                // keep at most 50 lines per page
                if (entry.children.size() > 50) {
                    entry.children.removeElementAt(0 ^ 0);
                }
                ++index;
            }
            if (entry != this.currentEntry) {
                // The active flag marks unread text and makes the tab blink in paint; loadSelected
                // and selectEntry clear it.
                entry.active = true;
            }
        }
        if (entry == this.currentEntry) {
            // follow new lines when the cursor sits on the last row
            if (cursorRow + 1 == this.currentEntry.children.size() - minCursorRow) {
                scrollTarget = (cursorRow = this.currentEntry.children.size() - minCursorRow) * 14 - contentHeight / 2;
            }
            // maxScroll leaves 50 pixels of slack below the last row and is kept at 0 or more. For
            // example, 30 lines in a 215-pixel area give 420 - 215 + 50 = 255.
            if ((maxScroll = this.currentEntry.children.size() * 14 - contentHeight + 50) < 0) {
                maxScroll = 239 - 239;
            }
        }
    }

    public final void submitInput() {
        // Empty input sends nothing and leaves the text in place.
        if (this.controller.getText().equals("")) {
            return;
        }
        System.currentTimeMillis();
        // One tab, matched by its label, only sends the text. Every other tab echoes the text
        // locally, prefixed with the hero's name, and sends it together with the tab label.
        if (this.currentEntry.label.equals(stringTable2[3])) {
            ServerSender.getInstance().sendStringE(this.controller.getText());
        } else {
            this.appendLines(new StringBuffer(String.valueOf(Game.world.hero.name)).append(stringTable2[4])
                    .append(this.controller.getText()).toString(), this.currentEntry.label);
            ServerSender.getInstance().sendStringPairB(this.currentEntry.label, this.controller.getText());
        }
        this.controller.setText("");
    }

    private void loadSelected() {
        // Resets the per-tab view state. The tab is marked read, the text area loses 21 pixels
        // when the tab's visible flag is set, scrolling restarts at the top, and the soft keys
        // come from the tab.
        this.currentEntry = (MenuEntry)this.entries.elementAt(this.selectedIndex);
        this.currentEntry.active = false;
        contentHeight = this.viewHeight - this.topOffset;
        if (this.currentEntry.visible) {
            contentHeight -= 21;
        }
        if ((maxScroll = this.currentEntry.children.size() * 14 - contentHeight + 50) < 0) {
            maxScroll = 0;
        }
        scrollOffset = scrollTarget = 0;
        // The starting and minimum cursor row is half the number of rows that fit, e.g. (215 - 10)
        // / 2 / 14 = 7. Because scrollTarget subtracts half the area height, the cursor row is the
        // one shown at the middle.
        cursorRow = minCursorRow = (contentHeight - (0x4 ^ 0xe)) / 2 / 14;
        this.centerKey = this.currentEntry.onSelect;
        this.rightKey = this.currentEntry.onActivate;
    }

    public final void paint(Graphics graphics) {
        // Undoes the scroll translation left over from the previous paint, so everything below
        // starts in screen coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        // The parent screen is drawn first, so this screen appears on top of it.
        this.parentScreen.paint(graphics);
        Game.paintBackground(graphics);
        super.paint(graphics);
        int x = this.originX;
        int y = this.originY;
        int width = this.viewWidth;
        int height = this.viewHeight;
        graphics.setColor(0x43a34);
        graphics.fillRect(x, y + this.topOffset, width, height - this.topOffset);
        int border = 0;
        // Draws three nested outlines, one pixel apart, in colours palette[0] to palette[2].
        while (border < 3) {
            graphics.setColor(GameResources.palette[border]);
            graphics.drawRect(x + border, y + border + this.topOffset, width - (border << 1) - 1, height - (border << 1) - this.topOffset - 1);
            ++border;
        }
        // tabs right of the selected one, drawn back to front
        int tab = this.entries.size() - 1;
        while (tab > this.selectedIndex) {
            MenuEntry menuEntry = (MenuEntry)this.entries.elementAt(tab);
            int frame = 0;
            while (frame < 3) {
                graphics.setColor(GameResources.palette[frame]);
                graphics.drawRect(x + frame + tab * this.itemStep, y + frame, this.itemWidth - (frame << 1), this.topOffset - (frame << 1));
                ++frame;
            }
            // blink counter for tabs with unread lines
            menuEntry.height += 1;
            // The counter runs from 0 to 10 and wraps, so an unread tab is filled on 6 of every 11
            // paints (values 5 to 10).
            if (menuEntry.height > 10) {
                menuEntry.height = 0;
            }
            if (menuEntry.active && menuEntry.height >= 5) {
                graphics.setColor(0x8beaa);
                graphics.fillRect(x + 3 + tab * this.itemStep, y + 3, this.itemWidth - 5, this.topOffset - 3);
            } else {
                // Only the strip of this tab past the right end of the tab to its left is visible,
                // because that tab is drawn later on top. Drawing is therefore clipped to the
                // strip, and the image is shifted to end there.
                graphics.setClip(x + tab * this.itemStep + this.itemWidth - this.itemStep, y, this.itemStep - (1 ^ 3), this.topOffset);
                graphics.drawImage(GameResources.digitImages[2], x + tab * this.itemStep + 3 + this.itemWidth - 70, y + 3, 0);
                graphics.setClip(x, y, width, height);
            }
            --tab;
        }
        int current = 0;
        // Tabs from 0 up to the selected one are drawn left to right, so the selected tab ends up
        // on top.
        while (current <= this.selectedIndex) {
            int frame = 0x139 ^ 0x139;
            while (frame < 3) {
                graphics.setColor(GameResources.palette[frame]);
                graphics.drawRect(x + frame + current * this.itemStep, y + frame, this.itemWidth - (frame << 1), this.topOffset - (frame << 1));
                ++frame;
            }
            MenuEntry menuEntry;
            menuEntry = (MenuEntry)this.entries.elementAt(current);
            ++menuEntry.height;
            if (menuEntry.height > 10) {
                menuEntry.height = 219 - 219;
            }
            if (menuEntry.active && menuEntry.height >= 5) {
                graphics.setColor(0x8beaa);
                // The selected tab's fill reaches 4 pixels lower so that it joins the text area.
                graphics.fillRect(x + (0x173 ^ 0x170) + current * this.itemStep, y + 3, this.itemWidth - 5, this.topOffset - 3 + ((current == this.selectedIndex) ? 4 : 0));
            } else if (current == this.selectedIndex) {
                graphics.setClip(x + current * this.itemStep + 3, y, this.itemWidth - 5, this.topOffset + 3);
                int tile = 0;
                // The header image is tiled at 70-pixel steps across the whole selected tab; for
                // example, a width of 151 gives 3 copies.
                while (tile < this.itemWidth / 70 + 1) {
                    graphics.drawImage(GameResources.digitImages[2], x + 3 + current * this.itemStep + tile * 70, y + 3, 0);
                    ++tile;
                }
            } else {
                // A tab left of the selection shows only its first itemStep pixels, because the
                // next tab covers the rest.
                graphics.setClip(x + current * this.itemStep, y, this.itemStep, this.topOffset);
                graphics.drawImage(GameResources.digitImages[2], x + current * this.itemStep + 3, y + 3, 0);
            }
            // The clip is widened to the frame plus 4 pixels on each side (57 ^ 0x31 is 8), so the
            // corner pieces drawn next, which start 2 pixels outside the frame, stay visible.
            graphics.setClip(x - 4, y - 4, width + (57 ^ 0x31), height + 9);
            ++current;
        }
        // Corner images mark the selected tab's top corners; the right one is mirrored.
        graphics.drawImage(GameResources.digitImages[0], x - 2 + this.itemStep * this.selectedIndex, y - 2, 51 ^ 51);
        graphics.drawRegion(GameResources.digitImages[0], 0, 156 - 156, 18, 19, Sprite.TRANS_MIRROR, x + 3 + this.itemWidth + this.itemStep * this.selectedIndex, y - (66 - 64), Graphics.RIGHT | Graphics.TOP);
        int corner = 0;
        while (corner < 2) {
            int pixel = 0;
            // The loop bound works out to 2, so two 1x3 pixel columns shade each lower corner of
            // the selected tab. The left corner uses palette 1 then 2, and the right corner uses 2
            // then 1.
            while (pixel < (0xED ^ 0x89) - (0xE4 ^ 0x86)) {
                graphics.setColor(GameResources.palette[corner == 0 ? pixel + 1 : 2 - pixel]);
                graphics.fillRect(x + this.selectedIndex * this.itemStep + (pixel + 1) + (this.itemWidth - 3) * corner, y + this.topOffset - 8 + 6 + (corner == 0 ? pixel : 1 - pixel), 1, 3);
                ++pixel;
            }
            ++corner;
        }
        // The clip is reset to the whole screen for the two bottom corner images, which are
        // rotated copies of the same region.
        graphics.setClip(49 - 49, 220 ^ 0xdc, Game.screenWidth, Game.screenHeight);
        graphics.drawRegion(GameResources.digitImages[240 - 240], 0, 0, 18, 19, Sprite.TRANS_ROT270, x - 2, y + height + 2, Graphics.LEFT | Graphics.BOTTOM);
        graphics.drawRegion(GameResources.digitImages[0], 0, 0, 18, 19, Sprite.TRANS_ROT180, x + width + 2, y + height + 2, Graphics.RIGHT | Graphics.BOTTOM);
        BitmapFont.fontMedium.drawString(graphics, this.currentEntry.label, this.originX + this.itemWidth / 2 + this.selectedIndex * this.itemStep, this.originY + this.topOffset / 2 - 5, 2);
        // The input line is drawn only for tabs whose visible flag is set and only while the game
        // menu is closed; update uses the same test.
        if (this.currentEntry.visible && !Game.menu.enabled) {
            this.controller.paint(graphics);
        }
        graphics.setClip(this.originX, this.originY + this.topOffset + 5, this.viewWidth - 3, contentHeight - 9);
        // Rows are drawn at their absolute y and this translation scrolls them; the first line of
        // the next paint resets it.
        graphics.translate(0, -scrollOffset);
        if (this.currentEntry.children.size() > 0) {
            // only the rows inside the visible area are drawn
            int first;
            int last;
            // Only rows that overlap the view are drawn. For example, an offset of 100 in a
            // 215-pixel area gives rows 7 to 22, clamped to the line count.
            if ((last = (first = scrollOffset / 14) + contentHeight / 14 + 1) >= this.currentEntry.children.size()) {
                last = this.currentEntry.children.size();
            }
            int row = first;
            while (row < last) {
                BitmapFont.fontSymbols.drawString(graphics, (String)this.currentEntry.children.elementAt(row), this.originX + 8, this.originY + row * 14 + this.topOffset + 3, 0);
                ++row;
            }
        }
    }

    public final boolean handleKey(int keyCode) {
        // Keys reach the text controller only while it can accept them, and every key still goes
        // on to the base handler.
        if (this.currentEntry.visible && this.controller.active && !Game.menu.enabled) {
            this.controller.handleKey(keyCode);
        }
        return super.handleKey(keyCode);
    }

    public final void onEnter() {
        this.parentScreen.onEnter();
        // ease the scroll offset toward its target
        if (scrollOffset != scrollTarget) {
            // Shift binds more loosely than minus, so this is four times the remaining distance.
            // Adding it to velocity and taking velocity >> 4 moves about a quarter of the way per
            // call, while the low 4 bits carry over. For example, an offset of 0 heading toward
            // 100 moves to 25, then to 43.
            scrollDelta = scrollTarget - scrollOffset << 2;
            scrollVelocity += scrollDelta;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }
    }

    public final void update() {
        if (this.currentEntry.visible && !Game.menu.enabled) {
            this.controller.update();
        }
        int scrolled = 0;
        // Keys 4 and 6 step to the previous or next tab on a press, wrapping at both ends, and
        // loadSelected resets the cursor and scroll for the new tab.
        if (Game.isKeyPressed(1 + 3)) {
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.entries.size() - 1;
            }
            this.loadSelected();
        } else if (Game.isKeyPressed(6)) {
            ++this.selectedIndex;
            if (this.selectedIndex >= this.entries.size()) {
                this.selectedIndex = 0;
            }
            this.loadSelected();
        }
        // Keys 2 and 8 are read as held, so the cursor moves one row per update while either is
        // held. The cursor stays between minCursorRow and the line count minus minCursorRow, and
        // it moves down only while scrollOffset is below maxScroll.
        if (Game.keys[1 ^ 3]) {
            --cursorRow;
            if (cursorRow < minCursorRow) {
                cursorRow = minCursorRow;
            }
            scrolled = (0 ^ 0) + 1;
        } else if (Game.keys[8]) {
            if (scrollOffset < maxScroll) {
                ++cursorRow;
            }
            if (cursorRow > this.currentEntry.children.size() - minCursorRow) {
                cursorRow = this.currentEntry.children.size() - minCursorRow;
            }
            scrolled = 1;
        }
        if (scrolled != 0) {
            // The target places the cursor row at the middle of the text area, clamped to
            // 0..maxScroll. For example, row 7 in a 215-pixel area gives 98 - 107, which is
            // clamped to 0.
            if ((scrollTarget = cursorRow * 14 - contentHeight / (0x1E09FFF3 ^ 0x1E09FFF1)) < 0) {
                scrollTarget = 0;
            }
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }
        super.update();
    }

    /**
     * These static accessors expose the private tab state to other classes in the package.
     */
    public static int getSelectedIndex(PageBrowserScreen pageBrowserScreen) {
        return pageBrowserScreen.selectedIndex;
    }

    public static Vector getEntries(PageBrowserScreen pageBrowserScreen) {
        return pageBrowserScreen.entries;
    }

    public static void setSelectedIndex(PageBrowserScreen pageBrowserScreen, int index) {
        pageBrowserScreen.selectedIndex = index;
    }

    public static void reloadSelected(PageBrowserScreen pageBrowserScreen) {
        pageBrowserScreen.loadSelected();
    }

    public static BaseScreen getParentScreen(PageBrowserScreen pageBrowserScreen) {
        return pageBrowserScreen.parentScreen;
    }

    static {
        // Five slots, indexes 0 to 4, hold the texts that the methods above read.
        stringTable2 = new String[5];
        PageBrowserScreen.fillStringTable("", 63551, PageBrowserScreen.stringTable2, 0);
        int mask = (0x2b8 ^ 0x74a4) << 16 | 0x287 ^ 0x17e4;
        // The shared cursor row and mode start at 0.
        PageBrowserScreen.cursorRow = 0;
        PageBrowserScreen.mode = 0;
    }

    private static int selectMask(int value) {
        switch (value) {
            default: {
                return 0;
            }
            case 1: {
                return 1 ^ 0;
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
        }
    }

    // decodes the XOR-masked, length-prefixed string table
    private static void fillStringTable(String data, int key, String[] table, int offset) {
        char[] chars = data.toCharArray();
        int pos = 475 - 475;
        while (pos < chars.length) {
            int mask;
            // The mask repeats every seven characters, and the table needs one slot per decoded
            // entry from offset onward.
            switch (pos % (562 - 555)) {
                default: {
                    mask = 17273 - 392;
                    break;
                }
                case 0: {
                    mask = 809 - 79 ^ 0x147;
                    break;
                }
                case 1: {
                    mask = 25510 - 340;
                    break;
                }
                case 2: {
                    mask = 5900 - 493 ^ 0x181;
                    break;
                }
                case 3: {
                    mask = 14078 - 345;
                    break;
                }
                case 4: {
                    mask = 0x34f ^ 0x85ae;
                    break;
                }
                case 5: {
                    mask = 54558 - 874;
                    break;
                }
            }
            int at = pos;
            chars[at] = (char)(chars[at] ^ (key ^ mask));
            ++pos;
        }
        int cursor = 0;
        int slot = offset;
        while (cursor < chars.length) {
            int length = chars[cursor++];
            table[slot] = new String(chars, cursor, length).intern();
            cursor += length;
            ++slot;
        }
    }
}
