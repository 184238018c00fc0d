/*
 * Shows a grid of prize cells. Packet 87 sub 0 fills the shared Vector of RenderEntry cells, paint
 * draws them over a tiled panel with the selected cell shaded, and update moves the selection with
 * the direction keys. Most state is static, so readPacket, showItemMessage and the lazily made
 * singleton all share the same items, selection and layout. Sub 1 instead hands the wheel's stop
 * cells to WheelScreen and starts its spin. The screen that was current when the board opened is
 * kept as an overlay, and it is painted and entered before this one.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MenuBoardScreen extends BaseScreen {

    private static MenuBoardScreen instance;

    /**
     * Screen drawn and entered beneath this one. readPacket sets it to whatever was showing when
     * the board opened.
     */
    public BaseScreen overlay;

    /**
     * Scroller that paint configures for the grid's height and clips to. onEnter reads its step
     * result to pick a cell.
     */
    private Scroller cursor = new Scroller();
    public static Vector items;
    private static int originX;
    private static int originY;
    private static int panelWidth;
    private static int panelHeight;
    /**
     * Row-major index into the cellCount cells. update keeps it between 0 and cellCount-1.
     */
    public static int selectedIndex;
    /**
     * Set to 8 in the static initializer. With 32 cells this gives 4 rows.
     */
    private static int columns;
    private static int rows;
    public static short cellCount;
    /**
     * Side of one square cell in pixels, used for drawing, highlight placement and scroll offsets.
     */
    private int cellSize = 20;

    private static final String[] strings = new String[3];

    // ── singleton ─────────────────────────────────────────────────────────

    public static MenuBoardScreen getInstance() {
        // The constructor writes the static panel geometry from Game.screenWidth and
        // Game.screenHeight, so those must be set before the first call.
        if (instance == null) {
            instance = new MenuBoardScreen();
        }
        return instance;
    }

    public final void reset() {
        // Called at the start of every sub-0 packet, so cells from an earlier board never carry
        // over.
        cursor.reset();
        items = new Vector();
        cellCount = (short) 32;
        selectedIndex = 0;
    }

    public final void paint(Graphics g) {
        if (overlay != null) {
            overlay.paint(g);
        }
        Game.resetClip(g);
        GameResources.drawTiledArea(g, originX, originY, panelWidth, panelHeight);
        int i = cellCount;
        // The content height is given in rows, which is cellCount/columns. For example, 32/8 gives
        // 4 rows of 20 pixels.
        int i2 = i / columns;
        this.cursor.configure(i2, this.cellSize, originX + 5, originY + 5, panelWidth, panelHeight - 5, true, 8);
        this.cursor.clipTo(g, originX + 5, originY + 5, panelWidth, panelHeight - 3);
        // The index is split into a row and a column. Index 13 with 8 columns gives row 1 and
        // column 5, so the highlight starts 100 pixels right and 20 pixels down from the panel's
        // inner corner.
        int selY = selectedIndex / columns;
        int selX = selectedIndex - (selY * columns);
        g.setColor(10595790);
        g.fillRect((this.cellSize * selX) + originX + 5, (this.cellSize * selY) + originY + 5, this.cellSize, this.cellSize);
        int tx = 0;
        int ty = 0;
        int c = 0;
        // Items are drawn in list order, each centred in its cell. Drawing stops at the first
        // entry whose scale is not 1, so later entries are not drawn.
        while (true) {
            if (c >= items.size()) {
                break;
            }
            RenderEntry cell = (RenderEntry) items.elementAt(c);
            if (cell.scale != 1) {
                break;
            }
            cell.draw(g, originX + (tx * this.cellSize) + (this.cellSize / 2) + 5,
                    originY + (ty * this.cellSize) + (this.cellSize / 2) + 5);
            // tx and ty step through the grid row-major, wrapping to the next row after columns
            // cells.
            tx = (byte) (tx + 1);
            if (tx >= columns) {
                tx = 0;
                ty = (byte) (ty + 1);
            }
            c++;
        }
        // Outlines are drawn for rows times columns cells. rows is only set in onEnter, so until
        // that runs it is zero and no outlines appear. The base paint comes last, on top of the
        // grid.
        int i3 = 0;
        while (true) {
            int i4 = i3;
            if (i4 >= rows) {
                super.paint(g);
                return;
            }
            for (int i5 = 0; i5 < columns; i5++) {
                g.setColor(8684162);
                g.drawRect((this.cellSize * i5) + originX + 5, (this.cellSize * i4) + originY + 5, this.cellSize, this.cellSize);
            }
            i3 = i4 + 1;
        }
    }

    public final void execute() {
        super.execute();
        // The three soft keys get fresh callbacks bound to this instance each time the board is
        // shown.
        this.centerKey = new MenuItem(strings[0], new ResetCallback(this));
        this.leftKey = new MenuItem(strings[1], new ItemSelectTask(this));
        this.rightKey = new MenuItem(strings[2], new ReloadAction(this));
        this.cursor.reset();
    }

    // Packet 87. Sub 0 opens the board of prizes: b n, n x (b kind, s index, U label). Sub 1 is the answer
    // to the wheel's pull (client 87 with the chosen cell): b n, n x b, the cells the wheel stops at.
    public static void readPacket(ByteStreamBuffer packet) {
        // An IOException ends parsing silently and leaves whatever cells were already added.
        try {
            if (packet.getInStream().readByte() == 0) {
                MenuBoardScreen board = getInstance();
                board.reset();
                byte count = packet.getInStream().readByte();
                for (int i = 0; i < count; i++) {
                    RenderEntry entry = new RenderEntry();
                    entry.kind = packet.getInStream().readByte();
                    entry.index = packet.getInStream().readShort();
                    entry.label = packet.getInStream().readUTF();
                    items.addElement(entry);
                }
                // The overlay is only replaced when another screen is current, so a repeated
                // packet never makes the board its own overlay.
                if (Game.currentScreen != board) {
                    board.overlay = Game.currentScreen;
                }
                board.execute();
                return;
            }
            byte[] stops = new byte[packet.getInStream().readByte()];
            for (int i = 0; i < stops.length; i++) {
                stops[i] = packet.getInStream().readByte();
            }
            // The stop cells are stored on WheelScreen before beginSpin so that the spin can read
            // them.
            WheelScreen.sequence = stops;
            WheelScreen.getInstance().beginSpin();
        } catch (java.io.IOException e) {
        }
    }

    public static void showItemMessage() {
        RenderEntry cell;
        // The message shows only for a cell that exists and is drawn at scale 1. The entry's
        // labels array is used when present; otherwise its single label is wrapped in a
        // one-element array.
        if (selectedIndex < items.size() && selectedIndex >= 0 && (cell = (RenderEntry) items.elementAt(selectedIndex)).scale == 1) {
            Game.showMessages(cell.labels == null ? new String[]{cell.label} : cell.labels);
        }
    }

    public MenuBoardScreen() {
        // The panel is 170 by 90. On a 240 by 320 screen, originX is 120-90=30 and originY is
        // 320-50=270.
        originX = (Game.screenWidth / 2) - 80 - 10;
        originY = Game.screenHeight - 40 - 10;
        panelWidth = 170;
        panelHeight = 90;
    }

    public final void onEnter() {
        if (overlay != null) {
            overlay.onEnter();
        }
        // The selection is only updated while no popup is open. If the scroller's step result is
        // enabled or visible, its mode becomes the selected index.
        if (Game.popup == null) {
            FlagHolder slot = this.cursor.step();
            if (slot.enabled || slot.visible) {
                selectedIndex = slot.mode;
            }
            // rows is recomputed here, for example 32/8 gives 4, and paint uses it for the outline
            // count.
            rows = cellCount / columns;
            this.cursor.animate();
        }
        super.onEnter();
    }

    public final void update() {
        // Each key flag is cleared when handled, so one press moves the selection once. Only one
        // direction is handled per update, in the order 2, 8, 4, 6.
        if (Game.keys[2]) {
            Game.keys[2] = false;
            // Moving up from the top row snaps to cell 0 instead of wrapping: index 5 becomes 0,
            // while index 13 becomes 5.
            if (selectedIndex >= 0 && selectedIndex < columns) {
                selectedIndex = 0;
            } else if (selectedIndex - columns >= 0) {
                selectedIndex -= columns;
            }
            // The scroll target is the selected row's top in pixels; index 27 is in row 3, so it
            // scrolls to 60.
            this.cursor.scrollTo((selectedIndex / columns) * this.cellSize);
        } else if (Game.keys[8]) {
            Game.keys[8] = false;
            // Moving down is refused when the target would pass the last cell: with 32 cells,
            // index 27 plus 8 is 35, so the index stays at 27.
            if (selectedIndex + columns <= cellCount - 1) {
                selectedIndex += columns;
            }
            this.cursor.scrollTo((selectedIndex / columns) * this.cellSize);
        } else if (Game.keys[4]) {
            Game.keys[4] = false;
            selectedIndex--;
            // Moving left from cell 0 wraps to the last cell, 31 when there are 32 cells.
            if (selectedIndex < 0) {
                selectedIndex = cellCount - 1;
            }
            this.cursor.scrollTo((selectedIndex / columns) * this.cellSize);
        } else if (Game.keys[6]) {
            Game.keys[6] = false;
            selectedIndex++;
            // Moving right past the last cell wraps back to 0.
            if (selectedIndex >= cellCount) {
                selectedIndex = 0;
            }
            this.cursor.scrollTo((selectedIndex / columns) * this.cellSize);
        }
        super.update();
    }

    private static int mapSlot(int n) {
        switch (n) {
            case 1:  return 1;
            case 2:  return 2;
            case 3:  return 3;
            case 4:  return 4;
            case 5:  return 5;
            default: return 0;
        }
    }

    // Decodes the length-prefixed string table in place.
    private static void decodeMenuStrings(String blob, int salt, String[] out, int outOff) {
        char[] a = blob.toCharArray();
        for (int i = 0; i < a.length; i++) {
            int key;
            switch (i % 7) {
                case 0:  key = 20319; break;
                case 1:  key = 36294; break;
                case 2:  key = 53599; break;
                case 3:  key = 29224; break;
                case 4:  key = 47950; break;
                case 5:  key = 18268; break;
                default: key = 7195; break;
            }
            // Each char is XORed with the salt and one of seven keys chosen by its position mod 7.
            a[i] = (char) (a[i] ^ salt ^ key);
        }
        int k = 0, cnt = outOff;
        while (k < a.length) {
            // Each entry is a length char followed by that many chars. Entries fill out from
            // outOff, so out needs a slot for every entry.
            int len = a[k++];
            out[cnt++] = new String(a, k, len).intern();
            k += len;
        }
    }

    static {
        // Besides the strings, this sets the default 8 columns and 32 cells. It runs before any
        // constructor or packet read uses them.
        decodeMenuStrings("", 25454, strings, 0);
        int i = 0x6ADC6D87;
        items = new Vector();
        columns = 8;
        cellCount = (short) 32;
    }
}
