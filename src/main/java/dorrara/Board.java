/*
 * Singleton item panel drawn over the world. setup chooses the tab set, and refresh copies the
 * shown tab's items into entries. update moves the focus between the tab row and the grid from
 * keys and pointer, and keeps the selected row scrolled into view. paint draws the world, frame,
 * tabs, cursor, icons, preview and text. Fire goes to use, which passes bag and type-21 cells to
 * BagGridFireTask; the right soft key returns to the world. The scroll values are statics that
 * BagGridFireTask also recomputes after it moves items.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The item panel: a row of tabs over a grid of 18-pixel cells that holds the items of the shown tab
 * (bag, equipment, shop categories, clan store...). Its one instance is opened from the main menu
 * (InGameMenuScreen) with setup(tab, customized, tab types).
 */
public final class Board extends BaseScreen {

    private static Board instance;

    /** The character whose items the panel shows. */
    public static WalkingSprite owner;
    /** Kind of list the panel sends back with packet -52. */
    public static byte boardType;
    /** Place named by a position notice (packet -37): map and cell. */
    public static byte targetMap;
    public static short targetX;
    public static short targetY;
    /** The record of the last NPC dialog (packet 15): its notice and timed event. */
    public static NpcRecord current;
    /** The hero's info lines (packet 3), or null when there are none. */
    public static String[] infoLines;

    /** The tab types of the open panel, the shown tab, and whether the tab set is not the standard one. */
    public static byte[] order = new byte[0];
    public static int tab;
    public boolean customized;
    /** Whether the focus is on the tab row rather than the grid (keys: left and right switch tabs). */
    public boolean locked;
    /** Kind sent for kind-3 items in the item list (packet 24) in place of the template's, when >= 0. */
    public int overrideKind = -1;
    /** Items of the shown tab; the selected cell; the grid's columns and rows. */
    public Vector entries = new Vector();
    public int selected;
    /** The chosen positions (Position) that SubmitSelectedIdsAction sends as -36 sub 1; nothing in the present code fills it. */
    public Vector selectedIds = new Vector();
    public int columns;
    public int rows;
    /** Page of the bag shown (42 cells a page) and the last page. */
    public int page;
    public int pageCount;
    /** Cells of the bag list: the bag's items and stacks, at least 6. */
    public int rowCount = 6;
    /** Size of a cell in pixels. */
    public int cellWidth = 18;
    public int cellHeight = 18;
    /** Vertical scroll of the grid in pixels, where it glides to, and its limit. */
    public static int scroll;
    public static int targetScroll;
    public static int maxScroll;
    /** Horizontal offset of the cell row the item info is shown over. */
    public static int scrollX;
    /** Offset of a label that is too wide for its button (it scrolls through), and the buttons' size. */
    public int scrollOffset;
    public int itemWidth;
    public int itemHeight;
    /** Index in the bag of the item picked with fire (its details are asked for), or -1. */
    private int picked = -1;
    /** Stacks of small items of the shown list (type and count), next to the bag's items. */
    public Vector stacks = new Vector();
    /** Price of the paid action the panel offers (shown in its question, taken from the hero's gold). */
    public int price;
    /** Items bought in the mall tab, sent later. */
    public Vector queueItems = new Vector();
    /** The shop cart: one entry per bought item (its id and the count bought). */
    public Vector itemList = new Vector();
    /** The forge's gem stacks to choose from (the chosen ones are in stacks), and its items for the tray. */
    public Vector sourceItems = new Vector();
    public Vector inventory = new Vector();
    /** The forge tray: the items put into its slots (slot 2 takes the main item; the forge runs with 5). */
    private Item[] tray = new Item[5];
    /** Gems the forge asks for before it runs, and the most it takes. */
    public static int requiredCount;
    public static int maxItems;
    /** What the forge's tray takes: ranks around baseRank, items of activeGroup; slot 2 an item of targetType. */
    public static int baseRank;
    public static int activeGroup;
    public static int targetType;
    /** Text shown at a cell (x, y within the grid), or null. */
    private int textX;
    private int textY;
    /** Ids sent with the game data (packet 1). */
    public Vector idTexts = new Vector();
    /** Level the listed items belong to (packet 23), -1 when each item has its own. */
    public byte listLevel;
    /** Preview image of the chosen item (packet -27). */
    public Image preview;
    /** Text shown under the grid. */
    public String text;
    /** Category of the equipped items the equipment tab lists. */
    public static int targetCategory;
    /** Whether the hero was told once that a skill costs more points than he has (the next try goes on). */
    public boolean costWarned;
    /** Whether skill info is shown in full (key 0 switches). */
    public boolean detailed;
    public int left;
    public int top;
    public int width;
    public int height;
    /** Whether a sub view (an item's details or a question) is open over the grid; back closes it first. */
    public boolean subViewOpen;
    /** Item the panel acted on last, cleared when the panel is reset. */
    public Item selectedItem;
    /** The cell selected before the last reset (kept over resets) and the one the panel starts from. */
    public static int lastSelection;
    public int selection;
    /** Option texts and option list of the panel's question, its caption and the popup it shows. */
    private String[] options;
    private Vector optionList;
    public String caption;
    public static OverlayScreen activePopup;
    /** Whether the panel waits for the server's list. */
    public boolean loading;
    /** Nonzero while the panel is busy (isBusy); the item upgrade's quantity input puts it back to 0. */
    public int busy;
    /** Cleared with the panel's text when the world resets its view (SessionReset). */
    public static boolean active;

    public static Board getInstance() {
        // The first call builds the panel and later calls return the same one, so its state
        // persists between openings.
        return instance == null ? (instance = new Board()) : instance;
    }

    private Board() {
        // Lays out the default 7 by 5 grid of 18-pixel cells before the soft keys are set.
        this.onLeave();
        // Both soft keys have empty labels; the right one closes the panel and the centre one acts
        // on the selected cell.
        this.rightKey = new MenuItem("", new Action() {
            public void execute() {
                close();
            }
        });
        this.centerKey = new MenuItem("", new Action() {
            public void execute() {
                use();
            }
        });
    }

    /**
     * Fire on the grid: in the bag (tab type 0) and the tab whose slots take bag items (type 21), the item
     * or stack under the cursor is picked (BagGridFireTask, the grid being its mode 4). Nothing while the
     * focus is on the tab row.
     */
    public final void use() {
        if (this.locked) {
            return;
        }
        int type = shownTabType();
        if (type == 0 || type == 21) {
            // The grid is passed as mode 4, with the selected cell as the index.
            new BagGridFireTask(this, 4, this.selected).execute();
        }
    }

    /**
     * Uses the selected skill (its server id, skill) on a player: the hero plays it at its level on the target,
     * with no number until the server tells the hit, and it goes out in 51 with the target's id.
     */
    public final void useSkill(WalkingSprite hero, Fighter target, byte skill, boolean mode) {
        // The level is read from Actor.skillLevels at the panel's selected cell.
        hero.reset(target, new SoundCue(2000000, (byte) 0), skill, Actor.skillLevels[this.selected]);
        // Sent with the target's id, 0, the skill id and 0.
        ServerSender.getInstance().sendFourFields(target.objectId, (byte) 0, skill, (short) 0);
    }

    /**
     * Offers the hotkey slots (keys 1, 3, 5) for a learnt skill; the slot chosen takes it (GroupIndexAction),
     * as the settings screen's slot menu does (SidePanelScreen.showLevelMenu).
     */
    public final void useItem(int skill, boolean primary) {
        Vector slots = new Vector();
        for (int i = 0; i < 3; i++) {
            // Labels come from 1 + 2i, giving 1, 3 and 5; each action receives its slot index i.
            slots.addElement(new MenuItem(String.valueOf(1 + (i << 1)), new GroupIndexAction(this, i, skill, primary)));
        }
        Game.menu.setItems(slots, 2);
    }

    /** Type of the shown tab, or -1 when no tab is set. */
    public static int shownTabType() {
        // A tab past the end of order gives -1, so refresh loads nothing and use ignores fire.
        return tab < order.length ? order[tab] : -1;
    }

    /** Opens the panel's tab set: the tab shown first, whether the set is a custom one, the tab types. */
    public final void setup(int tab, boolean customized, byte[] order) {
        Board.tab = tab;
        this.customized = customized;
        Board.order = order;
        // Without touch mode the keys start on the tab row; touch users start in the grid.
        this.locked = !Game.touchMode;
        // resetLayout runs before refresh, so the selection starts at cell 0.
        this.resetLayout();
        this.preview = null;
        this.refresh();
    }

    /** Loads the items of the shown tab: the bag (type 0, Actor.entries) or the owner's equipment (type 1). */
    public final void refresh() {
        // Elements are copied into entries rather than sharing the source Vector, so the grid
        // changes only on the next refresh.
        this.entries.removeAllElements();
        int type = shownTabType();
        Vector source = null;
        if (type == 0) {
            source = Actor.entries;
        } else if (type == 1 && owner != null) {
            source = owner.equipment;
        }
        if (source != null) {
            for (int i = 0; i < source.size(); i++) {
                this.entries.addElement(source.elementAt(i));
            }
        }
        // Rows round up: 15 items in 7 columns give (15 + 6) / 7 = 3 rows. columns must not be 0
        // here; the constructor's onLeave sets 7.
        this.rows = (this.entries.size() + this.columns - 1) / this.columns;
        // Only a selection beyond the last full row jumps back to 0; with 15 items the cursor may
        // rest on cell 20, which is empty.
        if (this.selected >= this.rows * this.columns) {
            this.selected = 0;
        }
    }

    /** Leaves the panel for the world; the next panel starts from the standard tabs. */
    public final void close() {
        // Clears the custom tab set and preview, then executes the world screen.
        this.customized = false;
        this.preview = null;
        Game.world.execute();
    }

    /** Hides the text shown at a cell (done before acting on the selected cell). */
    public final void clearTip() {
        this.text = null;
    }

    public final void setText(String text) {
        // paint adds 18 and subtracts scroll, so this text lands at top + height, just under the
        // grid, whatever the scroll.
        showMessage(this, text, this.width / 2, this.height - 18 + scroll);
    }

    /** Shows a text at a cell of the panel (x, y: the cell's corner within the grid). */
    public static void showMessage(Board board, String text, int x, int y) {
        board.text = text;
        board.textX = x;
        board.textY = y;
    }

    public static int getSelected(Board board) {
        // The bag index BagGridFireTask stores when an item is picked, read again when it is given
        // back.
        return board.picked;
    }

    public static void setSelected(Board board, int index) {
        board.picked = index;
    }

    /** Shows an item's description at a cell, for the character owner. */
    public static void placeItem(Board board, Item item, WalkingSprite owner, int x, int y) {
        showMessage(board, item.describe(false), x, y);
    }

    /** Shows the name of a stack's item (position.y: its type) at a cell. */
    public final void drawPosition(Position position, int x, int y) {
        this.placeAt(position.typeId, x, y);
    }

    /**
     * After an item or gem moved between the forge's tray, its stacks and the bag: reloads the grid and
     * sets the item picked with fire (index, or -1 for none).
     */
    public final void setSelection(int index) {
        setSelected(this, index);
        this.refresh();
    }

    /** Gives a stack chosen for the forge back to the gems to choose from and takes it out of the stacks. */
    public static void releaseItem(Board board, ItemStack item) {
        // The stack is removed first. Its count merges into the first source stack of the same
        // type, and only when none exists does the stack object itself return to sourceItems.
        board.stacks.removeElement(item);
        for (int i = 0; i < board.sourceItems.size(); i++) {
            ItemStack source = (ItemStack) board.sourceItems.elementAt(i);
            if (source.typeId == item.typeId) {
                source.count += item.count;
                return;
            }
        }
        board.sourceItems.addElement(item);
    }

    /** Shows the description of the item of a type at a cell (the tabs other than the bag's). */
    public final void previewAt(short typeId, int x, int y) {
        showMessage(this, GameResources.findEntityByKey(typeId).description, x, y);
    }

    /** Closes the sub view open over the grid. */
    public final void closeSubView() {
        this.subViewOpen = false;
    }

    /** Puts the grid back to its first cell, unscrolled. */
    public final void resetLayout() {
        this.selected = 0;
        // Both scroll values are statics, so this also resets the scroll that BagGridFireTask
        // limits.
        scroll = targetScroll = 0;
    }

    /** Sizes the grid: its pixel size, columns and cells, centred on the screen. */
    public final void layout(int width, int height, int columns, int rowLength, int cellWidth, int cellHeight) {
        this.width = width;
        this.height = height;
        this.columns = columns;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        // Centred on the screen: a screen 240 wide with width 126 gives left 57.
        this.left = (Game.screenWidth - width) / 2;
        this.top = (Game.screenHeight - height) / 2;
    }

    public static void setOptions(Board board, String[] options) {
        board.options = options;
    }

    public static void setOptionList(Board board, Vector optionList) {
        board.optionList = optionList;
    }

    /** Shows the name of the item of a type at a cell. */
    public final void placeAt(short typeId, int x, int y) {
        showMessage(this, GameResources.findEntityByKey(typeId).name, x, y);
    }

    /** Text of the hero's skill at an index: its title and subtitle. */
    public static String lookupTile(Board board, int index) {
        ItemInfo tile = WalkingSprite.tiles[index];
        // Title and subtitle are each wrapped and then joined; the index into WalkingSprite.tiles
        // is not checked.
        return new StringBuffer(Item.wrapLines(tile.title, "")).append(Item.wrapLines(tile.subtitle, "")).toString();
    }

    /** Whether a text line's first character is a digit that picks the line's font. */
    public static boolean isPlainChar(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isBusy(Board board) {
        return board.busy != 0;
    }

    /** Whether the focus is on the tab row (not on a cell). */
    public static boolean isLocked(Board board) {
        return board.locked;
    }

    public static Item[] getTray(Board board) {
        return board.tray;
    }

    /** Counts the forge's filled slots (slots) or the gems of its stacks. */
    public final int countItems(boolean slots) {
        // slots counts the non-null entries among the 5 tray slots; otherwise the counts of all
        // stacks are summed, so stacks of 3 and 2 give 5.
        int n = 0;
        if (slots) {
            for (int i = 0; i < this.tray.length; i++) {
                if (this.tray[i] != null) {
                    n++;
                }
            }
        } else {
            for (int i = 0; i < this.stacks.size(); i++) {
                n += ((ItemStack) this.stacks.elementAt(i)).count;
            }
        }
        return n;
    }

    public final boolean isDetailed() {
        return this.detailed;
    }

    public final void execute() {
        // After the base screen's execute, the grid goes back to the default 7 by 5 layout.
        super.execute();
        this.onLeave();
    }

    public final void onLeave() {
        this.layout(7 * 18, 5 * 18, 7, 0, 18, 18);
    }

    public final void onEnter() {
        Game.world.onEnter();
    }

    public final boolean handleKey(int key) {
        // Returns true only for key 0, which switches the detail view; every other key is left for
        // the caller.
        if (key == Canvas.KEY_NUM0) {
            this.detailed = !this.detailed;
            return true;
        }
        return false;
    }

    /** Shows another tab, its first cell selected. */
    private void showTab(int shown) {
        // A new tab always starts on its first cell.
        tab = shown;
        this.selected = 0;
        this.refresh();
    }

    public final void update() {
        // cells counts whole rows, so the cursor can reach the empty cells of the last row.
        int cells = this.rows * this.columns;
        if (this.locked) {
            // the focus is on the tab row: left and right switch tabs, down enters the grid
            if (Game.isKeyPressed(4)) {
                if (tab > 0) {
                    this.showTab(tab - 1);
                }
            } else if (Game.isKeyPressed(6)) {
                if (tab < order.length - 1) {
                    this.showTab(tab + 1);
                }
            } else if (Game.isKeyPressed(8)) {
                this.locked = false;
                this.selected = 0;
            }
        } else if (Game.isKeyPressed(4)) {
            // Left and right step one cell, running across row ends, and stop at 0 and at the last
            // cell.
            if (this.selected > 0) {
                this.selected--;
            }
        } else if (Game.isKeyPressed(6)) {
            if (this.selected < cells - 1) {
                this.selected++;
            }
        } else if (Game.isKeyPressed(2)) {
            // From the first row, up hands the focus back to the tab row instead of moving.
            if (this.selected >= this.columns) {
                this.selected -= this.columns;
            } else {
                this.locked = true;
            }
        } else if (Game.isKeyPressed(8)) {
            // Down moves only when the cell below lies within the rows.
            if (this.selected + this.columns < cells) {
                this.selected += this.columns;
            }
        }
        // The 18-pixel strip above the grid holds the tabs, one per 18 pixels; the press is
        // consumed, and a touch past the last tab or on the shown tab changes nothing.
        if (Game.pointerPressed && Game.hitTest(this.left, this.top - 18, this.width, 18)) {
            Game.pointerPressed = false;
            int touched = (Game.pointerX - this.left) / 18;
            if (touched < order.length && touched != tab) {
                this.showTab(touched);
            }
        } else if (Game.pointerPressed && Game.hitTest(this.left, this.top, this.width, this.height)) {
            Game.pointerPressed = false;
            // Scroll is added to turn screen y into grid y: with left 57, top 115, scroll 18 and a
            // touch at (95, 150), the row is 53 / 18 = 2 and the column 38 / 18 = 2, giving cell 2
            // * 7 + 2 = 16.
            int touched = ((Game.pointerY - this.top + scroll) / 18) * this.columns + (Game.pointerX - this.left) / 18;
            if (touched < cells) {
                this.locked = false;
                this.selected = touched;
            }
        }
        // The scroll moves just enough to show the selected row: with height 90 and the row at
        // 108, 108 + 18 > 90, so scroll becomes 36.
        int row = this.selected / this.columns * 18;
        if (row < scroll) {
            scroll = row;
        } else if (row + 18 > scroll + this.height) {
            scroll = row + 18 - this.height;
        }
        super.update();
    }

    public final void paint(Graphics g) {
        // The world is drawn first, so the panel appears over it.
        Game.world.paint(g);
        // The frame reaches 5 pixels past each side and 23 above the grid so that the tab row fits
        // inside it.
        GameResources.drawTiledArea(g, this.left - 5, this.top - 23, this.width + 10, this.height + 28);
        for (int i = 0; i < order.length; i++) {
            if (i == tab) {
                GameResources.drawFilledBox(g, this.left + i * 18, this.top - 18, 18, 18);
            }
            BitmapFont.fontArray[0].drawString(g, String.valueOf(i + 1), this.left + i * 18 + 9, this.top - 14, 2);
        }
        // Grid drawing is clipped to the grid and shifted up by the scroll; the shift is undone
        // and the clip reset before anything outside the grid is drawn.
        g.setClip(this.left, this.top, this.width, this.height);
        g.translate(0, -scroll);
        g.setColor(16777215);
        // The cursor is drawn before the icons, as a 17 by 17 rectangle within its 18-pixel cell.
        g.drawRect(this.left + this.selected % this.columns * 18, this.top + this.selected / this.columns * 18, 17, 17);
        for (int i = 0; i < this.entries.size(); i++) {
            // Only Item elements get an icon, and an item without a template is skipped.
            if (this.entries.elementAt(i) instanceof Item) {
                ProfileRecord template = GameResources.findTemplate(((Item) this.entries.elementAt(i)).itemId);
                if (template != null) {
                    SpriteManager.drawSprite(g, template.iconId, this.left + i % this.columns * 18 + 1, this.top + i / this.columns * 18 + 1);
                }
            }
        }
        g.translate(0, scroll);
        Game.resetClip(g);
        if (this.preview != null) {
            // The preview's bottom-right corner sits at the panel's right edge, at the top of the
            // tab row.
            g.drawImage(this.preview, this.left + this.width, this.top - 18, Graphics.RIGHT | Graphics.BOTTOM);
        }
        if (this.text != null) {
            BitmapFont.fontMedium.drawString(g, this.text, this.left + this.textX, this.top + this.textY + 18 - scroll, 2);
        }
        super.paint(g);
    }
}
