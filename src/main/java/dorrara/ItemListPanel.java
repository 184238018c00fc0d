/*
 * Shows a scrollable list over the world screen, driven by touch and keys, in one of several modes
 * that decide what each row holds: PlayerProfile rows in mode 2, PlayerRecord rows in mode 5, and
 * Actor rows otherwise. setItems loads a list and mode, places actor positions and computes the
 * scroll range. execute makes the singleton current and sizes it from the screen. Each frame,
 * update turns drags, taps and up/down keys into a selected index and scroll target, then eases
 * the shared static scroll offset toward that target. paint draws only the visible rows,
 * marquee-scrolling text too wide for its row, while buildMenu and handleAction turn the selection
 * into mode-specific menu entries and actions.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

// Scrollable list panel. Tapping the row that is already selected fires the
// centre soft key, or the right one when there is no centre key.
public final class ItemListPanel extends BaseScreen {

    /**
     * Single shared panel created lazily by getInstance.
     */
    public static ItemListPanel instance;

    public Vector menuItems;
    public Vector items;
    /**
     * Set to -1 by setItems when it receives an empty list, and reset to 0 when the panel is
     * opened.
     */
    public byte emptyFlag;

    private int width;
    private int height;
    /**
     * Row height in pixels: 30 in mode 2 and 40 in every other mode, set by setItems.
     */
    private int itemHeight;
    private int mode;
    /**
     * scrollTarget is where the list should rest; scrollOffset is where it is drawn. Both are
     * static, so every instance shares them.
     */
    private static int scrollTarget;
    private static int scrollOffset;
    /**
     * scrollVelocity holds only the sub-pixel remainder (0..15) between frames, and scrollDelta is
     * the last scaled gap between target and offset.
     */
    private static int scrollVelocity;
    private static int scrollDelta;
    public static int selectedIndex;
    /**
     * Largest scroll offset that still shows the last row, never below 0.
     */
    static int maxScroll;
    private String title;
    /**
     * dragStart records scrollOffset when a press begins, so a drag moves the list relative to
     * where it was.
     */
    private int dragStart;
    private boolean dragging;
    /**
     * Marquee offsets and bounce directions (1 moves left, -1 moves right) for the title, the
     * mode-5 detail line, the actor name line and the actor detail line.
     */
    private int nameScroll;
    private int scrollDirection;
    private int titleScroll;
    private int detailScroll;
    private int detailScrollDirection;
    private int itemScroll;
    private int itemScrollDirection;
    /**
     * Screen painted beneath the panel and given onEnter each frame; defaults to Game.world on
     * first open.
     */
    private BaseScreen overlay;

    /**
     * Three role labels indexed by Actor.clanRole, created the first time mode 6 is used.
     */
    private String[] labels;

    /**
     * Filled once by the static initializer; entries 0..25 supply every soft-key, menu and
     * separator text used here.
     */
    private static final String[] stringTable8;

    /**
     * titleScroll starts at 25, the title's left edge, which is also the limit where its marquee
     * turns around.
     */
    public ItemListPanel() {
        itemScrollDirection = 1;
        detailScrollDirection = 1;
        nameScroll = 0;
        scrollDirection = 1;
        dragging = false;
        dragStart = 0;
        titleScroll = 25;
        detailScroll = 0;
        itemScroll = 0;
        emptyFlag = 0;
        // Left closes the panel, centre acts on the selection, and right runs a FlushAction; a tap
        // on the selected row reuses the centre or right action.
        super.leftKey = new MenuItem(stringTable8[0], new ItemListPanelCloseAction(this));
        super.centerKey = new MenuItem(stringTable8[1], new ElementSelector(this));
        super.rightKey = new MenuItem(stringTable8[2], new FlushAction(this));
    }

    public static ItemListPanel getInstance() {
        if (ItemListPanel.instance == null) {
            ItemListPanel.instance = new ItemListPanel();
        }
        return ItemListPanel.instance;
    }

    /**
     * Does nothing if the panel is already current, so reopening keeps the scroll position.
     */
    public final void execute() {
        if (Game.currentScreen != this) {
            // Opening always starts at the first row, unscrolled.
            ItemListPanel.selectedIndex = 0;
            this.emptyFlag = 0;
            ItemListPanel.scrollOffset = ItemListPanel.scrollTarget = 0;
            if (this.overlay == null) {
                this.overlay = Game.world;
            }
            super.execute();
            // Must follow super.execute so width, height and maxScroll match the current screen;
            // items must already be set, or items.size() fails.
            this.onLeave();
        }
    }

    public final void onLeave() {
        // The list box leaves 41 pixels of horizontal margin and 56 vertical; 32 of the height
        // goes to title and borders, so rows fill height - 32.
        this.width = Game.screenWidth - 41;
        this.height = Game.screenHeight - 56;
        // Example: screenHeight 320 gives height 264 and a visible 232; 10 rows of 40 give 400 -
        // 232 = 168.
        ItemListPanel.maxScroll = this.items.size() * this.itemHeight - (this.height - 32);
        if (ItemListPanel.maxScroll < 0) {
            ItemListPanel.maxScroll = 0;
        }
    }

    /**
     * Builds the popup menu for the current mode and selection. The menu is replaced only when at
     * least one entry applies, so an empty result leaves the previous menu in place.
     */
    public final void buildMenu() {
        final Vector vector = new Vector();
        if (this.mode == 4 || this.mode == 3 || this.mode == 5 || this.mode == 1) {
            if (this.mode == 5) {
                vector.addElement(new MenuItem(ItemListPanel.stringTable8[3], new ShortPacketSender(this)));
            }
            vector.addElement(new MenuItem(ItemListPanel.stringTable8[4], new SelectionAction(this)));
        }
        if (this.mode == 0) {
            vector.addElement(new MenuItem(ItemListPanel.stringTable8[5], new ListCommand(this)));
        }
        // In mode 1 the extra entry appears only if the first listed actor is in the hero's clan.
        if (this.mode == 1) {
            final int b = Game.world.hero.clanId;
            final Actor actor = (Actor)this.items.elementAt(0);
            if (actor.clanId == b) {
                vector.addElement(new MenuItem(ItemListPanel.stringTable8[6], new ResourceLoader(this)));
            }
            // Offered only when the selected actor shares the hero's clan, the hero's clanRole is
            // 0 or 1, and the selected actor is not the hero by name.
            if (((Actor)this.items.elementAt(ItemListPanel.selectedIndex)).clanId == b && (Game.world.hero.clanRole == 0 || Game.world.hero.clanRole == 1) && !((Actor)this.items.elementAt(ItemListPanel.selectedIndex)).name.equals(Game.world.hero.name)) {
                vector.addElement(new MenuItem(ItemListPanel.stringTable8[7], new ShowMessageAction(this)));
            }
        }
        else if (this.mode == 2 && Game.world.hero.clanRole == 0) {
            vector.addElement(new MenuItem(ItemListPanel.stringTable8[8], new RemoveSlotAction(this)));
        }
        // Skipping an empty vector keeps the existing menu.
        if (vector.size() > 0) {
            Game.menu.setItems(vector, 0);
        }
    }

    /**
     * Acts on the given row object: mode 2 opens text entry with the profile's title, mode 5 sends
     * the record's level, and other modes ask for confirmation through a text popup that runs a
     * NotifyTask.
     */
    public final void handleAction(final Object o) {
        if (this.mode == 2) {
            EntryTextScreen.getInstance().setContent(((PlayerProfile)o).title, ItemListPanel.stringTable8[9]);
            return;
        }
        if (this.mode == 5) {
            ServerSender.getInstance().sendShortN(((PlayerRecord)o).level);
            return;
        }
        Game.textPanel.setup(ItemListPanel.stringTable8[10], new NotifyTask(this, o), 0, 100, false);
        Game.popup = Game.textPanel;
    }

    /**
     * Replaces the list, mode and title, and resets the selection. An empty list keeps the
     * previous items unless there were none.
     */
    public final void setItems(final Vector items, final int mode, final String title) {
        ItemListPanel.selectedIndex = 0;
        if (items.size() == 0) {
            this.emptyFlag = (byte) -1;
            // an empty page keeps the shown page; the first list has none to keep
            if (this.items == null) this.items = items;
        }
        else {
            this.items = items;
        }
        this.mode = mode;
        // Mode 2 rows hold two short text lines and so use the smaller 30-pixel height.
        if (mode == 2) {
            this.itemHeight = 30;
        }
        else {
            this.itemHeight = 40;
        }
        this.title = title;
        // Runs before maxScroll is computed and uses the height set by the last onLeave, so a
        // first call before execute sees height 0.
        this.layoutItems();
        if (this.items != null) {
            ItemListPanel.maxScroll = this.items.size() * this.itemHeight - (this.height - 32);
        }
        if (ItemListPanel.maxScroll < 0) {
            ItemListPanel.maxScroll = 0;
        }
        // Labels are created only once and reused across later mode-6 lists.
        if (mode == 6 && this.labels == null) {
            this.labels = new String[3];
            this.labels[0] = ItemListPanel.stringTable8[11];
            this.labels[1] = ItemListPanel.stringTable8[12];
            this.labels[2] = ItemListPanel.stringTable8[13];
        }
    }

    /**
     * Places each Actor's sprite at x 25 and vertically centres it in its row, relative to the
     * list's top-left corner before scrolling.
     */
    private void layoutItems() {
        // Modes 2 and 5 hold PlayerProfile and PlayerRecord rows, which are not Actors and have no
        // sprite to place.
        if (this.mode != 2 && this.mode != 5) {
            for (int i = 0; i < this.items.size(); ++i) {
                final Actor actor = (Actor)this.items.elementAt(i);
                actor.idX = (short) 25;
                // Example: row 1, itemHeight 40, actor height 20 gives 40 + 20 + 10 - 5 = 65.
                actor.idY = (short)(i * this.itemHeight + this.itemHeight / 2 + actor.height / 2 - 5);
            }
        }
    }

    /**
     * Called each frame by the panel's own update through the overlay. When the list is
     * overscrolled past either end and has nearly caught up with its target, the target snaps back
     * inside the range.
     */
    public final void onEnter() {
        // Dragging may overscroll by up to 30 pixels above the first row; this pulls it back to 0.
        if (Math.abs(ItemListPanel.scrollTarget - ItemListPanel.scrollOffset) < 15 && ItemListPanel.scrollOffset < 0) {
            ItemListPanel.scrollTarget = 0;
        }
        if (Math.abs(ItemListPanel.scrollTarget - ItemListPanel.scrollOffset) < 10 && ItemListPanel.scrollOffset > ItemListPanel.maxScroll) {
            ItemListPanel.scrollTarget = ItemListPanel.maxScroll;
        }
    }

    /**
     * Combines pointer and key input into a new scroll target, then advances the eased scroll by
     * one step.
     */
    public final void update() {
        boolean b = false;
        // Pointer input counts only inside the list area, which starts at screen y 46 below the
        // title.
        if (Game.hitTest(20, 46, this.width, this.height - 24)) {
            if (Game.pointerDown) {
                if (!this.dragging) {
                    this.dragStart = ItemListPanel.scrollOffset;
                    this.dragging = true;
                }
                // The list follows the finger: the target is the offset at press time plus the
                // vertical distance moved.
                ItemListPanel.scrollTarget = this.dragStart + (Game.pointerY - Game.pointerStartY);
                // Overscroll is limited to 30 pixels beyond either end; onEnter later snaps it
                // back.
                if (ItemListPanel.scrollTarget < -30) {
                    ItemListPanel.scrollTarget = -30;
                }
                if (ItemListPanel.scrollTarget > ItemListPanel.maxScroll + 30) {
                    ItemListPanel.scrollTarget = ItemListPanel.maxScroll + 30;
                }
            }
            if (Game.pointerReleased) {
                Game.pointerReleased = false;
                this.dragging = false;
                final int n = Game.pointerY - Game.pointerStartY;
                // A release that moved less than 10 pixels counts as a tap, not a drag.
                if (Math.abs(n) < 10) {
                    // Converts the press point to a row index in list coordinates. Example:
                    // scrollTarget 0, press at y 130, itemHeight 40 gives (130 - 46) / 40 = 2.
                    final int row = (ItemListPanel.scrollTarget + Game.pointerStartY - 46) / this.itemHeight;
                    // Tapping the row that is already selected triggers its action before the
                    // selection is rewritten, so the first tap only selects.
                    if (row == ItemListPanel.selectedIndex) {
                        if (this.centerKey != null) {
                            this.centerKey.action.execute();
                        }
                        else if (this.rightKey != null) {
                            this.rightKey.action.execute();
                        }
                    }
                    // Taps above or below the list are clamped to the first or last row.
                    ItemListPanel.selectedIndex = row;
                    if (row < 0) {
                        ItemListPanel.selectedIndex = 0;
                    }
                    if (ItemListPanel.selectedIndex >= this.items.size()) {
                        ItemListPanel.selectedIndex = this.items.size() - 1;
                    }
                    this.nameScroll = 0;
                    b = true;
                }
            }
        }
        // Up and down keys wrap around the ends of the list.
        if (Game.isKeyPressed(2)) {
            --ItemListPanel.selectedIndex;
            if (ItemListPanel.selectedIndex < 0) {
                ItemListPanel.selectedIndex = this.items.size() - 1;
            }
            this.nameScroll = 0;
            b = true;
        }
        else if (Game.isKeyPressed(8)) {
            ++ItemListPanel.selectedIndex;
            if (ItemListPanel.selectedIndex >= this.items.size()) {
                ItemListPanel.selectedIndex = 0;
            }
            this.nameScroll = 0;
            b = true;
        }
        if (b) {
            // After any selection change, scrolls so the selected row sits roughly centred,
            // clamped to 0..maxScroll.
            ItemListPanel.scrollTarget = ItemListPanel.selectedIndex * this.itemHeight - (this.height - 31) / 2;
            if (ItemListPanel.scrollTarget < 0) {
                ItemListPanel.scrollTarget = 0;
            }
            if (ItemListPanel.scrollTarget > ItemListPanel.maxScroll) {
                ItemListPanel.scrollTarget = ItemListPanel.maxScroll;
            }
        }
        if (ItemListPanel.scrollOffset != ItemListPanel.scrollTarget) {
            // Subtraction binds tighter than the shift, so this is (target - offset) * 4. Adding
            // it to the velocity and shifting right by 4 moves the offset a quarter of the gap per
            // frame.
            ItemListPanel.scrollDelta = ItemListPanel.scrollTarget - ItemListPanel.scrollOffset << 2;
            ItemListPanel.scrollVelocity += ItemListPanel.scrollDelta;
            ItemListPanel.scrollOffset += ItemListPanel.scrollVelocity >> 4;
            // Keeps only the low four bits as a carried fraction. Example: gap 75 gives 300, so
            // the offset moves 18 and 12 is carried.
            ItemListPanel.scrollVelocity &= 15;
        }
        super.update();
        // Forwards onEnter to the overlay, which for this panel applies the overscroll snap-back.
        if (this.overlay != null) {
            this.overlay.onEnter();
        }
    }

    /**
     * Draws the underlying screen, the dimmed frame, the title, and then the visible rows in list
     * coordinates.
     */
    public final void paint(final Graphics graphics) {
        if (this.overlay != null) {
            this.overlay.paint(graphics);
        }
        Game.paintBackground(graphics);
        GameResources.drawTitleBar(graphics, 20, 20, this.width, this.height);
        graphics.setClip(25, 20, this.width - 10, 20);
        final int stringWidth = BitmapFont.fontSymbols.stringWidth(this.title);
        // When the title is wider than the box, titleScroll moves one pixel per frame and bounces
        // between 25 and width - 35 - stringWidth.
        if (stringWidth > this.width - 25) {
            if (this.scrollDirection == 1) {
                this.titleScroll -= 1;
                if (this.titleScroll < this.width - 35 - stringWidth) {
                    this.scrollDirection = -1;
                }
            }
            else {
                ++this.titleScroll;
                if (this.titleScroll > 25) {
                    this.scrollDirection = 1;
                }
            }
        }
        BitmapFont.fontLarge.drawString(graphics, this.title, this.titleScroll, 24, 0);
        Game.paintBackground(graphics);
        // Moves the origin to the list's top-left corner. The clip then limits drawing to the row
        // area, and the second translate scrolls by the current offset, so each row is drawn at y
        // = i * itemHeight.
        graphics.translate(20, 47);
        graphics.setClip(4, 0, this.width - 8, this.height - 31);
        graphics.translate(0, -ItemListPanel.scrollOffset);
        // Highlight bar behind the selected row.
        GameResources.drawFilledBox(graphics, 4, ItemListPanel.selectedIndex * this.itemHeight, this.width - 9, this.itemHeight);
        if (this.mode == 5) {
            final Vector items = this.items;
            // Draws only the visible rows, from scrollOffset / itemHeight to that plus height /
            // itemHeight + 1, capped at the list size. Example: offset 85, height 264, itemHeight
            // 40 gives rows 2..8.
            int i = ItemListPanel.scrollOffset / this.itemHeight;
            int n = ItemListPanel.scrollOffset / this.itemHeight + this.height / this.itemHeight + 1;
            if (n >= items.size()) {
                n = items.size();
            }
            while (i < n) {
                final PlayerRecord playerRecord = (PlayerRecord)items.elementAt(i);
                int n2 = 0;
                // A record whose level has a loaded sprite gets an icon using sprite id level +
                // 1000, and its text shifts right by 12.
                if (playerRecord.level != -1 && SpriteManager.getSprite(playerRecord.level) != null) {
                    n2 = 12;
                    SpriteManager.drawSprite(graphics, (short)(playerRecord.level + 1000), 16, i * this.itemHeight + 12);
                }
                // A flags value of -1 or less is shown with a placeholder text in place of a
                // number.
                final String string = playerRecord.nickname + ItemListPanel.stringTable8[14] + ((playerRecord.flags > -1) ? String.valueOf(playerRecord.flags) : ItemListPanel.stringTable8[15]);
                BitmapFont.fontArray[0].drawString(graphics, string, n2 + 11, i * this.itemHeight + 4, 0);
                final int stringWidth2 = BitmapFont.fontArray[0].stringWidth(string);
                // status selects an 11x11 cell from the vertical strip in iconImage, placed 17
                // pixels after the nickname line.
                if (playerRecord.status > -1) {
                    graphics.drawRegion(GameResources.iconImage, 0, playerRecord.status * 11, 11, 11, Sprite.TRANS_NONE, n2 + 11 + 17 + stringWidth2, i * this.itemHeight + 4, 0);
                }
                final String string2 = ItemListPanel.stringTable8[16] + playerRecord.comment + ItemListPanel.stringTable8[17] + playerRecord.timestamp + ItemListPanel.stringTable8[18] + playerRecord.rank;
                final int n3 = 11;
                int stringWidth3;
                // Only the selected row's detail line scrolls, when it is wider than width - 10,
                // bouncing between 5 and width - 20 - stringWidth.
                if (i == ItemListPanel.selectedIndex && (stringWidth3 = BitmapFont.fontSymbols.stringWidth(string2)) > this.width - 10 && ItemListPanel.selectedIndex == i) {
                    if (this.detailScrollDirection == 1) {
                        --this.detailScroll;
                        if (this.detailScroll < this.width - 20 - stringWidth3) {
                            this.detailScrollDirection = -1;
                        }
                    }
                    else {
                        ++this.detailScroll;
                        if (this.detailScroll > 5) {
                            this.detailScrollDirection = 1;
                        }
                    }
                }
                BitmapFont.fontSymbols.drawString(graphics, string2, n3 + ((i == ItemListPanel.selectedIndex) ? this.detailScroll : 0), i * this.itemHeight + 20, 0);
                ++i;
            }
        }
        else if (this.mode == 2) {
            this.paintProfiles(graphics);
        }
        else {
            this.paintActors(graphics);
        }
        super.paint(graphics);
    }

    /**
     * Draws profile rows from the last visible one up to the first. Each row has the name on top
     * and the title 15 pixels below.
     */
    private void paintProfiles(final Graphics graphics) {
        final Vector items = this.items;
        // Clamped at 0 so an upward overscroll does not start before the first row.
        final int n = Math.max(0, ItemListPanel.scrollOffset / this.itemHeight);
        int n2 = ItemListPanel.scrollOffset / this.itemHeight + this.height / this.itemHeight + 1;
        if (n2 >= items.size()) {
            n2 = items.size();
        }
        int i = n2 - 1;
        while (i >= n) {
            final PlayerProfile profile = (PlayerProfile)items.elementAt(i);
            BitmapFont.fontMedium.drawString(graphics, profile.name, 7, i * this.itemHeight, 0);
            String substring;
            // A title too wide for the row is cut to the first line of its wrapped text, followed
            // by a suffix string.
            if (BitmapFont.fontSymbols.stringWidth(profile.title) > this.width - 10) {
                substring = String.valueOf(BitmapFont.fontSmall.wrapText(profile.title, this.width - 10)[0]) + ItemListPanel.stringTable8[19];
            }
            else {
                substring = profile.title;
            }
            BitmapFont.fontSymbols.drawString(graphics, substring, 7, i * this.itemHeight + 15, 0);
            --i;
        }
    }

    /**
     * Draws each visible Actor: its sprite, a name line and a detail line listing tier and each
     * sub-item's type label, rank and any positive amount.
     */
    private void paintActors(final Graphics graphics) {
        final Vector items = this.items;
        final int n = ItemListPanel.scrollOffset / this.itemHeight;
        int n2 = ItemListPanel.scrollOffset / this.itemHeight + this.height / this.itemHeight + 1;
        if (n2 >= items.size()) {
            n2 = items.size();
        }
        for (int i = n; i < n2; ++i) {
            final Actor actor = (Actor)items.elementAt(i);
            // Draws at the idX/idY set by layoutItems, so rows are wrong until layoutItems has run
            // for this list.
            actor.paint(graphics);
            String string = ItemListPanel.stringTable8[20] + ((actor.tier > -1) ? String.valueOf(actor.tier) : ItemListPanel.stringTable8[15]);
            for (int j = 0; j < actor.subItems.size(); ++j) {
                final Item item = (Item)actor.subItems.elementAt(j);
                final ProfileRecord template = GameResources.findTemplate(item.itemId);
                string = string + ItemListPanel.stringTable8[21] + ProfileRecord.labels[template.type] + ItemListPanel.stringTable8[22] + item.rank;
                if (item.amount > 0) {
                    string = string + ItemListPanel.stringTable8[23] + item.amount;
                }
            }
            int n4 = 0;
            // An actor in a clan with a loaded clan sprite gets that icon at x 45, and its name
            // line shifts right by 8.
            if (actor.clanId != -1 && SpriteManager.getSprite(actor.clanId) != null) {
                n4 = 8;
                SpriteManager.drawSprite(graphics, (short)(actor.clanId + 1000), 45, i * this.itemHeight + 12);
            }
            final String formatValue = Game.formatValue(actor.baseValue, actor.bonusValue);
            // Measures the name line, with its mode-6 role label or mode-7 current/max suffix,
            // plus 30 pixels of margin, to decide whether it must scroll.
            final int stringWidth2 = BitmapFont.fontArray[0].stringWidth(actor.name + formatValue + ((this.mode == 6 && actor.clanRole < 3) ? (ItemListPanel.stringTable8[21] + this.labels[actor.clanRole]) : "") + ((this.mode == 7) ? (ItemListPanel.stringTable8[24] + actor.current + ItemListPanel.stringTable8[25] + actor.max) : "")) + 30;
            // The selected row's name line scrolls when wider than width - 55, bouncing between 5
            // and width - 65 - stringWidth2.
            if (stringWidth2 > this.width - 55 && ItemListPanel.selectedIndex == i) {
                if (this.itemScrollDirection == 1) {
                    --this.itemScroll;
                    if (this.itemScroll < this.width - 65 - stringWidth2) {
                        this.itemScrollDirection = -1;
                    }
                }
                else {
                    ++this.itemScroll;
                    if (this.itemScroll > 5) {
                        this.itemScrollDirection = 1;
                    }
                }
            }
            // Narrows the clip to the text column from x 45. The y is scrollOffset because the
            // origin is already scrolled, so this still covers the visible rows.
            graphics.setClip(45, ItemListPanel.scrollOffset, this.width - 49, this.height - 31);
            BitmapFont.fontArray[0].drawString(graphics, actor.name + ItemListPanel.stringTable8[21] + formatValue + ((this.mode == 6 && actor.clanRole < 3) ? (ItemListPanel.stringTable8[21] + this.labels[actor.clanRole]) : "") + ((this.mode == 7) ? (ItemListPanel.stringTable8[24] + actor.current + ItemListPanel.stringTable8[25] + actor.max) : ""), n4 + 45 + ((i == ItemListPanel.selectedIndex) ? this.itemScroll : 0), i * this.itemHeight + 5, 0);
            final int stringWidth3 = BitmapFont.fontArray[0].stringWidth(actor.name + ItemListPanel.stringTable8[21] + formatValue + ((this.mode == 6 && actor.clanRole < 3) ? (ItemListPanel.stringTable8[21] + this.labels[actor.clanRole]) : "") + ((this.mode == 7) ? (ItemListPanel.stringTable8[24] + actor.current + ItemListPanel.stringTable8[25] + actor.max) : ""));
            // The badge icon follows the drawn name, 5 pixels after its measured width, and moves
            // with the marquee.
            if (actor.badge > -1) {
                graphics.drawRegion(GameResources.iconImage, 0, actor.badge * 11, 11, 11, Sprite.TRANS_NONE, n4 + 45 + ((i == ItemListPanel.selectedIndex) ? this.itemScroll : 0) + stringWidth3 + 5, i * this.itemHeight + 5, 0);
            }
            int stringWidth4;
            // Detail line marquee for the selected row, using nameScroll, which resets whenever
            // the selection changes.
            if ((stringWidth4 = BitmapFont.fontSymbols.stringWidth(string)) > this.width - 45 && ItemListPanel.selectedIndex == i) {
                if (this.scrollDirection == 1) {
                    --this.nameScroll;
                    if (this.nameScroll < this.width - 55 - stringWidth4) {
                        this.scrollDirection = -1;
                    }
                }
                else {
                    ++this.nameScroll;
                    if (this.nameScroll > 5) {
                        this.scrollDirection = 1;
                    }
                }
            }
            BitmapFont.fontSymbols.drawString(graphics, string, 45 + ((i == ItemListPanel.selectedIndex) ? this.nameScroll : 0), i * this.itemHeight + 20, 0);
            // Restores the full-width clip before the next row's sprite is drawn.
            graphics.setClip(0, ItemListPanel.scrollOffset, this.width - 4, this.height - 31);
        }
    }

    /**
     * Static accessors give the panel's action objects access to private state.
     */
    public static BaseScreen getOverlay(final ItemListPanel itemListPanel) {
        return itemListPanel.overlay;
    }

    /**
     * Drops the overlay, so paint and update no longer draw or notify the screen beneath.
     */
    public static void clearOverlay(final ItemListPanel itemListPanel, final BaseScreen overlay) {
        itemListPanel.overlay = null;
    }

    public static int getMode(final ItemListPanel itemListPanel) {
        return itemListPanel.mode;
    }

    /**
     * Recomputes actor positions for the current items and mode.
     */
    public static void relayout(final ItemListPanel itemListPanel) {
        itemListPanel.layoutItems();
    }

    public static int getItemHeight(final ItemListPanel itemListPanel) {
        return itemListPanel.itemHeight;
    }

    public static int getHeight(final ItemListPanel itemListPanel) {
        return itemListPanel.height;
    }

    /**
     * Returns 1..5 unchanged and 0 for any other input.
     */
    private static int lookupValue(final int n) {
        switch (n) {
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

    /**
     * Each char is XORed with key and with one of seven masks chosen by its position mod 7. The
     * result is read as a run of length-prefixed records: one char gives the length, and the
     * following chars form a string stored at out[offset], out[offset + 1] and so on.
     */
    private static void decodeStrings17(final String text, final int key, final String[] out, final int offset) {
        final char[] chars = text.toCharArray();
        for (int j = 0; j < chars.length; ++j) {
            int mask;
            switch (j % 7) {
                case 0: {
                    mask = 0x2090;
                    break;
                }
                case 1: {
                    mask = 0xb2c0;
                    break;
                }
                case 2: {
                    mask = 0xf790;
                    break;
                }
                case 3: {
                    mask = 0xb24d;
                    break;
                }
                case 4: {
                    mask = 0x6ad6;
                    break;
                }
                case 5: {
                    mask = 0x1084;
                    break;
                }
                default: {
                    mask = 0x8561;
                    break;
                }
            }
            chars[j] ^= key ^ mask;
        }
        int n = 0;
        int n2 = offset;
        while (n < chars.length) {
            final char length = chars[n];
            n++;
            // Interned so that equal decoded strings share one instance.
            out[n2] = new String(chars, n, length).intern();
            n += length;
            n2++;
        }
    }

    static {
        // Sized for the 26 indices used by this class; the decoder fills it from slot 0.
        stringTable8 = new String[26];
        decodeStrings17("", 51164, ItemListPanel.stringTable8, 0);
        ItemListPanel.selectedIndex = 0;
    }
}
