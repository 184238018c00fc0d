package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The item panel: a row of tabs over a grid of 18-pixel cells that holds the items of the shown tab
 * (bag, equipment, shop categories, clan store...). Its one instance is opened from the main menu
 * (ItemListScreen2) with setup(tab, customized, tab types).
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
    /** The hero's info lines (packet 3), or null when there are none. */
    public static String[] infoLines;

    /** The tab types of the open panel, the shown tab, and whether the tab set is not the standard one. */
    public byte[] order = new byte[0];
    public int tab;
    public boolean customized;
    /** Kind sent for kind-3 items in the item list (packet 24) in place of the template's, when >= 0. */
    public int overrideKind = -1;
    /** Items of the shown tab; the selected cell; the first row shown. */
    public Vector entries = new Vector();
    public int selected;
    public int scrollOffset;
    public int columns;
    public int rows;
    /** Ids sent with the game data (packet 1). */
    public Vector idTexts = new Vector();
    /** Level the listed items belong to (packet 23), -1 when each item has its own. */
    public byte listLevel;
    /** Preview image of the chosen item (packet -27). */
    public Image preview;
    /** Text shown under the grid. */
    public String text;
    /** Whether skill info is shown in full (key 0 switches). */
    public boolean detailed;
    private int left;
    private int top;
    private int width;
    private int height;

    public static Board getInstance() {
        return instance == null ? (instance = new Board()) : instance;
    }

    private Board() {
        this.onLeave();
        this.rightKey = new MenuItem2("", new Action() {
            public void execute() {
                close();
            }
        });
    }

    /** Type of the shown tab, or -1 when no tab is set. */
    public static int shownTabType() {
        Board board = getInstance();
        return board.tab < board.order.length ? board.order[board.tab] : -1;
    }

    /** Opens the panel's tab set: the tab shown first, whether the set is a custom one, the tab types. */
    public final void setup(int tab, boolean customized, byte[] order) {
        this.tab = tab;
        this.customized = customized;
        this.order = order;
        this.selected = 0;
        this.scrollOffset = 0;
        this.preview = null;
        this.refresh();
    }

    /** Loads the items of the shown tab: the bag (type 0) or the owner's equipment (type 1). */
    public final void refresh() {
        this.entries.removeAllElements();
        int type = shownTabType();
        Vector source = null;
        if (type == 0) {
            source = Actor.items;
        } else if (type == 1 && owner != null) {
            source = owner.equipment;
        }
        if (source != null) {
            for (int i = 0; i < source.size(); i++) {
                this.entries.addElement(source.elementAt(i));
            }
        }
        this.rows = (this.entries.size() + this.columns - 1) / this.columns;
        if (this.selected >= this.rows * this.columns) {
            this.selected = 0;
        }
    }

    /** Leaves the panel for the world; the next panel starts from the standard tabs. */
    public final void close() {
        this.customized = false;
        this.preview = null;
        Game.world.execute();
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final boolean isDetailed() {
        return this.detailed;
    }

    public final void execute() {
        super.execute();
        this.onLeave();
    }

    public final void onLeave() {
        this.columns = 7;
        this.width = this.columns * 18;
        this.height = 5 * 18;
        this.left = (Game.screenWidth - this.width) / 2;
        this.top = (Game.screenHeight - this.height) / 2;
    }

    public final void onEnter() {
        Game.world.onEnter();
    }

    public final boolean handleKey(int key) {
        if (key == Canvas.KEY_NUM0) {
            this.detailed = !this.detailed;
            return true;
        }
        return false;
    }

    public final void update() {
        int cells = this.rows * this.columns;
        if (Game.isKeyPressed(4)) {
            if (this.tab > 0 && this.selected % this.columns == 0) {
                this.tab--;
                this.selected = 0;
                this.refresh();
            } else if (this.selected > 0) {
                this.selected--;
            }
        } else if (Game.isKeyPressed(6)) {
            if (this.tab < this.order.length - 1 && (this.selected % this.columns == this.columns - 1 || this.selected >= cells - 1)) {
                this.tab++;
                this.selected = 0;
                this.refresh();
            } else if (this.selected < cells - 1) {
                this.selected++;
            }
        } else if (Game.isKeyPressed(2)) {
            if (this.selected >= this.columns) {
                this.selected -= this.columns;
            }
        } else if (Game.isKeyPressed(8)) {
            if (this.selected + this.columns < cells) {
                this.selected += this.columns;
            }
        }
        if (Game.pointerPressed && Game.hitTest(this.left, this.top - 18, this.width, 18)) {
            Game.pointerPressed = false;
            int touched = (Game.pointerX - this.left) / 18;
            if (touched < this.order.length && touched != this.tab) {
                this.tab = touched;
                this.selected = 0;
                this.refresh();
            }
        } else if (Game.pointerPressed && Game.hitTest(this.left, this.top, this.width, this.height)) {
            Game.pointerPressed = false;
            int touched = ((Game.pointerY - this.top + this.scrollOffset) / 18) * this.columns + (Game.pointerX - this.left) / 18;
            if (touched < cells) {
                this.selected = touched;
            }
        }
        int row = this.selected / this.columns * 18;
        if (row < this.scrollOffset) {
            this.scrollOffset = row;
        } else if (row + 18 > this.scrollOffset + this.height) {
            this.scrollOffset = row + 18 - this.height;
        }
        super.update();
    }

    public final void paint(Graphics g) {
        Game.world.paint(g);
        GameResources.drawTiledArea(g, this.left - 5, this.top - 23, this.width + 10, this.height + 28);
        for (int i = 0; i < this.order.length; i++) {
            if (i == this.tab) {
                GameResources.drawFilledBox(g, this.left + i * 18, this.top - 18, 18, 18);
            }
            BitmapFont.fontArray[0].drawString(g, String.valueOf(i + 1), this.left + i * 18 + 9, this.top - 14, 2);
        }
        g.setClip(this.left, this.top, this.width, this.height);
        g.translate(0, -this.scrollOffset);
        g.setColor(16777215);
        g.drawRect(this.left + this.selected % this.columns * 18, this.top + this.selected / this.columns * 18, 17, 17);
        for (int i = 0; i < this.entries.size(); i++) {
            if (this.entries.elementAt(i) instanceof Item2) {
                ProfileRecord template = GameResources.findTemplate(((Item2) this.entries.elementAt(i)).itemId);
                if (template != null) {
                    SpriteManager.drawSprite(g, template.iconId, this.left + i % this.columns * 18 + 1, this.top + i / this.columns * 18 + 1);
                }
            }
        }
        g.translate(0, this.scrollOffset);
        Game.resetClip(g);
        if (this.preview != null) {
            g.drawImage(this.preview, this.left + this.width, this.top - 18, 40);
        }
        if (this.text != null) {
            BitmapFont.fontMedium.drawString(g, this.text, Game.centerX, this.top + this.height + 2, 2);
        }
        super.paint(g);
    }
}
