/*
 * Drives a six-tab screen whose tabs each show a list of items held in the static tabItems, plus a
 * form on tab 1 whose chosen values are sent to the server. readPacket fills one tab's list and
 * its counters from a server message and opens the screen over whatever is current. update() and
 * onEnter() turn key presses, taps and scroller motion into tab, selection and detail-scroll
 * changes, and each change calls updateCommands() to rebuild the centre soft key for the current
 * tab. paint() draws the parent screen, the tab header, the form or the item list, then the detail
 * panel when it is open. onLeave() must run before reset() or paint(), because it computes the
 * layout and creates both scrollers.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The locked flag marks focus on the tab header rather than the list, and the static state is
 * shared by every instance, since the screen is rebuilt only when Game.menuScreen is null.
 */
public final class MenuScreen extends BaseScreen {
    /**
     * Scrolls the form rows or the item list; it is reconfigured with the current panel size on
     * every paint.
     */
    private Scroller listScroll;
    /**
     * Scrolls the wrapped lines of the detail panel; it drives detailScrollOffset while the panel
     * is open.
     */
    private Scroller detailScroll;
    /**
     * Holds one Vector of Item per tab at indices 0 to 5, the Vectors the constructor appends;
     * readPacket and setTabCounts replace them by index.
     */
    public static Vector tabItems;
    private static String[] tabNames;
    /**
     * Per-tab counters written by readPacket from the packet's two shorts; the class itself never
     * reads them.
     */
    public static short[] tabSlots;
    public static short[] tabCounts;
    /**
     * Row labels for the form, indexed by subTab: five rows for sub-tab 0, one for sub-tab 1 and
     * none for index 2.
     */
    private static String[][] menuLabels;
    /**
     * Option names shown in the first form row; entry i pairs with optionCodes[i].
     */
    private static String[] optionLabels;
    /**
     * Server codes sent by activate() for the chosen option; the table skips 13, so labelIndex 13
     * sends 14 and labelIndex 18 sends 19.
     */
    private static byte[] optionCodes;
    private static String[] valueLabels;
    private static String[] unitLabels;
    /**
     * Width of the widest sub-tab 0 label plus 5 pixels, used to keep the value column clear of
     * the labels.
     */
    private static short maxLabelWidth;
    /**
     * Index of the highlighted row in the form or list; -1 means no row is selected.
     */
    public int selection;
    private int detailScrollOffset;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int detailX;
    private int detailY;
    private int detailWidth;
    private int detailHeight;
    /**
     * Horizontal nudge of the arrows beside the selected form row; onEnter cycles it through 5, 4,
     * 3, 2, 1.
     */
    private int blinkOffset;
    private int tabIndex;
    /**
     * Current choices in the form; labelIndex, unitIndex and extraIndex index optionLabels,
     * valueLabels and unitLabels, and valueIndex and counter are shown as numbers.
     */
    private int labelIndex;
    private int valueIndex = 1;
    private int unitIndex;
    private int extraIndex;
    private int counter = 0;
    private MenuItem firstCommand;
    private MenuItem secondCommand;
    private MenuItem thirdCommand;
    public BaseScreen parentScreen;
    /**
     * When true, tab 1 shows the form; activate() switches it to the result list.
     */
    private boolean listMode = true;
    /**
     * True while the tab header has focus; in touch mode it starts false because taps reach the
     * list directly.
     */
    private boolean locked;
    /**
     * Selects which form is shown and which fields activate() sends.
     */
    private byte subTab = 0;
    private String[] detailLines;
    public String title;
    public boolean detailOpen;
    /**
     * Temporary arrow offsets set to -5 and 5 on a tab change; onEnter moves each back toward 0 by
     * one pixel per tick.
     */
    private int iconShift;
    private int labelShift;
    private Image backgroundImage2;
    /**
     * One entry per slot drawn in the detail panel; -1 marks an empty slot, and null means no slot
     * row.
     */
    private byte[] detailFlags;
    /**
     * Shared balance read from the packet, drawn in the panel's corner and checked by
     * updateCommands on tab 4.
     */
    public static long credits;
    /**
     * All 59 labels of the screen; the static initializer fills it before any label array reads
     * from it.
     */
    private static final String[] STRINGS = new String[59];

    static {
        // Must come first, because every label array below copies entries out of STRINGS.
        fillStringTable("", 55928, STRINGS, 0);
        tabItems = new Vector();
        // Six tab names; their count sets the wrap-around range for tab switching.
        tabNames = new String[] { STRINGS[0], STRINGS[1], STRINGS[2], STRINGS[3], STRINGS[4], STRINGS[5] };
        tabSlots = new short[6];
        tabCounts = new short[6];
        menuLabels = new String[][] {
                { STRINGS[6], STRINGS[7], STRINGS[8], STRINGS[9], STRINGS[10] },
                { STRINGS[11] },
                new String[0] };
        optionLabels = new String[] { STRINGS[12], STRINGS[13], STRINGS[14], STRINGS[15], STRINGS[16], STRINGS[17],
                STRINGS[18], STRINGS[19], STRINGS[20], STRINGS[21], STRINGS[22], STRINGS[23], STRINGS[24], STRINGS[25],
                STRINGS[26], STRINGS[27], STRINGS[28], STRINGS[29], STRINGS[30] };
        optionCodes = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19 };
        valueLabels = new String[] { STRINGS[31], STRINGS[32], STRINGS[33], STRINGS[34], STRINGS[35] };
        unitLabels = new String[] { STRINGS[36], STRINGS[37], STRINGS[38], STRINGS[39] };
        credits = 0L;
    }

    /**
     * Returns the screen to header focus on tab 1 with the form showing and all choices at their
     * start values; it uses listScroll, so onLeave must already have created it.
     */
    public final void reset() {
        selection = -1;
        detailScrollOffset = 0;
        tabIndex = 1;
        listMode = true;
        // Key mode starts with the header focused, while touch mode starts unlocked.
        locked = Game.touchMode ? false : true;
        int initial = 0;
        labelIndex = initial;
        unitIndex = initial;
        extraIndex = initial;
        valueIndex = 1;
        detailOpen = false;
        detailLines = new String[] { "" };
        this.listScroll.reset();
        detailScroll.reset();
        updateCommands();
    }

    /**
     * Scrollers and soft keys are not made here but in onLeave; each construction appends six more
     * empty Vectors to the shared tabItems.
     */
    public MenuScreen() {
        detailLines = new String[] { "" };
        title = "";
        backgroundImage2 = null;
        firstCommand = new MenuItem("", new NoopUpdater(this));
        tabItems.addElement(new Vector());
        tabItems.addElement(new Vector());
        tabItems.addElement(new Vector());
        tabItems.addElement(new Vector());
        tabItems.addElement(new Vector());
        tabItems.addElement(new Vector());
    }

    /**
     * Rebuilds layout and commands before the base class runs the screen.
     */
    public final void execute() {
        onLeave();
        super.execute();
    }

    /**
     * Keeps the caller as parentScreen so paint and onEnter can draw and tick it underneath this
     * screen.
     */
    public final void activateFrom(BaseScreen parent) {
        parentScreen = parent;
        onLeave();
        super.activateFrom(parent);
    }

    /**
     * Lays out the panel and detail box for the current screen size, resets the form state and
     * builds the soft keys and scrollers.
     */
    public final void onLeave() {
        if (Game.touchMode) {
            // Touch mode swaps the single sub-tab 1 label for a different string.
            menuLabels[1][0] = STRINGS[40];
        }

        // The image is loaded once; if loading throws, the field stays null and the next call
        // tries again.
        if (backgroundImage2 == null) {
            try {
                backgroundImage2 = Image.createImage(STRINGS[41]);
            } catch (Exception ignored) {
            }
        }

        // The panel fills the screen less margins, capped at 320 by 240; on a 240 by 320 screen
        // this gives 234 by 240 at panelX 3 and panelY 30, with panelY never above 8.
        int width = Game.screenWidth - 6;
        int height = Game.screenHeight - 30;
        if (width > 320) {
            width = 320;
        }

        if (height > 240) {
            height = 240;
        }

        panelWidth = width;
        panelHeight = height;
        panelX = Game.screenWidth / 2 - panelWidth / 2;
        panelY = Game.screenHeight / 2 - panelHeight / 2 - 10;
        if (panelY < 8) {
            panelY = 8;
        }

        // The detail box is capped at 200 by 180; on a 240 by 320 screen it becomes 200 by 180 at
        // detailX 20 and detailY 70.
        detailWidth = Game.screenWidth - 40;
        if (detailWidth > 200) {
            detailWidth = 200;
        }

        detailHeight = Game.screenHeight - 80;
        if (detailHeight > 180) {
            detailHeight = 180;
        }

        detailX = Game.screenWidth / 2 - detailWidth / 2;
        detailY = Game.screenHeight / 2 - detailHeight / 2;
        if (detailY < 5) {
            detailY = 5;
        }

        // Only the sub-tab 0 labels are measured, using font 0, the font the rows are drawn in.
        maxLabelWidth = 0;
        for (int i = 0; i < menuLabels[0].length; i++) {
            if (maxLabelWidth < BitmapFont.fontArray[0].stringWidth(menuLabels[0][i])) {
                maxLabelWidth = (short) BitmapFont.fontArray[0].stringWidth(menuLabels[0][i]);
            }
        }

        maxLabelWidth += 5;
        selection = -1;
        // Applies the same focus and form defaults as reset().
        locked = Game.touchMode ? false : true;
        detailOpen = false;
        int initial = 0;
        labelIndex = initial;
        unitIndex = initial;
        extraIndex = initial;
        valueIndex = 1;
        // In touch mode the left soft key has an empty label but still fires MenuFireTask.
        leftKey = new MenuItem(Game.touchMode ? "" : STRINGS[42], new MenuFireTask(this));
        rightKey = new MenuItem(STRINGS[43], new PauseToggleTask(this));
        secondCommand = new MenuItem(STRINGS[44], new CollectAndShowTask(this));
        thirdCommand = new MenuItem(STRINGS[45], new MarketDetailTask(this));
        listScroll = new Scroller();
        listScroll.reset();
        detailScroll = new Scroller();
        detailScroll.reset();
        // Commands are rebuilt here and again after the base class setup in touch mode.
        updateCommands();
        super.onLeave();
        // The extra 10 pixels taken from the panel height reach the scroller on the next paint,
        // which reconfigures it from panelHeight.
        if (Game.touchMode) {
            updateCommands();
            panelHeight -= 10;
        }
    }

    /**
     * Adds two entries to the options menu only when the list has focus; adding them also closes
     * the detail panel.
     */
    public final void addMenuItems(Vector items) {
        if (locked) {
            return;
        }

        detailOpen = false;
        items.addElement(new MenuItem(STRINGS[46], new SetDefaultPageTask(this)));
        items.addElement(new MenuItem(STRINGS[47], new StateTicker(this)));
    }

    /**
     * Rejects an item whose title equals the hero's name; any other item needs confirmation before
     * SetValueCommand acts on its index.
     */
    public final void onItemSelected(int index, Item item) {
        if (item.title.equals(Game.world.hero.name)) {
            Game.showMessage(STRINGS[48]);
            return;
        }
        Game.showConfirm(STRINGS[49], new SetValueCommand(this, index));
    }

    /**
     * Fills detailLines and detailFlags for the selected item and opens the panel; when the
     * selection is out of range, the panel opens showing one empty line.
     */
    public final void loadDetail() {
        Vector items = (Vector) tabItems.elementAt(tabIndex);
        // Nothing happens while the header has focus in key mode, or when the current tab is
        // empty.
        if (locked && !Game.touchMode || items.size() == 0) {
            return;
        }
        detailScrollOffset = 0;
        Item item = null;
        // The server is told about an item the first time its detail is viewed; flagFlip prevents
        // a second send for the same Item object.
        if (selection >= 0 && selection < items.size()) {
            item = (Item) items.elementAt(selection);
            if (!item.flagFlip) {
                item.flagFlip = true;
                ServerSender.getInstance().sendBytePair(item.extraValue, Game.world.hero.id);
            }
        }

        // detailFlags is cleared before rebuilding, so an item without slots shows no slot row.
        String[] lines = new String[] { "" };
        detailFlags = null;
        if (item != null) {
            // Creates minLevel slots, all empty, then fills levelCap of them from the first
            // sub-item whose value is 3; levelCap must not exceed minLevel. With minLevel 3 and
            // levelCap 2, the slots become [v, v, -1].
            if (item.minLevel > 0) {
                detailFlags = new byte[item.minLevel];
                for (int i = 0; i < item.minLevel; i++) {
                    detailFlags[i] = -1;
                }

                int flagIndex = 0;
                for (int i = 0; i < item.subItems.size(); i++) {
                    ItemRef ref = (ItemRef) item.subItems.elementAt(i);
                    if (ref.getValue(false) == 3) {
                        for (int j = 0; j < item.levelCap; j++) {
                            int current = flagIndex;
                            flagIndex = (byte) (current + 1);
                            // The sub-item's kind minus 10 indexes the shared byte table, so kinds
                            // below 10 would index out of range.
                            detailFlags[current] = GameResources.byteTable[ref.getKind() - 10];
                        }
                        break;
                    }
                }
            }

            // Text is wrapped 10 pixels narrower than the box, leaving the 4-pixel left inset and
            // a right margin.
            lines = BitmapFont.fontArray[0].wrapText(item.describe(false), detailWidth - 10);
        }

        detailLines = lines;
        detailOpen = true;
    }

    /**
     * Opens a two-field input panel for the selected item unless its info flag is set or it is
     * still cooling down.
     */
    public final void showItemOptions() {
        Vector items = (Vector) tabItems.elementAt(tabIndex);
        if (selection >= 0 && selection < items.size()) {
            Item item = (Item) items.elementAt(selection);
            if (Item.isFlagged(item.getItemInfo().values[9]) || item.cooldown > 0) {
                Game.showMessage(STRINGS[50]);
                return;
            }

            // Both fields use input mode 3 and sit 35 pixels apart; the first starts active and
            // supplies the panel's right key renderer.
            GameConfig first = new GameConfig(10, 40, 120, stateCode);
            first.setInputMode(3);
            first.active = true;
            first.setText(STRINGS[51]);
            LabelPanel.getInstance().rightKey = first.renderer;
            GameConfig second = new GameConfig(10, 75, 120, stateCode);
            second.setInputMode(3);
            second.setText(STRINGS[52]);
            // The 140-wide panel is centred on centerX, and confirming runs PageRangeCommand with
            // both fields and the item.
            LabelPanel.getInstance().setup(Game.centerX - 70, Game.screenHeight - stateCode - 120, 140, 100,
                    STRINGS[53], new MenuItem(STRINGS[46], new PageRangeCommand(first, second, item)));
            LabelPanel.getInstance().overlay = new PanelPair(first, second);
            LabelPanel.getInstance().execute();
        }
    }

    /**
     * Draws a one-pixel separator two pixels wider than the panel.
     */
    private void drawBar(Graphics graphics, int x, int y) {
        graphics.setColor(0x929292);
        graphics.fillRect(x, y, panelWidth + 2, 1);
    }

    /**
     * Draws in layers: parent screen, background, the frame and tab header, the credits, then the
     * tab body, the detail panel, and last the base class overlay.
     */
    public final void paint(Graphics graphics) {
        if (parentScreen != null) {
            parentScreen.paint(graphics);
        }

        Game.paintBackground(graphics);
        GameResources.drawTitleBar(graphics, panelX, panelY, panelWidth, panelHeight);
        graphics.setColor(0x797B79);
        graphics.fillRect(Game.centerX - 51, panelY + 7, 102, 22);
        // The header fill colour shows whether the header has focus.
        graphics.setColor(!locked ? 0x242424 : 0x7793);
        graphics.fillRect(Game.centerX - 50, panelY + 8, 100, 20);
        BitmapFont.fontArray[0].drawString(graphics, tabNames[tabIndex], Game.screenWidth / 2, panelY + 10, 2);
        // The arrows either side of the tab name shift by iconShift and labelShift for a short
        // nudge after a tab change.
        graphics.drawImage(GameResources.gaugeImage, Game.centerX - 40 + iconShift, panelY + 17, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawRegion(GameResources.gaugeImage, 0, 0, 11, 7, Sprite.TRANS_MIRROR, Game.centerX + 40 + labelShift,
                panelY + 17, Graphics.HCENTER | Graphics.VCENTER);
        // The credit balance is drawn right-aligned near the panel's bottom-right corner.
        BitmapFont.fontArrayI[0].drawString(graphics,
                new StringBuffer(String.valueOf(credits)).append(STRINGS[54]).toString(),
                panelX + panelWidth - 4, panelY + panelHeight - 12, 1);
        if (tabIndex == 1) {
            // Form rows use one text line plus 10 pixels, while list rows use three text lines.
            int rowHeight = BaseScreen.itemCount + 10;
            int top = panelY + 40;
            if (listMode) {
                listScroll.configure(menuLabels[0].length, rowHeight, panelX + 6, panelY + 40, panelWidth,
                        panelHeight - 40, true, 0);
                listScroll.clipTo(graphics, panelX + 6, panelY + 40, panelWidth - 12, panelHeight - 55);
                for (int row = 0; row < menuLabels[subTab].length; row++) {
                    BitmapFont.fontArray[0].drawString(graphics, menuLabels[subTab][row], panelX + 6,
                            top + row * rowHeight, 0);
                }

                // Each row's shown value, aligned by row with menuLabels[subTab]: sub-tab 0 shows
                // option, number, value label, unit label and counter, and sub-tab 1 shows the
                // title or a placeholder.
                String[][] values = new String[][] {
                        { optionLabels[labelIndex], String.valueOf(valueIndex), valueLabels[unitIndex],
                                unitLabels[extraIndex], String.valueOf(counter) },
                        { title.equals("") ? STRINGS[55] : title } };
                // Only row 3 changes font; extraIndex 1 and 3 trade places, so 0 uses font 0, 1
                // uses font 3, 2 uses font 2 and 3 uses font 1.
                int valueFont = extraIndex;
                if (extraIndex == 1) {
                    valueFont = 3;
                } else if (extraIndex == 3) {
                    valueFont = 1;
                }

                for (int row = 0; row < values[subTab].length; row++) {
                    // The value column starts at the larger of screen centre minus 40 and the
                    // label end; with screenWidth 240, panelX 3 and maxLabelWidth 60, that is
                    // max(80, 69) = 80.
                    int valueX = Game.screenWidth / 2 - 40 <= panelX + 6 + maxLabelWidth
                            ? panelX + 6 + maxLabelWidth : Game.screenWidth / 2 - 40;
                    BitmapFont font = BitmapFont.fontArray[row == 3 ? valueFont : 0];
                    int rowY = top + row * rowHeight;
                    // Arrows sit at valueX and valueX + 100 with the text at valueX + 50; on the
                    // selected row they spread outward by blinkOffset.
                    graphics.drawImage(GameResources.gaugeImage,
                            valueX + 100 + (selection == row ? blinkOffset : 0), rowY + 7, Graphics.HCENTER | Graphics.VCENTER);
                    graphics.drawRegion(GameResources.gaugeImage, 0, 0, 11, 7, Sprite.TRANS_MIRROR,
                            valueX - (selection == row ? blinkOffset : 0), rowY + 7, Graphics.HCENTER | Graphics.VCENTER);
                    font.drawString(graphics, values[subTab][row], valueX + 50, rowY, 2);
                }
            } else {
                // After activate(), tab 1 shows the result list stored at index 1.
                drawItemList(graphics, (Vector) tabItems.elementAt(1), true);
            }
        } else {
            drawItemList(graphics, (Vector) tabItems.elementAt(tabIndex), false);
        }

        if (detailOpen) {
            drawDetail(graphics);
        }

        super.paint(graphics);
    }

    /**
     * Draws each item as a three-line row with icon and text, skipping rows scrolled outside the
     * panel; it also sizes the scroller to the list length.
     */
    private void drawItemList(Graphics graphics, Vector items, boolean alternate) {
        int rowHeight = BaseScreen.itemCount * 3 + 10;
        this.listScroll.configure(items.size(), rowHeight, panelX + 6, panelY + 40, this.panelWidth,
                panelHeight - 40, true, 0);
        this.listScroll.clipTo(graphics, panelX + 6, panelY + 40, this.panelWidth - 12, panelHeight - 55);
        int selectedVisible = 0;
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            int rowY = panelY + 40 + i * rowHeight;
            ProfileRecord template = GameResources.findTemplate(item.itemId);
            // The row is drawn only when part of it lies between panelY + 30 and the panel bottom
            // after subtracting the scroll offset targetX.
            if (rowY + rowHeight - this.listScroll.targetX >= panelY + 30
                    && rowY - this.listScroll.targetX <= panelY + panelHeight) {
                // The highlight and the selectedVisible mark are set only when the selected row is
                // on screen.
                if (selection == i) {
                    graphics.setColor(0x8885);
                    graphics.fillRect(panelX - 1, rowY - 5, this.panelWidth - 2, rowHeight);
                    selectedVisible = 1;
                }

                // Items with a positive tier get the extra marker image, the same test canSelect
                // uses.
                if (item.tier > 0) {
                    graphics.drawImage(backgroundImage2, panelX + 12, rowY + 20, 0);
                }

                drawBar(graphics, panelX, rowY - 5);
                graphics.drawImage(GameResources.barImage, panelX + 6, rowY, 0);
                String[] lines = item.getDetailLines();
                for (int line = 0; line < lines.length; line++) {
                    // a leading digit selects the font, otherwise the whole line uses font 0
                    int fontIndex = (byte) (lines[line].charAt(0) - 48);
                    int start = 1;
                    if (!Board.isPlainChar(lines[line].charAt(0))) {
                        fontIndex = 0;
                        start = 0;
                    }

                    // Font indices of 5 and above fall back to font 0. For example, "2Price" draws
                    // "Price" in font 2, and each line must have at least one character, since
                    // charAt(0) is read before any check.
                    BitmapFont.fontArray[fontIndex >= 5 ? 0 : fontIndex].drawString(graphics,
                            lines[line].substring(start), 30 + panelX,
                            rowY + line * BaseScreen.itemCount + 2, 0);
                }

                // The icon comes from the template looked up by the item's id, so every listed
                // itemId needs a template.
                SpriteManager.drawSprite(graphics, template.iconId, 16 + panelX, rowY + 8);
            }
        }

        // Closes the list with a separator under the last row.
        drawBar(graphics, panelX, panelY + 40 + items.size() * rowHeight - 5);
        if (selectedVisible != 0 && (selection == 0 || selection == 1)) {
            Game.paintBackground(graphics);
            items.elementAt(selection);
        }
    }

    private void drawDetail(Graphics graphics) {
        Game.paintBackground(graphics);
        graphics.setColor(0xFFF640);
        graphics.fillRect(detailX - 1, detailY - 1, detailWidth + 2, detailHeight + 2);
        graphics.setColor(0x645F);
        graphics.fillRect(detailX, detailY, detailWidth, detailHeight);
        // Detail lines are spaced at the font height plus 2, which is also the scroller's step.
        detailScroll.configure(detailLines.length, BaseScreen.itemCount + 2, detailX, detailY, detailWidth,
                detailHeight, true, 0);
        detailScroll.clipTo(graphics, detailX, detailY, detailWidth, detailHeight);
        int extraY = 0;

        for (int line = 0; line < detailLines.length; line++) {
            // The slot row sits above the second text line, with frames 20 pixels apart; a slot
            // holding -1 shows only its frame.
            if (line == 1 && detailFlags != null && detailFlags.length > 0) {
                for (int i = 0; i < detailFlags.length; i++) {
                    graphics.drawImage(GameResources.fontImage, detailX + 12 + i * 20, detailY + 12 + extraY, Graphics.HCENTER | Graphics.VCENTER);
                    if (detailFlags[i] != -1) {
                        GameResources.drawSpriteSimple(graphics, detailFlags[i], detailX + 12 + i * 20,
                                detailY + 12 + extraY);
                    }
                }

                // Every line after the slot row is pushed down 18 pixels to make room.
                extraY += 18;
            }

            // Empty lines are skipped but keep their vertical space; other lines use the same
            // leading-digit font rule as the item list.
            if (!detailLines[line].equals("")) {
                int fontIndex = (byte) (detailLines[line].charAt(0) - 48);
                int start = 1;
                if (!Board.isPlainChar(detailLines[line].charAt(0))) {
                    fontIndex = 0;
                    start = 0;
                }

                BitmapFont.fontArray[fontIndex >= 5 ? 0 : fontIndex].drawString(graphics,
                        detailLines[line].substring(start), detailX + 4,
                        detailY + 4 + line * (BaseScreen.itemCount + 2) + extraY, 0);
            }
        }
    }

    /**
     * Per-frame tick that ticks the parent, advances the arrow animations and, with no popup or
     * menu showing, lets the active scroller update the selection or detail position.
     */
    public final void onEnter() {
        if (parentScreen != null) {
            parentScreen.onEnter();
        }

        // Counting down and resetting at zero gives blinkOffset the repeating cycle 5, 4, 3, 2, 1.
        if (blinkOffset > 0) {
            blinkOffset -= 1;
        }

        if (blinkOffset <= 0) {
            blinkOffset = 5;
        }

        // The shifts move back to 0 by one pixel per tick, five ticks after a tab change.
        if (iconShift < 0) {
            iconShift += 1;
        }

        if (labelShift > 0) {
            labelShift -= 1;
        }

        // Scroller input is skipped while a popup or the menu is showing.
        if (Game.popup == null && !Game.menu.enabled) {
            if (detailOpen) {
                // The scroller reports a row index in mode; it is adopted only when one of its
                // flags is set.
                FlagHolder state = detailScroll.step();
                if (state.enabled || state.visible) {
                    detailScrollOffset = state.mode;
                }

                detailScroll.animate();
            } else {
                FlagHolder state = listScroll.step();
                if (state.enabled || state.visible) {
                    selection = state.mode;
                }

                // A tap below the header in the list area consumes the press and fires the left
                // soft key when the scroller reports a row.
                if (Game.hitTest(panelX, panelY + 30, panelWidth, panelHeight - 30)
                        && Game.pointerPressed) {
                    Game.pointerPressed = false;
                    if (state.mode != -1 && leftKey != null) {
                        leftKey.action.execute();
                    }
                }

                listScroll.animate();
            }
        }

        super.onEnter();
    }

    /**
     * Handles key navigation first: with the header focused, left and right change tabs and down
     * moves focus into the list; otherwise up and down move the selection or scroll the detail.
     * Tap handling follows after the base class update.
     */
    public final void update() {
        // Each handled key flag is cleared so that one press moves only one step.
        if (locked) {
            if (Game.keys[4]) {
                Game.keys[4] = false;
                tabIndex -= 1;
                if (tabIndex < 0) {
                    tabIndex = tabNames.length - 1;
                }

                iconShift = -5;
                this.listScroll.reset();
                selection = -1;
                updateCommands();
            } else if (Game.keys[6]) {
                Game.keys[6] = false;
                tabIndex += 1;
                if (tabIndex > tabNames.length - 1) {
                    tabIndex = 0;
                }

                labelShift = 5;
                this.listScroll.reset();
                selection = -1;
                updateCommands();
            }

            // Moving down from the header selects the first row and gives the list focus.
            if (Game.keys[8]) {
                Game.keys[8] = false;
                selection = 0;
                locked = false;
                updateCommands();
            }
        } else {
            Vector items = (Vector) tabItems.elementAt(tabIndex);
            int size = items.size();
            // On the form, moving up past the first row returns focus to the header, and moving
            // down wraps through the current sub-tab's labels.
            if (listMode && tabIndex == 1) {
                if (Game.keys[2]) {
                    Game.keys[2] = false;
                    selection -= 1;
                    if (selection <= -1) {
                        selection = -1;
                        locked = true;
                        updateCommands();
                    }

                    // The scroller is moved to selection times its row scale so the selected row
                    // stays in view.
                    this.listScroll.scrollTo(selection * this.listScroll.scale);
                } else if (Game.keys[8]) {
                    Game.keys[8] = false;
                    selection += 1;
                    if (selection > menuLabels[subTab].length - 1) {
                        selection = 0;
                    }

                    this.listScroll.scrollTo(selection * this.listScroll.scale);
                }
            } else if (!locked) {
                if (Game.keys[2]) {
                    Game.keys[2] = false;
                    // With the detail open, up and down move through its lines and wrap at both
                    // ends instead of changing the selection.
                    if (detailOpen) {
                        detailScrollOffset -= 1;
                        if (detailScrollOffset < 0) {
                            detailScrollOffset = detailLines.length - 1;
                        }

                        detailScroll.scrollTo(detailScrollOffset * detailScroll.scale);
                    } else {
                        selection -= 1;
                        // Moving up past the first item returns focus to the header, as on the
                        // form.
                        if (selection <= -1) {
                            selection = -1;
                            locked = true;
                        }

                        updateCommands();
                        this.listScroll.scrollTo(selection * this.listScroll.scale);
                    }
                } else if (Game.keys[8]) {
                    Game.keys[8] = false;
                    if (detailOpen) {
                        detailScrollOffset += 1;
                        if (detailScrollOffset > detailLines.length - 1) {
                            detailScrollOffset = 0;
                        }

                        detailScroll.scrollTo(detailScrollOffset * detailScroll.scale);
                    } else {
                        selection += 1;
                        // Moving down past the last item wraps to the first.
                        if (selection > size - 1) {
                            selection = 0;
                        }

                        updateCommands();
                        this.listScroll.scrollTo(selection * this.listScroll.scale);
                    }
                }
            }
        }

        super.update();
        // Taps are handled only when no popup, menu or detail panel is showing.
        if (Game.popup == null && !Game.menu.enabled && !detailOpen) {
            switch (tabIndex) {
                case 0:
                    // On tab 0, a tap in the 100-pixel value column across four rows picks a row.
                    // With itemCount 12, the rows are 22 pixels high, so a tap 50 pixels below
                    // panelY + 30 selects row 2 and fires the left key.
                    if (Game.pointerPressed && Game.hitTest(
                            Game.screenWidth / 2 - 40 <= panelX + 6 + maxLabelWidth
                                    ? panelX + 6 + maxLabelWidth : Game.screenWidth / 2 - 40,
                            panelY + 30, 100, 4 * (BaseScreen.itemCount + 10))) {
                        int row = (Game.pointerY - (panelY + 30)) / (BaseScreen.itemCount + 10);
                        Game.pointerPressed = false;
                        updateCommands();
                        if (row >= 0 && row <= 3) {
                            selection = row;
                            if (leftKey != null) {
                                leftKey.action.execute();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

            // Any other tap gives the list focus; a tap on the header's left half goes to the
            // previous tab and one on its right half goes to the next.
            if (Game.pointerPressed) {
                locked = false;
                Game.pointerPressed = false;
                // a tap on the tab header switches to the previous or next tab
                if (Game.pointerY >= panelY && Game.pointerY <= panelY + 25) {
                    if (Game.pointerX > panelX && Game.pointerX < Game.screenWidth / 2) {
                        tabIndex -= 1;
                        if (tabIndex < 0) {
                            tabIndex = tabNames.length - 1;
                        }

                        iconShift = -5;
                        listScroll.reset();
                        selection = -1;
                        updateCommands();
                    } else if (Game.pointerX < Game.screenWidth / 2 + panelWidth / 2
                            && Game.pointerX > Game.screenWidth / 2) {
                        tabIndex += 1;
                        if (tabIndex > tabNames.length - 1) {
                            tabIndex = 0;
                        }

                        labelShift = 5;
                        listScroll.reset();
                        selection = -1;
                        updateCommands();
                    }
                }

                // After a tap, a non-empty tab with no selection selects its first row.
                if (((Vector) tabItems.elementAt(tabIndex)).size() > 0 && selection == -1) {
                    selection = 0;
                }

                updateCommands();
            }
        }
    }

    /**
     * Submits the form and switches tab 1 to the result list: sub-tab 0 sends its five choices,
     * with unitIndex shifted to start at 1, and sub-tab 1 sends the title.
     */
    public final void activate() {
        listMode = false;
        selection = -1;
        if (subTab == 0) {
            ServerSender.getInstance().sendSixBytes(valueIndex, optionCodes[labelIndex], extraIndex, unitIndex + 1,
                    counter);
            return;
        }
        if (subTab == 1) {
            ServerSender.getInstance().sendByteString(title);
        }
    }

    /**
     * Acts on the selected row; it is ignored while the input panel from showItemOptions is the
     * current screen.
     */
    public final void onFire() {
        if (Game.currentScreen == LabelPanel.getInstance()) {
            return;
        }
        // In the tab 1 result list and on other tabs, touch mode offers the detail command in a
        // menu, while key mode opens the detail directly.
        if (tabIndex == 1) {
            if (!listMode) {
                if (Game.touchMode) {
                    Vector commands = new Vector();
                    commands.addElement(thirdCommand);
                    Game.menu.setItems(commands, 2);
                    return;
                }
                loadDetail();
                return;
            }
            Vector entries = new Vector();
            if (subTab == 0) {
                // Each form row opens its own chooser: option, value or unit lists whose actions
                // store the choice, a numeric text input for row 1, and 16 numbered entries, 0 to
                // 15, for the counter.
                switch (selection) {
                    case 0:
                        for (int i = 0; i < optionLabels.length; i++) {
                            entries.addElement(new MenuItem(optionLabels[i], new Dispatcher(this)));
                        }
                        Game.menu.setItems(entries, 2);
                        return;
                    case 1:
                        Game.textPanel.setup(STRINGS[56], new ParseValueAction(this), 3, 3, true);
                        Game.popup = Game.textPanel;
                        return;
                    case 2:
                        for (int i = 0; i < valueLabels.length; i++) {
                            entries.addElement(new MenuItem(valueLabels[i], new ScreenSwitchAction(this)));
                        }
                        Game.menu.setItems(entries, 2);
                        return;
                    case 3:
                        for (int i = 0; i < unitLabels.length; i++) {
                            entries.addElement(new MenuItem(unitLabels[i], new MenuOpenAction3(this)));
                        }
                        Game.menu.setItems(entries, 2);
                        return;
                    case 4:
                        for (int i = 0; i < 16; i++) {
                            entries.addElement(new MenuItem(new StringBuffer(STRINGS[57]).append(i).toString(),
                                    new ActionHandler(this)));
                        }
                        Game.menu.setItems(entries, 2);
                        break;
                    default:
                        break;
                }
                return;
            }
            // On sub-tab 1, any selected row opens text input for the title through ScoreLoader.
            if (subTab == 1 && selection > -1) {
                Game.textPanel.setup(STRINGS[55], new ScoreLoader(this), 0, 25, true);
                Game.popup = Game.textPanel;
                return;
            }
        } else {
            if (Game.touchMode) {
                Vector commands = new Vector();
                commands.addElement(thirdCommand);
                Game.menu.setItems(commands, 2);
                return;
            }
            loadDetail();
        }
    }

    /**
     * Replaces tab 3's list with the result of Item.listUnlocked(); updateCommands calls it
     * whenever tab 3 is current.
     */
    public static void setTabCounts() {
        tabItems.setElementAt(Item.listUnlocked(), 3);
    }

    /**
     * True only on tab 0, or on the tab 1 result list, when the list has focus, the selection is a
     * valid row and that item's tier is positive.
     */
    public final boolean canSelect() {
        if (tabIndex == 0) {
            if (((Vector) tabItems.elementAt(tabIndex)).size() > 0 && !locked
                    && selection < ((Vector) tabItems.elementAt(tabIndex)).size()) {
                if (selection < 0) {
                    return false;
                }

                Item item = (Item) ((Vector) tabItems.elementAt(tabIndex)).elementAt(selection);
                if (item.tier > 0) {
                    return true;
                }
            }
        } else if (tabIndex == 1 && !listMode && ((Vector) tabItems.elementAt(tabIndex)).size() > 0 && !locked
                && selection < ((Vector) tabItems.elementAt(tabIndex)).size()) {
            if (selection < 0) {
                return false;
            }

            Item item = (Item) ((Vector) tabItems.elementAt(tabIndex)).elementAt(selection);
            if (item.tier > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets centerKey for the current tab and state. When tab 0 is unlocked, empty and has nothing
     * selectable, centerKey keeps its previous value.
     */
    public final void updateCommands() {
        if (tabIndex == 3) {
            setTabCounts();
        }

        // Tab 0 checks, in order: a selectable item, header focus, then a non-empty list.
        if (tabIndex == 0) {
            if (canSelect()) {
                centerKey = new MenuItem(STRINGS[44], new MenuInitCommand(this));
                return;
            }
            if (locked) {
                centerKey = new MenuItem("", new NoOpPanelCommand(this));
                return;
            }
            if (((Vector) tabItems.elementAt(tabIndex)).size() > 0) {
                centerKey = new MenuItem(STRINGS[58], new TabItemSelectAction(this));
                return;
            }
        } else {
            if (tabIndex == 1) {
                centerKey = new MenuItem(STRINGS[44], new PageMenuBuilder(this));
                return;
            }
            if (tabIndex == 2) {
                centerKey = firstCommand;
                return;
            }
            if (tabIndex == 3) {
                centerKey = secondCommand;
                return;
            }
            // Tab 4 keeps an active command while either items or a positive balance remain.
            if (tabIndex == 4) {
                Vector items = (Vector) tabItems.elementAt(tabIndex);
                if (items.size() <= 0 && credits <= 0L) {
                    centerKey = new MenuItem("", new NullTask(this));
                    return;
                }
                centerKey = new MenuItem(STRINGS[44], new OptionsMenuAction(this, items));
                return;
            }
            // Tab 5 shows a blank key while empty or while the header has focus.
            if (tabIndex == 5) {
                if (((Vector) tabItems.elementAt(tabIndex)).size() == 0 || locked) {
                    centerKey = new MenuItem("", new EmptyMenuAction(this));
                    return;
                }
                centerKey = new MenuItem(STRINGS[44], new MainMenuCommand(this));
            }
        }
    }

    // Packet 62, the market's answer to a search or a page, opening the market over the current screen:
    // b tab, s page, s pages, l credits, b n, n x (s id, s item, b amount, b colour, U seller, i buy-out, i bid).
    public static void readPacket(ByteStreamBuffer packet) {
        // The tab byte must be 0 to 5. If a read fails, the IOException is dropped, leaving any
        // counters already read updated while the tab's list stays unchanged. A negative count
        // byte gives an empty list.
        try {
            if (Game.menuScreen == null) {
                Game.menuScreen = new MenuScreen();
            }
            int tab = packet.getInStream().readByte();
            tabCounts[tab] = packet.getInStream().readShort();
            tabSlots[tab] = packet.getInStream().readShort();
            credits = packet.getInStream().readLong();
            Vector items = new Vector();
            byte count = packet.getInStream().readByte();
            for (int i = 0; i < count; i++) {
                Item item = new Item();
                item.extraValue = packet.getInStream().readShort();
                item.itemId = packet.getInStream().readShort();
                item.amount = packet.getInStream().readByte();
                item.groupId = packet.getInStream().readByte();
                item.title = packet.getInStream().readUTF();
                item.price = packet.getInStream().readInt();
                item.tier = packet.getInStream().readInt();
                items.addElement(item);
            }
            tabItems.setElementAt(items, tab);
            // Opens the screen over the current one only if it is not already showing, then
            // refreshes the soft keys for the new data.
            MenuScreen menu = (MenuScreen) Game.menuScreen;
            if (Game.currentScreen != menu) {
                menu.activateFrom(Game.currentScreen);
            }
            menu.updateCommands();
        } catch (java.io.IOException e) {
        }
    }

    /**
     * Reloading resets detailScrollOffset to 0, so an open panel returns to its first line.
     */
    public final void refreshDetailIfOpen() {
        if (detailOpen) {
            loadDetail();
        }
    }

    /**
     * These static accessors give the separate action classes read and write access to the private
     * form and focus state.
     */
    public static int getTabIndex(MenuScreen menu) {
        return menu.tabIndex;
    }

    public static void setLabelIndex(MenuScreen menu, int value) {
        menu.labelIndex = value;
    }

    public static void setValueIndex(MenuScreen menu, int value) {
        menu.valueIndex = value;
    }

    public static int getValueIndex(MenuScreen menu) {
        return menu.valueIndex;
    }

    public static void setUnitIndex(MenuScreen menu, int value) {
        menu.unitIndex = value;
    }

    public static void setExtraIndex(MenuScreen menu, int value) {
        menu.extraIndex = value;
    }

    public static void setCounter(MenuScreen menu, int value) {
        menu.counter = value;
    }

    public static boolean isLocked(MenuScreen menu) {
        return menu.locked;
    }

    public static boolean isListMode(MenuScreen menu) {
        return menu.listMode;
    }

    public static byte getSubTab(MenuScreen menu) {
        return menu.subTab;
    }

    public static void setSubTab(MenuScreen menu, byte value) {
        menu.subTab = value;
    }

    public static void setListMode(MenuScreen menu, boolean value) {
        menu.listMode = false;
    }

    /**
     * Returns its argument for 1 to 5 and 0 for any other value.
     */
    private static int scaleFor(int value) {
        switch (value) {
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

    // Decodes the packed string table: XOR with a rotating key, then length-prefixed entries.
    private static void fillStringTable(String encoded, int key, String[] table, int offset) {
        // Each character is XORed with the key and with one of seven masks chosen by its position
        // modulo 7; the result is then read as a run of length-prefixed entries.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 15832;
                    break;
                case 1:
                    mask = 63637;
                    break;
                case 2:
                    mask = 46711;
                    break;
                case 3:
                    mask = 752;
                    break;
                case 4:
                    mask = 51127;
                    break;
                case 5:
                    mask = 21691;
                    break;
                default:
                    mask = 56795;
                    break;
            }
            chars[i] ^= key ^ mask;
        }

        int pos = 0;
        int index = offset;
        // Each entry is one length character followed by that many characters, and entries are
        // stored in consecutive slots starting at offset.
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            // Interning makes equal decoded entries share one String instance.
            table[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
