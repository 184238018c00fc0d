/*
 * Screen that lists the player's items in a scrollable strip and arranges five cells around a
 * central one, animating ripples, map effects and particles between them. The constructor fixes
 * shared screen geometry and builds the buttons. layout must run before any painting, because it
 * creates the cell coordinate arrays and then rebuilds the item lists through resetAll and
 * refreshList. Each tick, onEnter advances effects, timers and touch scrollers, update handles
 * keys, and paint draws the strip, cells and a wrapped description panel. Modes 5 and 6 choose the
 * layout. Several lists, the cursors and focusItem are static, so every instance shares them.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ItemSlotScreen extends BaseScreen {

    /**
     * Box geometry shared by all instances, recomputed by each constructor from the display size.
     */
    private static int screenW;
    private static int screenH;
    private static int screenX;
    private static int screenY;
    /**
     * The ItemStacks refreshList collected for the current mode; a touch pick on upPad is
     * range-checked against its size.
     */
    private static Vector entries;
    /**
     * leftPad scrolls the item strip and sets selectedIndex, upPad sets touchIndex, and rightPad
     * scrolls the description text.
     */
    private Scroller leftPad = new Scroller();
    public Scroller rightPad = new Scroller();
    private Scroller upPad = new Scroller();
    private int drawX;
    private int drawY;
    private int listWidth;
    private int panelHeight;
    /**
     * Width in pixels of one strip cell; item i is centred at screenX + 28 * i + 14.
     */
    private int cellWidth = 28;
    public int selectedIndex;
    /**
     * Last index picked on leftPad; -1 in touch mode means nothing is picked yet, so the release
     * handling in onEnter keeps selectedIndex.
     */
    private int leftSelection;
    /**
     * Set to screenH - 54 and used to push the strip and the label box's inner area down.
     */
    private int scrollOffset;
    private int touchIndex;
    private int rightSavedIndex;
    public BaseScreen overlay;
    public String[] lineTexts;
    private String titleText;
    private Vector effectList;
    public boolean showLines;
    /**
     * Modes 5 and 6 select the two drawn layouts; refreshList also filters differently for 0, 2
     * and 3.
     */
    public byte mode;
    /**
     * Cycles 0, 1, 2 in onEnter and picks the row of sprite sheet 10 that placesPaint draws for
     * the non-square cells.
     */
    private byte frame;
    public boolean animating;
    private boolean changed;
    public boolean refresh;
    public boolean spawning;
    public boolean pending;
    private int baseY;
    /**
     * Counts down from itemSize while animating and slides the clip over the cell-4 icon;
     * shiftTimer counts up by the same steps and slides the clip over focusItem in cell 0.
     */
    public int shiftX;
    public int shiftTimer;
    public int itemSize;
    private MenuItem backButton;
    public MenuItem cancelButton;
    public MenuItem infoButton;
    private MenuItem playButton;
    public MenuItem titleButton;
    /**
     * Six flags set as mode 6 paints each slot's item; allVisited needs all six, and
     * clearSelection clears them with visibleSlots.
     */
    private boolean[] drawnSlots;
    public boolean[] visibleSlots;
    private Vector pendingItems;
    private short iconIndex;
    private byte selectionType;
    private byte countValue;
    private Vector particleList;
    private Vector bulletList;
    /**
     * The first visible item whose extraValue is 0, found by refreshList; the strip outlines the
     * matching item in cyan.
     */
    public static Item focusItem;
    public Item slotItemA;
    public Item slotItemB;
    public Item slotItemC;
    public Item slotItemD;
    /**
     * Remembered stacks that refreshList rebinds to the current stack instance with the same
     * typeId and selected state.
     */
    private static ItemStack cursor;
    private static ItemStack cursorB;
    private static ItemStack cursorC;
    public static ItemStack selectedEntry;
    /**
     * Created by layout; index 0 is the central cell, 2 sits above it, 1 and 3 below-left and
     * below-right, and 4 further down.
     */
    private int[] cellXs;
    private int[] cellYs;
    private int[] shadowXs;
    private int[] shadowYs;
    public boolean busy;
    private boolean locked;
    private int lastX;
    private String statusText;
    private Vector expiredEffects;
    /**
     * Countdown from 15 that delays clearing in onEnter; reaching below zero takes 16 ticks.
     */
    private int timer;
    private int shotCooldown;
    /**
     * Number of PathAnimation bursts fired since the last clearSelection; onEnter stops at 3.
     */
    private int idleTimer;
    public byte pressState;
    public byte repeatDelay;
    /**
     * Cell marked by the red box in mode 6; at 2 the strip shows selectedEntry instead of the
     * visible items.
     */
    public byte cursorIndex;
    public static Vector visibleItems;
    public static boolean listDirty;
    private static short configShortA;
    private static short configShortB;
    private static short configShortC;
    private static byte configByteA;
    private static byte configByteB;
    /**
     * Nine labels filled by the static initializer before any constructor reads them.
     */
    private static final String[] strArr = new String[9];

    static {
        decodeStrings("", 29131, strArr, 0);
        int mask = 0x49186927;
        entries = new Vector();
        cursor = null;
        cursorB = null;
        cursorC = null;
        selectedEntry = null;
        visibleItems = new Vector();
        listDirty = true;
        configShortA = -1;
        configShortB = -1;
        configShortC = -1;
        configByteA = 0;
        configByteB = 1;
    }

    /**
     * Empties the scrollers, effect lists and the shared entries list and puts selections back at
     * 0. In touch mode pressState and the saved pad picks become -1, so no stale pick is reused on
     * the next release.
     */
    public final void reset() {
        this.leftPad.reset();
        this.pendingItems.removeAllElements();
        this.upPad.reset();
        this.rightPad.reset();
        this.particleList.removeAllElements();
        this.bulletList.removeAllElements();
        this.effectList.removeAllElements();
        entries.removeAllElements();
        this.selectedIndex = 0;
        this.touchIndex = 0;
        this.locked = false;
        this.animating = false;
        this.pressState = 0;
        this.leftSelection = 0;
        this.rightSavedIndex = 0;
        if (Game.touchMode) {
            this.pressState = -1;
            this.leftSelection = -1;
            this.rightSavedIndex = -1;
        }
        this.rightSavedIndex = 0;
        if (Game.touchMode) {
            this.rightSavedIndex = -1;
        }
    }

    /**
     * Places the five cells for mode 5. Example, non-touch, screenX 5, screenY 5, screenW 176,
     * scrollOffset 166, itemSize 22: startX = 5 + 88 - 44 = 49, so cellXs are 82, 34, 82, 130, 82.
     * startY = 5 + 27 + 69 = 101, so cellYs[0] = 101 - 11 + 3 = 93, cellYs[2] = 49, cellYs[1] and
     * cellYs[3] = 121, and cellYs[4] = 143.
     */
    public final void layout(byte layoutKind, boolean animate) {
        this.mode = 5;
        int startX = screenX + screenW / 2 - 44;
        if (Game.touchMode) {
            startX = screenX + screenW / 4 - 44;
        }

        int startY = screenY + 27 + (this.scrollOffset - 28) / 2;
        this.infoButton.label = strArr[0];
        this.titleText = strArr[1];
        this.pressState = 1;
        this.cellXs = (new int[5]);
        this.shadowXs = (new int[4]);
        this.shadowYs = (new int[4]);
        this.cellYs = (new int[5]);
        this.cellXs[0] = (startX + 44 - 11);
        this.cellXs[1] = (this.cellXs[0] - 48);
        this.cellXs[3] = (this.cellXs[0] + 48);
        this.cellXs[2] = (this.cellXs[0]);
        this.cellYs[0] = (startY - this.itemSize / 2 + 3);
        // Keeps cell 2, which sits 2 * itemSize above cell 0, from rising past the box's title bar
        // at screenY + 27.
        if (this.cellYs[0] - 2 * this.itemSize < screenY + 27)
            this.cellYs[0] = (screenY + 27 + 2 * this.itemSize);

        this.cellYs[2] = (this.cellYs[0] - 2 * this.itemSize);
        this.cellYs[1] = (this.cellYs[0] + 28);
        this.cellYs[3] = (this.cellYs[0] + 28);

        this.shadowXs[0] = (this.cellXs[0]);
        this.shadowXs[1] = (this.cellXs[1]);
        this.shadowXs[2] = (this.cellXs[2]);
        this.shadowXs[3] = (this.cellXs[3]);
        this.shadowYs[0] = (this.cellYs[0]);
        this.shadowYs[1] = (this.cellYs[1]);
        this.shadowYs[2] = (this.cellYs[2]);
        this.shadowYs[3] = (this.cellYs[3]);
        this.lastX = startX + 44 - 1;
        if (Game.touchMode) {
            this.cellYs[2] = (this.cellYs[0] - 2 * this.itemSize + 4);
            this.cellXs[4] = (this.cellXs[0]);
            this.cellYs[4] = (this.cellYs[0] + 40);
        } else {
            this.cellXs[4] = (this.cellXs[0]);
            this.cellYs[4] = (this.cellYs[0] + 50);
        }

        // Effects aimed at cell 2 use baseY, the unmoved y of cell 0, rather than cell 2's own y.
        this.baseY = this.shadowYs[0];
        this.shiftX = this.itemSize;
        this.shiftTimer = 0;
        new StringBuffer(strArr[2]).append(5).toString();
        this.busy = false;
        this.leftKey = this.infoButton;
        // resetAll clears slots and selection and refreshes; in mode 5 refreshList keeps quality-0
        // stacks and takes visibleItems from Item.listEquippable.
        this.resetAll();
        this.refreshList(true, false);
    }

    /**
     * Sizes the box from the display. Example: 240 x 320 display, BaseScreen.itemCount 20. screenW
     * = 230, capped to 176. screenH = 290, capped to 220. That gives screenX = 120 - 88 = 32 and
     * screenY = 150 - 110 = 40, and both are clamped to at least 5. Touch screens 320 or more wide
     * use a 300-wide box with the text panel in its right half.
     */
    public ItemSlotScreen() {
        String[] lines = new String[1];
        lines[0] = "";
        this.lineTexts = lines;
        this.titleText = strArr[3];
        this.effectList = new Vector();
        this.itemSize = 22;
        new Vector();
        this.drawnSlots = new boolean[6];
        this.visibleSlots = new boolean[6];
        this.pendingItems = new Vector();
        this.iconIndex = 0;
        this.selectionType = 0;
        this.countValue = 1;
        this.particleList = new Vector();
        this.bulletList = new Vector();
        this.statusText = strArr[4];
        this.expiredEffects = new Vector();
        this.timer = 15;
        this.shotCooldown = -1;
        this.cursorIndex = 5;
        screenW = Game.screenWidth - 10;
        screenH = Game.screenHeight - BaseScreen.itemCount - 10;
        if (screenW > 176) {
            screenW = 176;
        }

        if (screenH > 220) {
            screenH = 220;
        }

        if (Game.screenWidth >= 320 && Game.touchMode) {
            screenW = 300;
        }

        screenX = Game.screenWidth / 2 - screenW / 2;
        screenY = (Game.screenHeight - BaseScreen.itemCount) / 2 - screenH / 2;
        if (screenY < 5) {
            screenY = 5;
        }

        if (screenX < 5) {
            screenX = 5;
        }

        this.listWidth = screenW;
        // In the wide touch layout the description panel is fixed beside the strip, 8 pixels
        // narrower than half the box; other layouts size it in updateSelection.
        if (Game.touchMode && screenW == 300) {
            this.drawX = screenX + screenW / 2;
            this.drawY = screenY + 55;
            this.listWidth = screenW / 2 - 8;
            this.panelHeight = screenH - 54;
        }

        this.scrollOffset = screenH - 54;
        this.titleButton = new MenuItem(strArr[5], new ConnectAction(this));
        this.playButton = new MenuItem(strArr[6], new NoOpAction(this));
        this.infoButton = new MenuItem(strArr[0], new TargetCheckAction(this));
        this.backButton = new MenuItem(strArr[7], new ContinueAction(this));
        boolean touchLayout = Game.touchMode;

        // The unlabeled cancel button opens the ItemSlotMenuAction popup; touch releases in
        // onEnter also run it.
        this.cancelButton = new MenuItem("", new ItemSlotMenuAction(this));
        this.rightKey = this.backButton;
        this.centerKey = this.cancelButton;
        this.leftSelection = 0;
        if (Game.touchMode) {
            this.leftSelection = -1;
            this.pressState = -1;
            this.rightSavedIndex = -1;
        }

        this.rightSavedIndex = 0;
        if (Game.touchMode) {
            this.rightSavedIndex = -1;
        }
    }

    /**
     * Stores x as iconIndex, y as selectionType and type as countValue, which decide what mode 5
     * reveals in cell 4. Then it puts playButton on the center key, blanks the info label, adds a
     * MapEffect at cell 2 and starts a Ripple toward cell 2 from each cell whose index is not a
     * multiple of 4 (cells 1, 2 and 3 of five).
     */
    public final void onPointer(int x, int y, int type) {
        Game.clearKeys();
        this.iconIndex = (short) x;
        this.selectionType = (byte) y;
        this.countValue = (byte) type;
        int halfFrame = AnimatedEffect.sourceRows[0][10] / 2;
        this.centerKey = this.playButton;
        this.infoButton.label = "";
        MapEffect animatedSprite6 = new MapEffect(this.cellXs[2] + halfFrame - 4, this.baseY + this.itemSize / 2 - 10, 54);
        this.particleList.addElement(animatedSprite6);

        for (int i = 0; i < this.cellXs.length; i++) {
            if (i % 4 != 0) {
                Ripple ripple = new Ripple(this.cellXs[i] + halfFrame - 4, this.cellYs[i] + halfFrame - 10, this.cellXs[2] + halfFrame - 4, this.baseY + this.itemSize / 2 - 10, 40, 2);
                this.bulletList.addElement(ripple);
            }
        }
        this.refresh = true;
    }

    private void paintBullets(Graphics g) {
        for (int i = 0; i < this.bulletList.size(); i++) {
            Ripple ripple = (Ripple) this.bulletList.elementAt(i);
            ripple.render(g);
        }
    }

    private void paintEffects(Graphics g) {
        // Resets the clip first so effects are not cut off by the strip's scroller clip.
        Game.resetClip(g);
        for (int i = 0; i < this.particleList.size(); i++) {
            MapEffect animatedSprite6 = (MapEffect) this.particleList.elementAt(i);
            animatedSprite6.paint(g);
        }
    }

    /**
     * Rebuilds the description lines for the current pick. In mode 6 with cursorIndex 2 it wraps
     * selectedEntry's name and description. Otherwise it wraps the selected visible item's
     * describe text, and the first time an item is shown, with flagFlip false, it sends that
     * item's extraValue with the hero id once. An empty Actor.entries list or an out-of-range
     * selectedIndex returns before any change, panel sizing included.
     */
    public final void updateSelection() {
        if (this.mode == 6) {
            if (Actor.entries.size() == 0) {
                return;
            }

            if (this.selectedIndex < 0 || this.selectedIndex > visibleItems.size() - 1) {
                return;
            }

            if (this.cursorIndex == 2) {
                if (selectedEntry == null) {
                    return;
                }

                ItemData itemData = GameResources.findEntityByKey(selectedEntry.typeId);
                String string = Item.wrapLines(itemData.name, strArr[8]);
                string = new StringBuffer(String.valueOf(string)).append(Item.wrapLines(itemData.description, strArr[8])).toString();
                this.lineTexts = BitmapFont.fontArray[0].wrapText(string, this.listWidth - 10);
            }

            if (this.cursorIndex != 2) {
                Item item2 = (Item) visibleItems.elementAt(this.selectedIndex);
                if (!item2.flagFlip) {
                    item2.flagFlip = true;
                    ServerSender serverSender = ServerSender.getInstance();
                    serverSender.sendBytePair(item2.extraValue, Game.world.hero.id);
                }

                this.lineTexts = BitmapFont.fontArray[0].wrapText(item2.describe(false), this.listWidth - 10);
            }
        }

        if (this.mode == 5) {
            if (Actor.entries.size() == 0) {
                return;
            }

            if (this.selectedIndex < 0 || this.selectedIndex > visibleItems.size() - 1) {
                return;
            }

            Item item2 = (Item) visibleItems.elementAt(this.selectedIndex);
            if (!item2.flagFlip) {
                item2.flagFlip = true;
                ServerSender serverSender = ServerSender.getInstance();
                serverSender.sendBytePair(item2.extraValue, Game.world.hero.id);
            }

            this.lineTexts = BitmapFont.fontArray[0].wrapText(item2.describe(false), this.listWidth - 10);
        }

        // Non-touch panels fit the text. One line gives height 35 centred on a character. Four
        // lines with itemCount 20 give 4 * 20 + 8 = 88, and drawY = screenHeight / 2 - 34. Height
        // is capped at 150 and drawY never goes above screenY.
        if (!Game.touchMode && visibleItems.size() > 0) {
            if (this.lineTexts.length == 1) {
                this.panelHeight = 35;
                this.drawY = Game.screenHeight / 2 - BitmapFont.fontArray[0].getCharHeight() / 2;
            } else {
                this.panelHeight = this.lineTexts.length * BaseScreen.itemCount + 8;
                this.drawY = Game.screenHeight / 2 - this.lineTexts.length * (BaseScreen.itemCount - 3) / 2;
            }

            if (this.drawY < screenY) {
                this.drawY = screenY;
            }

            if (this.panelHeight > 150) {
                this.panelHeight = 150;
            }

            this.drawX = screenX;
        }

        // Showing lines without touch clears the center and left keys, and update then scrolls
        // text instead of moving cursors.
        if (!Game.touchMode) {
            this.showLines = true;
            this.centerKey = null;
            this.leftKey = null;
        }
    }

    /**
     * Fills the panel in 0x645F and outlines it in 0xFFF640, starting 10 pixels below drawY, or 27
     * above it in touch mode, and 8 pixels shorter than panelHeight.
     */
    private void drawCursorBox(Graphics g) {
        int i = 10;

        g.setColor(0x645F);
        if (Game.touchMode) {
            i = -27;
        }

        g.fillRect(this.drawX + 2, this.drawY + i, this.listWidth, this.panelHeight - 8);
        g.setColor(0xFFF640);
        g.drawRect(this.drawX + 2, this.drawY + i, this.listWidth, this.panelHeight - 8);
    }

    private void drawTextLines(Graphics g) {
        Game.resetClip(g);
        // On screens 300 or more wide the panel box is drawn even when no text is shown; narrower
        // screens draw it only alongside the text.
        if (screenW >= 300) {
            this.drawCursorBox(g);
            if (!this.showLines && !Game.touchMode) {
                return;
            }
        } else {
            if (!this.showLines && !Game.touchMode) {
                return;
            }

            this.drawCursorBox(g);
        }

        int i = 0;
        if (Game.touchMode) {
            i = 24;
        }

        // Configures rightPad with one row per line at itemCount - 2 pixels and clips to the
        // panel, so long descriptions scroll.
        this.rightPad.configure(this.lineTexts.length, BaseScreen.itemCount - 2, this.drawX, this.drawY - i, this.listWidth - 2, this.panelHeight - 10, true, 0);
        this.rightPad.clipTo(g, this.drawX, this.drawY + (Game.touchMode ? 2 : 10) - i, this.listWidth - 2, this.panelHeight - 15);

        for (int i2 = 0; i2 < this.lineTexts.length; i2++) {
            if (!this.lineTexts[i2].equals("")) {
                // a leading digit selects the font and is not drawn
                int fontIndex = (byte) (this.lineTexts[i2].charAt(0) - 48);
                int start = 1;
                // When Board.isPlainChar rejects the first char, the whole line is drawn in font
                // 0. Otherwise the char picks the font, so '3Sword' draws 'Sword' in font 3 if '3'
                // is accepted.
                if (!Board.isPlainChar(this.lineTexts[i2].charAt(0))) {
                    fontIndex = 0;
                    start = 0;
                }

                // An index of 5 or more falls back to font 0; rows step itemCount - 3 pixels down
                // from the panel top.
                BitmapFont.fontArray[fontIndex >= 5 ? 0 : fontIndex].drawString(g, this.lineTexts[i2].substring(start), this.drawX + 8, this.drawY + i2 * (BaseScreen.itemCount - 3) + (Game.touchMode ? 6 : 14) - (i + (Game.touchMode ? 2 : 0)), 0);
            }
        }
    }

    public final void paint(Graphics g) {
        // The screen this one was opened from is painted first, so this screen is drawn over it.
        if (this.overlay != null) {
            this.overlay.paint(g);
        }

        // Mode 5 draws the item strip inside the label box. The selected cell is filled gray, a
        // gold divider marks each cell's left edge, and the item matching focusItem's extraValue
        // gets a double cyan outline.
        if (this.mode == 5) {
            GameResources.drawLabelBox(g, screenX, screenY, screenW, screenH, 25, this.titleText, false, this.scrollOffset - 28);
            Game.resetClip(g);
            this.leftPad.configure(visibleItems.size(), this.cellWidth, screenX, screenY + 28 + this.scrollOffset, screenW - 2, 27, false, 0);
            this.leftPad.clipTo(g, screenX + 2, screenY + 23 + this.scrollOffset, screenW - 4, 31);

            for (int i = 0; i < visibleItems.size(); i++) {
                if (this.selectedIndex == i) {
                    g.setColor(0x636363);
                    g.fillRect(screenX + this.cellWidth * i, screenY + 23 + this.scrollOffset, this.cellWidth, 28);
                }

                Item item2 = (Item) visibleItems.elementAt(i);
                item2.draw(g, screenX + this.cellWidth * i + this.cellWidth / 2, screenY + 36 + this.scrollOffset);
                g.setColor(0xDDAC0E);
                g.fillRect(screenX + this.cellWidth * i, screenY + 22 + this.scrollOffset, 1, 29);
                if (focusItem != null && focusItem.extraValue == item2.extraValue) {
                    g.setColor(0x31DFFF);
                    g.drawRect(screenX + this.cellWidth * i + 1, screenY + 23 + this.scrollOffset, this.cellWidth - 2, 28);
                    g.drawRect(screenX + this.cellWidth * i + 2, screenY + 24 + this.scrollOffset, this.cellWidth - 4, 26);
                }
            }

            g.setColor(0xDDAC0E);
            // Closing divider after the last cell, at screenX + 28 * size.
            g.fillRect(screenX + this.cellWidth * visibleItems.size(), screenY + 22 + this.scrollOffset, 1, 29);
            Game.resetClip(g);
        } else if (this.mode == 6) {
            GameResources.drawLabelBox(g, screenX, screenY, screenW, screenH, 25, this.titleText, false, this.scrollOffset - 28);
            Game.resetClip(g);
            if (this.cursorIndex != 2) {
                this.leftPad.configure(visibleItems.size(), this.cellWidth, screenX, screenY + 28 + this.scrollOffset, screenW - 2, 27, false, 0);
                this.leftPad.clipTo(g, screenX + 2, screenY + 23 + this.scrollOffset, screenW - 4, 31);

                for (int i = 0; i < visibleItems.size(); i++) {
                    if (this.selectedIndex == i) {
                        g.setColor(0x636363);
                        g.fillRect(screenX + this.cellWidth * i, screenY + 23 + this.scrollOffset, this.cellWidth, 28);
                    }

                    Item item2 = (Item) visibleItems.elementAt(i);
                    item2.draw(g, screenX + this.cellWidth * i + this.cellWidth / 2, screenY + 36 + this.scrollOffset);
                    g.setColor(0xDDAC0E);
                    g.fillRect(screenX + this.cellWidth * i, screenY + 22 + this.scrollOffset, 1, 29);
                }

                g.setColor(0xDDAC0E);
                g.fillRect(screenX + this.cellWidth * visibleItems.size(), screenY + 22 + this.scrollOffset, 1, 29);
            }

            // With cursorIndex 2, mode 6 shows a single strip cell holding selectedEntry's sprite
            // and its count in place of the visible items.
            if (ItemSlotScreen.selectedEntry != null && this.cursorIndex == 2) {
                g.setColor(0x636363);
                g.fillRect(screenX + 3, screenY + 23 + this.scrollOffset, this.cellWidth - 3, 28);
                GameResources.drawSpriteSimple(g, GameResources.findEntityByKey(ItemSlotScreen.selectedEntry.typeId).weight, screenX + this.cellWidth / 2, screenY + 36 + this.scrollOffset);
                BitmapFont.fontArrayI[3].drawString(g, new StringBuffer(String.valueOf(ItemSlotScreen.selectedEntry.count)).toString(), screenX + this.cellWidth / 2 + this.itemSize / 2, screenY + 50 + this.scrollOffset - BitmapFont.fontArrayI[3].getCharHeight(), 1);

                g.setColor(0xDDAC0E);
                g.fillRect(screenX + this.cellWidth, screenY + 22 + this.scrollOffset, 1, 29);
            }

            Game.resetClip(g);
            // A red square one pixel larger than a cell marks cursorIndex, drawn before
            // placesPaint so the cell sits on top of it.
            g.setColor(0xEA0D0D);
            g.fillRect(this.cellXs[this.cursorIndex] - 1, this.cellYs[this.cursorIndex] - 11, this.itemSize + 2, this.itemSize + 2);
        }

        Game.resetClip(g);
        this.placesPaint(g);
        this.paintBullets(g);
        this.paintEffects(g);
        // Mode 5 draws the ripples a second time, then reveals the cell-4 icon through a clip
        // whose top is cellYs[4] - 12 + shiftX. As shiftX falls from itemSize to 0, the window
        // rises over the icon.
        if (this.mode == 5) {
            this.paintBullets(g);
            g.setClip(this.cellXs[4] + 4, this.cellYs[4] - 15 + this.shiftX + 3, this.itemSize, this.itemSize);
            // selectionType 0 draws the tile icon for iconIndex; anything else draws sprite frame
            // iconIndex + 6500 (e.g. 12 gives 6512) with countValue as a count.
            if (this.selectionType == 0) {
                GameResources.drawShortSprite(g, WalkingSprite.tiles[this.iconIndex].iconId, this.cellXs[4] + 4, this.cellYs[4] - 6, 0);
            } else {
                SpriteManager.drawSpriteFrame(g, (short) (this.iconIndex + 6500), this.cellXs[4] + 12, this.cellYs[4] + 2, 3);
                BitmapFont.fontArrayI[3].drawString(g, new StringBuffer(String.valueOf((int) this.countValue)).toString(), this.cellXs[4] + 18, this.cellYs[4] + 2, 1);
            }
        }

        for (int i = 0; i < this.effectList.size(); i++) {
            MapEffect animatedSprite6 = (MapEffect) this.effectList.elementAt(i);
            animatedSprite6.paint(g);
        }

        // The text panel and then the base screen are drawn last, so they cover the cells and
        // effects.
        this.drawTextLines(g);
        super.paint(g);
    }

    private void placesPaint(Graphics g) {
        // In mode 5 the cells whose index is a multiple of 4 (0 and 4) are white-bordered gray
        // squares. The others come from sprite sheet 10 at row frame, and are skipped while that
        // sheet is not loaded.
        if (this.mode == 5) {
            for (int i = 0; i < this.cellXs.length; i++) {
                if (i % 4 == 0) {
                    g.setColor(0xFFFFFF);
                    g.fillRect(this.cellXs[i], this.cellYs[i] - 10, this.itemSize, this.itemSize);
                    g.setColor(0x636363);
                    g.fillRect(this.cellXs[i] + 1, this.cellYs[i] - 9, this.itemSize - 2, this.itemSize - 2);
                } else if (GameResources.getSpriteA(10) != null) {
                    g.drawRegion(GameResources.getSpriteA(10), 0, this.frame * AnimatedEffect.sourceRows[1][10], AnimatedEffect.sourceRows[0][10], AnimatedEffect.sourceRows[1][10], Sprite.TRANS_NONE, this.cellXs[i] - 3, this.cellYs[i] - 10, 0);
                }
            }
        } else if (this.mode == 6) {
            for (int i = 0; i < this.cellXs.length; i++) {
                g.setColor(0xFFFFFF);
                g.fillRect(this.cellXs[i], this.cellYs[i] - 10, this.itemSize, this.itemSize);
                g.setColor(0x636363);
                g.fillRect(this.cellXs[i] + 1, this.cellYs[i] - 9, this.itemSize - 2, this.itemSize - 2);
            }
        }

        if (this.mode != 1) {
            if (focusItem != null && this.mode != 5 && this.mode != 6) {
                focusItem.draw(g, this.cellXs[0] + 10, this.cellYs[0]);
            }

            // Mode 6 marks drawnSlots as it paints: focusItem sets 5, slotItemA 0, the
            // selectedEntry sprite 1, slotItemB 2, slotItemC 3 and slotItemD 4.
            if (this.mode == 6) {
                if (focusItem != null) {
                    focusItem.draw(g, this.cellXs[5] + this.itemSize / 2, this.cellYs[5] + 1);
                    this.drawnSlots[5] = true;
                }

                if (this.slotItemA != null) {
                    this.slotItemA.draw(g, this.cellXs[1] + this.itemSize / 2, this.cellYs[1] + 1);
                    this.drawnSlots[0] = true;
                }

                if (this.visibleSlots[1]) {
                    GameResources.drawSpriteSimple(g, GameResources.findEntityByKey(ItemSlotScreen.selectedEntry.typeId).weight, this.cellXs[2] + this.itemSize / 2, this.cellYs[2]);
                    this.drawnSlots[1] = true;
                }

                if (this.slotItemB != null) {
                    this.slotItemB.draw(g, this.cellXs[3] + this.itemSize / 2, this.cellYs[3] + 1);
                    this.drawnSlots[2] = true;
                }

                if (this.slotItemC != null) {
                    this.slotItemC.draw(g, this.cellXs[4] + this.itemSize / 2, this.cellYs[4] + 1);
                    this.drawnSlots[3] = true;
                }

                if (this.slotItemD != null) {
                    this.slotItemD.draw(g, this.cellXs[6] + this.itemSize / 2, this.cellYs[6] + 1);
                    this.drawnSlots[4] = true;
                }
            }

            // The clip top is cellYs[0] - itemSize / 4 - 5 + shiftTimer. As shiftTimer grows, the
            // window slides down and focusItem in cell 0 is progressively hidden.
            if (focusItem != null && this.mode == 5) {
                Game.resetClip(g);
                g.setClip(this.cellXs[0], this.cellYs[0] - this.itemSize / 4 + this.shiftTimer - 5, this.itemSize, this.itemSize);
                focusItem.draw(g, this.cellXs[0] + 11, this.cellYs[0] + 1);
            }
        }
    }

    /**
     * Per-tick update. It advances the animations, spawns and retires effects, runs the mode-5 and
     * mode-6 countdowns, drives the touch scrollers or the key scrollers, hit-tests taps in mode
     * 6, and lets the overlay tick too.
     */
    public final void onEnter() {
        // On every other tick while animating, shiftX drops by 1 and shiftTimer rises by 1; with
        // itemSize 22 the reveal takes 44 ticks.
        if (this.animating && Game.tick % 2 == 0 && this.shiftX > 0) {
            this.shiftX -= 1;
            this.shiftTimer += 1;
        }

        int halfFrame = AnimatedEffect.sourceRows[0][10] / 2;

        // Each ripple ticks, and on even ticks a MapEffect is added at its end point. In mode 5,
        // while shiftX is above 4, two particles per tick stream from cell 2 toward cell 4. Once a
        // ripple reports active it is removed, and changed and spawning are set.
        for (int i = 0; i < this.bulletList.size(); i++) {
            Ripple ripple = (Ripple) this.bulletList.elementAt(i);
            if (ripple != null && this.mode == 5) {
                if (this.shiftX > 4) {
                    int sparkOffset = AnimatedEffect.sourceRows[0][10] / 2;
                    for (int i3 = 0; i3 < 2; i3++) {
                        Particle particle = new Particle(this.cellXs[2] + sparkOffset - 4, this.baseY + this.itemSize / 2 - 10, i3 * 2, this.cellYs[4] + this.itemSize / 2 - 10, 0);
                        this.particleList.addElement(particle);
                    }
                }

                if (Game.tick % 2 == 0) {
                    MapEffect animatedSprite6 = new MapEffect(this.cellXs[2] + halfFrame - 4, this.baseY + this.itemSize / 2 - 10, 54);
                    this.particleList.addElement(animatedSprite6);
                }
            }

            ripple.tick();
            if (Game.tick % 2 == 0) {
                MapEffect animatedSprite62 = new MapEffect(ripple.endX, ripple.endY, 54);
                this.particleList.addElement(animatedSprite62);
            }

            if (ripple.active) {
                this.bulletList.removeElement(ripple);
                this.changed = true;
                this.spawning = true;
            }
        }

        for (int i = 0; i < this.particleList.size(); i++) {
            MapEffect animatedSprite6 = (MapEffect) this.particleList.elementAt(i);
            if (animatedSprite6 != null) {
                animatedSprite6.update();
            }

            // A finished effect whose sprite is -1 starts the shiftX reveal; every finished effect
            // is dropped from the list.
            if (animatedSprite6.finished && animatedSprite6.sprite == -1) {
                this.animating = true;
                this.particleList.removeElement(animatedSprite6);
            }

            if (animatedSprite6.finished) {
                this.particleList.removeElement(animatedSprite6);
            }
        }

        // While pending in mode 6, the timer runs 16 ticks. Once it is past zero and every ripple
        // is gone, clearSelection ends the round and the timer rearms at 15.
        if (this.mode == 6 && this.pending) {
            this.centerKey = this.playButton;
            this.titleButton.label = "";
            if (this.timer >= 0) {
                this.timer -= 1;
            }

            if (this.timer < 0 && this.bulletList.size() <= 0) {
                this.timer = 15;
                this.clearSelection();
                this.pending = false;
            }
        }

        if (Game.touchMode && visibleItems.size() > 0) {
            this.updateSelection();
        }

        if (this.shotCooldown >= 0) {
            this.shotCooldown -= 1;
        }

        // In mode 6, after spawning and once shotCooldown has run out, every 15th tick fires a
        // PathAnimation from each non-central cell into cell 0, at most 3 bursts until idleTimer
        // is reset.
        if (this.shotCooldown < 0 && this.spawning && Game.tick % 15 == 0 && this.idleTimer < 3 && this.mode == 6) {
            for (int i = 1; i < this.cellXs.length; i++) {
                PathAnimation pathAnimation = new PathAnimation(this.cellXs[i] + this.itemSize / 2, this.cellYs[i], this.cellXs[0] + this.itemSize / 2, this.cellYs[0]);
                this.effectList.addElement(pathAnimation);
            }

            this.idleTimer += 1;
        }

        for (int i = 0; i < this.effectList.size(); i++) {
            MapEffect animatedSprite6 = (MapEffect) this.effectList.elementAt(i);
            animatedSprite6.update();
            // A finished path animation bursts 10 particles and a MapEffect 50 at cell 0; it is
            // queued in expiredEffects and removed after the loop so the loop's indexes stay
            // aligned.
            if (animatedSprite6.finished) {
                for (int n = 0; n < 10; n++) {
                    Particle particle = new Particle(this.cellXs[0] + this.itemSize / 2, this.cellYs[0], 0, this.cellYs[0] + 80, -1);
                    this.particleList.addElement(particle);
                }

                MapEffect burst = new MapEffect(this.cellXs[0] + this.itemSize / 2, this.cellYs[0], 50);
                this.particleList.addElement(burst);
                this.expiredEffects.addElement(animatedSprite6);
            }
        }

        for (int i = 0; i < this.expiredEffects.size(); i++) {
            this.effectList.removeElement(this.expiredEffects.elementAt(i));
        }

        this.expiredEffects.removeAllElements();
        if (this.mode == 5 || this.mode == 6) {
            this.pressState = 1;
        }

        this.frame = (byte) (this.frame + 1);
        if (this.frame >= 3) {
            this.frame = 0;
        }

        // After a change in mode 5, this waits for all particles to end and then 16 more ticks.
        // Then it drops focusItem, restores the info label and cancel key, and resets everything.
        if (this.changed && this.particleList.size() <= 0 && this.mode == 5) {
            if (this.timer >= 0) {
                this.timer -= 1;
            }

            if (this.timer < 0) {
                focusItem = null;
                this.changed = false;
                this.refresh = false;
                this.timer = 15;
                this.infoButton.label = strArr[0];
                this.centerKey = this.cancelButton;
                this.resetAll();
            }
        }

        if (this.overlay != null) {
            this.overlay.onEnter();
        }

        // repeatDelay counts down to 0; touch picks on leftPad and upPad are ignored until it
        // reaches 0.
        if (this.repeatDelay > 0) {
            this.repeatDelay -= 1;
        }

        if (this.repeatDelay <= 0) {
            this.repeatDelay = 0;
        }

        boolean shouldCheckInput = false;
        boolean upPadMoved = false;
        if (Game.popup == null) {
            if (Game.touchMode) {
                FlagHolder step;
                // Only one pad keeps its finished flag, in the order rightPad, then leftPad, then
                // upPad, so a drag drives a single scroller.
                if (this.rightPad.finished) {
                    this.leftPad.finished = false;
                    this.upPad.finished = false;
                } else if (this.leftPad.finished) {
                    this.rightPad.finished = false;
                    this.upPad.finished = false;
                } else if (this.upPad.finished) {
                    this.leftPad.finished = false;
                    this.rightPad.finished = false;
                }

                if (this.leftPad.finished && !Game.menu.enabled && this.repeatDelay == 0) {
                    this.pressState = 1;
                    step = this.leftPad.step();
                    if (step.enabled || step.visible) {
                        this.selectedIndex = step.mode;
                        this.leftSelection = step.mode;
                        shouldCheckInput = true;
                        if (this.rightKey != null && this.showLines && Game.isConfirmTap()) {
                            this.rightKey.action.execute();
                        }
                    }
                }

                this.leftPad.animate();
                if (this.upPad.finished && !Game.menu.enabled && this.repeatDelay == 0) {
                    this.pressState = 0;
                    step = this.upPad.step();
                    if (step.enabled || step.visible) {
                        this.touchIndex = step.mode;
                        this.rightSavedIndex = step.mode;
                        upPadMoved = true;
                        if (this.rightKey != null && this.showLines && Game.isConfirmTap()) {
                            this.rightKey.action.execute();
                        }
                    }
                }

                this.upPad.animate();
                if (this.rightPad.finished && !Game.menu.enabled) {
                    this.rightPad.step();
                }

                this.rightPad.animate();
                // On release, a completed leftPad pick inside visibleItems, or else an upPad pick
                // inside entries, runs the cancel button's action with the saved index. All three
                // finished flags are then cleared.
                if (!Game.pointerDown) {
                    if (this.leftPad.finished && shouldCheckInput) {
                        if (this.selectedIndex > -1 && this.selectedIndex <= visibleItems.size() - 1) {
                            if (this.leftSelection != -1) {
                                this.selectedIndex = this.leftSelection;
                            }
                            this.cancelButton.action.execute();
                        }
                    } else if (this.upPad.finished && upPadMoved && this.touchIndex > -1 && this.touchIndex <= entries.size() - 1) {
                        if (this.rightSavedIndex != -1) {
                            this.touchIndex = this.rightSavedIndex;
                        }
                        this.cancelButton.action.execute();
                    }

                    this.rightPad.finished = false;
                    this.leftPad.finished = false;
                    this.upPad.finished = false;
                }
            } else if (!this.showLines) {
                FlagHolder step = this.leftPad.step();
                if (step.enabled || step.visible) {
                    this.selectedIndex = step.mode;
                    this.leftPad.scrollTo(this.selectedIndex * (this.cellWidth + 2));
                }

                this.leftPad.animate();
                FlagHolder upStep = this.upPad.step();
                if (upStep.enabled || upStep.visible) {
                    this.touchIndex = upStep.mode;
                    this.upPad.scrollTo(this.touchIndex * (this.cellWidth + 2));
                }

                this.upPad.animate();
            } else {
                this.rightPad.step();
                this.rightPad.animate();
            }
        }

        // A tap in mode 6 is tested against every cell but 0 over x..x+itemSize and
        // y-10..y-10+itemSize. A cell at (34, 121) with size 22 catches (40, 115). A hit moves
        // cursorIndex there, resets the strip pick to 0 and scrolls it to 28; a later cell wins
        // when boxes overlap.
        if (Game.pointerPressed && this.mode == 6) {
            Game.pointerPressed = false;

            for (int i = 1; i < this.cellXs.length; i++) {
                if (Game.pointerX >= this.cellXs[i] && Game.pointerX <= this.cellXs[i] + this.itemSize && Game.pointerY >= this.cellYs[i] - 10 && Game.pointerY <= this.cellYs[i] - 10 + this.itemSize) {
                    this.cursorIndex = (byte) i;
                    this.selectedIndex = 0;
                    this.leftPad.scrollTo(this.cellWidth);
                }
            }
        }

        super.onEnter();
    }

    /**
     * Key input. While text is shown, keys 2 and 8 scroll it 50 pixels, clamped to 0..maxX, and
     * key 2 does nothing in mode 5. Otherwise keys 2 and 8 step cursorIndex, wrapping between 1
     * and 6, and append every held slot item to pendingItems on each press. Mode 6 also resets the
     * strip to index 0.
     */
    public final void update() {
        if (this.showLines) {
            if (Game.keys[2] && this.mode != 5) {
                Game.keys[2] = false;
                this.rightPad.offsetX -= 50;
                if (this.rightPad.offsetX < 0) {
                    this.rightPad.offsetX = 0;
                }
            } else if (Game.keys[8]) {
                Game.keys[8] = false;
                this.rightPad.offsetX += 50;
                if (this.rightPad.offsetX > this.rightPad.maxX) {
                    this.rightPad.offsetX = this.rightPad.maxX;
                }
            }
        } else {
            if (Game.keys[2] && this.mode != 5) {
                Game.keys[2] = false;
                this.cursorIndex -= 1;
                if (this.slotItemA != null) {
                    this.pendingItems.addElement(this.slotItemA);
                }

                if (this.slotItemB != null) {
                    this.pendingItems.addElement(this.slotItemB);
                }

                if (this.slotItemC != null) {
                    this.pendingItems.addElement(this.slotItemC);
                }

                if (focusItem != null) {
                    this.pendingItems.addElement(focusItem);
                }

                if (this.slotItemD != null) {
                    this.pendingItems.addElement(this.slotItemD);
                }

                if (this.cursorIndex < 1) {
                    this.cursorIndex = 6;
                }

                if (this.mode == 6) {
                    this.selectedIndex = 0;
                    this.leftPad.scrollTo(this.cellWidth);
                }
            } else if (Game.keys[8]) {
                Game.keys[8] = false;
                if (this.slotItemA != null) {
                    this.pendingItems.addElement(this.slotItemA);
                }

                if (this.slotItemB != null) {
                    this.pendingItems.addElement(this.slotItemB);
                }

                if (this.slotItemC != null) {
                    this.pendingItems.addElement(this.slotItemC);
                }

                if (focusItem != null) {
                    this.pendingItems.addElement(focusItem);
                }

                if (this.slotItemD != null) {
                    this.pendingItems.addElement(this.slotItemD);
                }

                this.cursorIndex += 1;
                if (this.cursorIndex > 6) {
                    this.cursorIndex = 1;
                }

                if (this.mode == 6) {
                    this.selectedIndex = 0;
                    this.leftPad.scrollTo(this.cellWidth);
                }
            }

            // Keys 4 and 6 move selectedIndex with wraparound. With 4 items, key 4 from 0 goes to
            // 3 and scrolls to 84. With an empty list key 4 leaves -1, which updateSelection's
            // range check ignores.
            if (Game.keys[4]) {
                Game.keys[4] = false;
                this.selectedIndex -= 1;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = visibleItems.size() - 1;
                }

                this.leftPad.scrollTo(this.selectedIndex * this.cellWidth);
            } else if (Game.keys[6]) {
                Game.keys[6] = false;
                this.selectedIndex += 1;
                if (this.selectedIndex > visibleItems.size() - 1) {
                    this.selectedIndex = 0;
                }

                this.leftPad.scrollTo(this.selectedIndex * this.cellWidth);
            }
        }

        super.update();
    }

    /**
     * Rebuilds entries from WalkingSprite.pendingTasks and then WalkingSprite.waiting, keeping
     * armor in mode 0, potions in mode 2, keys in mode 3 and quality-0 kinds otherwise. Stacks
     * taken from waiting are marked selected. A cursor is rebound to a same-typeId stack from
     * pendingTasks only while unselected, and from waiting only while selected. For example, an
     * unselected cursor of typeId 7 moves to the potion stack of typeId 7 in mode 2.
     */
    public final void refreshList(boolean refreshSelection, boolean resetIndex) {
        entries.removeAllElements();
        visibleItems.removeAllElements();
        Vector waitingList = WalkingSprite.pendingTasks;
        int count = waitingList.size();
        boolean foundPendingA = false;
        boolean foundPendingB = false;
        boolean foundPendingC = false;
        for (int i = 0; i < count; i++) {
            ItemStack entry = (ItemStack) waitingList.elementAt(i);
            ItemData entity = GameResources.findEntityByKey(entry.typeId);
            if (this.mode == 0) {
                if (entity.quality == ItemData.KIND_ARMOR) {
                    if (cursor != null && cursor.typeId == entry.typeId && !cursor.selected) {
                        cursor = entry;
                        foundPendingA = true;
                    }

                    entries.addElement(entry);
                }
            } else if (this.mode == 2) {
                if (entity.quality == ItemData.KIND_POTION) {
                    if (cursor != null && cursor.typeId == entry.typeId && !cursor.selected) {
                        cursor = entry;
                    }

                    entries.addElement(entry);
                }
            } else if (this.mode == 3) {
                if (entity.quality == ItemData.KIND_KEY) {
                    if (cursor != null && cursor.typeId == entry.typeId && !cursor.selected) {
                        cursor = entry;
                    }

                    entries.addElement(entry);
                }
            } else if (entity.quality == 0) {
                if (cursor != null && cursor.typeId == entry.typeId && !cursor.selected) {
                    cursor = entry;
                    foundPendingA = true;
                }

                if (cursorB != null && cursorB.typeId == entry.typeId && !cursorB.selected) {
                    cursorB = entry;
                    foundPendingB = true;
                }

                if (cursorC != null && cursorC.typeId == entry.typeId && !cursorC.selected) {
                    cursorC = entry;
                    foundPendingC = true;
                }

                // In mode 6 selectedEntry ends as the last matching pending stack, or keeps its
                // old value if none matched.
                if (this.mode == 6) {
                    selectedEntry = entry;
                }

                entries.addElement(entry);
            }
        }

        waitingList = WalkingSprite.waiting;
        count = waitingList.size();
        boolean foundWaitingA = false;
        boolean foundWaitingB = false;
        boolean foundWaitingC = false;
        for (int i = 0; i < count; i++) {
            ItemStack entry = (ItemStack) waitingList.elementAt(i);
            ItemData entity = GameResources.findEntityByKey(entry.typeId);
            if (this.mode == 0) {
                if (entity.quality == ItemData.KIND_ARMOR) {
                    if (cursor != null && cursor.typeId == entry.typeId && cursor.selected) {
                        cursor = entry;
                        foundWaitingA = true;
                    }

                    entries.addElement(entry);
                    entry.selected = true;
                }
            } else if (this.mode == 2) {
                if (entity.quality == ItemData.KIND_POTION) {
                    if (cursor != null && cursor.typeId == entry.typeId && cursor.selected) {
                        cursor = entry;
                    }

                    entries.addElement(entry);
                    entry.selected = true;
                }
            } else if (this.mode == 3) {
                if (entity.quality == ItemData.KIND_KEY) {
                    if (cursor != null && cursor.typeId == entry.typeId && cursor.selected) {
                        cursor = entry;
                    }

                    entries.addElement(entry);
                    entry.selected = true;
                }
            } else if (entity.quality == 0) {
                if (cursor != null && cursor.typeId == entry.typeId && cursor.selected) {
                    cursor = entry;
                    foundWaitingA = true;
                }

                if (cursorB != null && cursorB.typeId == entry.typeId && cursorB.selected) {
                    cursorB = entry;
                    foundWaitingB = true;
                }

                if (cursorC != null && cursorC.typeId == entry.typeId && cursorC.selected) {
                    cursorC = entry;
                    foundWaitingC = true;
                }

                entries.addElement(entry);
                entry.selected = true;
            }
        }

        // In mode 0 only the first cursor can ever be matched, so cursorB and cursorC always end
        // up null here; cursor is kept only if one of the lists held it.
        if (this.mode == 0) {
            if (!foundPendingA && !foundWaitingA) {
                cursor = null;
            }

            if (!foundPendingB && !foundWaitingB) {
                cursorB = null;
            }

            if (!foundPendingC && !foundWaitingC) {
                cursorC = null;
            }
        }

        // visibleItems is replaced by a new list from Item, chosen by mode, rather than refilled;
        // the first item with extraValue 0 becomes focusItem, and if none has it focusItem is left
        // as it was.
        if (this.mode == 0) {
            visibleItems = Item.listByKind(configByteB);
        } else if (this.mode == 2) {
            visibleItems = Item.listPurchasable(configByteB, 1);
        } else if (this.mode == 3) {
            visibleItems = Item.listExcludingKind(0);
        } else {
            visibleItems = Item.listEquippable();
        }

        for (int i = 0; i < visibleItems.size(); i++) {
            Item item3 = (Item) visibleItems.elementAt(i);
            if (0 == item3.extraValue) {
                focusItem = item3;
                return;
            }
        }
    }

    /**
     * Ends a round. It clears the cursor, slots, pendingItems and both flag arrays, restores the
     * title label and cancel key, and zeroes the burst count. The closing refreshList can set
     * focusItem again.
     */
    private void clearSelection() {
        cursor = null;
        this.titleButton.label = strArr[5];
        this.centerKey = this.cancelButton;
        this.spawning = false;
        this.idleTimer = 0;
        this.slotItemA = null;
        selectedEntry = null;
        this.slotItemB = null;
        this.slotItemC = null;
        this.slotItemD = null;
        this.pendingItems.removeAllElements();
        for (int i = 0; i < this.drawnSlots.length; i++) {
            this.drawnSlots[i] = false;
            this.visibleSlots[i] = false;
        }

        focusItem = null;
        this.refreshList(true, false);
    }

    /**
     * clearSelection refreshes once; cursorB, cursorC and focusItem are then cleared, and a second
     * refresh rebuilds the lists without them, with cursorIndex back on 5.
     */
    private void resetAll() {
        if (this.mode == 5) {
            this.centerKey = this.cancelButton;
        }

        this.spawning = false;
        this.idleTimer = 0;
        this.pending = false;
        this.clearSelection();
        this.cursorIndex = 5;
        this.refresh = false;
        cursorB = null;
        cursorC = null;
        focusItem = null;
        this.refreshList(true, false);
    }

    public final void execute() {
        super.execute();
    }

    /**
     * Keeps the launching screen as overlay so paint and onEnter keep drawing and ticking it
     * behind this one.
     */
    public final void activateFrom(BaseScreen menu) {
        this.overlay = menu;
        super.activateFrom(menu);
    }

    /**
     * True only when all six drawnSlots flags are set, which happens once mode 6 has painted an
     * item in every slot.
     */
    public static boolean allVisited(ItemSlotScreen gw3) {
        for (int i = 0; i < gw3.drawnSlots.length; i++) {
            if (!gw3.drawnSlots[i]) {
                return false;
            }
        }
        return true;
    }

    public static void initCells(ItemSlotScreen gw3) {
        Ripple ripple = new Ripple(gw3.cellXs[6] + gw3.itemSize / 2, gw3.cellYs[6], gw3.cellXs[1] + gw3.itemSize / 2, gw3.cellYs[1], 100, 3, 3);
        gw3.bulletList.addElement(ripple);
        // With five cells the loop links cells 1 to 2, 2 to 3 and 3 to 4 with delays 8, 10 and 12.
        // shotCooldown ends at 12, holding back onEnter's path bursts until the last ripple's
        // delay has passed.
        for (int i = 1; i < gw3.cellXs.length - 1; i++) {
            ripple = new Ripple(gw3.cellXs[i] + gw3.itemSize / 2, gw3.cellYs[i], gw3.cellXs[i + 1] + gw3.itemSize / 2, gw3.cellYs[i + 1], 100, 3, 6 + (i << 1));
            gw3.bulletList.addElement(ripple);
            gw3.shotCooldown = 6 + (i << 1);
        }
    }

    /**
     * Returns true when item3 shares an extraValue with an item in a slot other than the one under
     * the cursor. Cursor 1 skips slotItemA, 3 skips slotItemB, 4 skips slotItemC, 5 skips
     * focusItem and 6 skips slotItemD; any other cursor gives false.
     */
    public static boolean canSelect(ItemSlotScreen gw3, Item item3) {
        switch (gw3.cursorIndex) {
            case 1:
                if (focusItem != null && focusItem.extraValue == item3.extraValue
                        || gw3.slotItemB != null && gw3.slotItemB.extraValue == item3.extraValue
                        || gw3.slotItemC != null && gw3.slotItemC.extraValue == item3.extraValue
                        || gw3.slotItemD != null && gw3.slotItemD.extraValue == item3.extraValue) {
                    return true;
                }
                break;

            case 3:
                if (focusItem != null && focusItem.extraValue == item3.extraValue
                        || gw3.slotItemA != null && gw3.slotItemA.extraValue == item3.extraValue
                        || gw3.slotItemC != null && gw3.slotItemC.extraValue == item3.extraValue
                        || gw3.slotItemD != null && gw3.slotItemD.extraValue == item3.extraValue) {
                    return true;
                }
                break;

            case 4:
                if (focusItem != null && focusItem.extraValue == item3.extraValue
                        || gw3.slotItemB != null && gw3.slotItemB.extraValue == item3.extraValue
                        || gw3.slotItemA != null && gw3.slotItemA.extraValue == item3.extraValue
                        || gw3.slotItemD != null && gw3.slotItemD.extraValue == item3.extraValue) {
                    return true;
                }
                break;

            case 5:
                if (gw3.slotItemA != null && gw3.slotItemA.extraValue == item3.extraValue
                        || gw3.slotItemB != null && gw3.slotItemB.extraValue == item3.extraValue
                        || gw3.slotItemC != null && gw3.slotItemC.extraValue == item3.extraValue
                        || gw3.slotItemD != null && gw3.slotItemD.extraValue == item3.extraValue) {
                    return true;
                }
                break;

            case 6:
                if (focusItem != null && focusItem.extraValue == item3.extraValue
                        || gw3.slotItemB != null && gw3.slotItemB.extraValue == item3.extraValue
                        || gw3.slotItemC != null && gw3.slotItemC.extraValue == item3.extraValue
                        || gw3.slotItemA != null && gw3.slotItemA.extraValue == item3.extraValue) {
                    return true;
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Maps 1 through 5 to themselves and every other key to 0.
     */
    private static int lookupValue(int key) {
        switch (key) {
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

    // Decrypts the packed string table: each entry is a length char followed by its characters.
    private static void decodeStrings(String source, int key, String[] target, int targetStart) {
        char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 35215;
                    break;
                case 1:
                    mask = 21221;
                    break;
                case 2:
                    mask = 58765;
                    break;
                case 3:
                    mask = 41139;
                    break;
                case 4:
                    mask = 1030;
                    break;
                case 5:
                    mask = 16583;
                    break;
                default:
                    mask = 3031;
                    break;
            }
            chars[i] ^= key ^ mask;
        }
        // index moves on once per entry, so target needs room for every entry from targetStart on.
        int pos = 0;
        int index = targetStart;
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            target[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
