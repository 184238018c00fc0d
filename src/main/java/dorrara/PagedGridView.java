/*
 * Shows a scrollable grid of MenuItems as an overlay above the screen that was current when it
 * opened. One shared instance is used. execute stores the underlying screen, and paint draws that
 * screen first. setLayout must run before setItems, because setItems divides by the column count
 * and uses the cell size. update moves the selection with the direction keys and recomputes the
 * static scroll offset, which paint uses to draw only the rows near the view.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PagedGridView extends BaseScreen {

    /**
     * Created lazily by getInstance; the scroll fields below are static, so every instance shares
     * them.
     */
    private static PagedGridView instance;
    private BaseScreen background;
    private int originX;
    private int originY;
    private int width;
    private int height;
    private String title;
    private int columns;
    private int cellSize;
    public int selected;
    public Vector items;
    private int offsetX;
    private int offsetY;
    private static int scrollY;
    private static int scrollVelocity;
    private static int scrollDelta;
    /**
     * Set only by setItems and clamped there to zero or more; update keeps scrollY at or below it.
     */
    private static int maxScroll;

    public static PagedGridView getInstance() {
        if (instance == null) {
            instance = new PagedGridView();
        }
        return instance;
    }

    public final void execute() {
        // Saved before super.execute so that paint can draw the previous screen beneath the grid.
        this.background = Game.currentScreen;
        super.execute();
    }

    public PagedGridView() {
        this.leftKey = new MenuItem(strings[0], new ResetTask(this));
        this.rightKey = new MenuItem(strings[1], new MenuItemCommand(this));
    }

    public final void setLayout(int x, int y, int width, int height, int columns) {
        this.originX = 20;
        this.originY = 20;
        this.width = width;
        this.height = height;
        this.columns = columns;
        // Cells are square and fill the width minus a 6-pixel margin. For example, width 100 and 4
        // columns give 94 / 4 = 23 per cell. The leftover 94 - 92 = 2 pixels split into an offset
        // of 1, which is used both horizontally and vertically.
        this.cellSize = (this.width - 6) / columns;
        this.offsetY = this.offsetX = (this.width - 6 - this.cellSize * columns) / 2;
    }

    public final void setItems(Vector itemsList, String title) {
        this.title = title;
        this.items = itemsList;
        int pages = 0;
        // Counts one extra row for a partly filled last row, so the row total is the ceiling of
        // size / columns.
        if (itemsList.size() % this.columns != 0) {
            pages = 1;
        }

        // Grid pixel height minus the visible height (height - 32). For example, 10 items, 4
        // columns, cellSize 23 and height 80 give 3 * 23 - 48 = 21.
        maxScroll = (pages + itemsList.size() / this.columns) * this.cellSize - (this.height - 32);
        if (maxScroll < 0) {
            maxScroll = 0;
        }
    }

    public final void onEnter() {
        if (scrollY != scrollY) {
            scrollDelta = scrollY - scrollY << 2;
            scrollVelocity += scrollDelta;
            scrollY += scrollVelocity >> 92 - 88;
            scrollVelocity &= 15;
        }
    }

    public final void update() {
        boolean modified = false;
        if (Game.isKeyPressed(2)) {
            modified = true;
            // Up moves back a whole row only when the selection is not already in the first row.
            if (this.selected / this.columns > 0) {
                this.selected -= this.columns;
            }
        } else if (Game.isKeyPressed(4)) {
            modified = true;
            this.selected -= 1;
            if (this.selected < 0) {
                this.selected = 0;
            }
        } else if (Game.isKeyPressed(6)) {
            modified = true;
            this.selected += 1;
            if (this.selected >= this.items.size()) {
                this.selected = this.items.size() - 1;
            }
        } else if (Game.isKeyPressed(8)) {
            modified = true;
            // Down needs both a later row and an existing cell directly below. From index 7 with
            // 10 items and 4 columns, 7 / 4 = 1 < 2 holds, but 11 is past the end, so the
            // selection stays put.
            if (this.selected / this.columns < this.items.size() / this.columns && this.selected + this.columns < this.items.size()) {
                this.selected += this.columns;
            }
        }

        if (modified) {
            // Centres the selected row in the view, then clamps to 0..maxScroll. Index 9 with 4
            // columns and cellSize 23 is row 2, giving 46 - 49 / 2 = 22, which is clamped to 21.
            scrollY = this.selected / this.columns * this.cellSize - (this.height - 31) / 2;
            if (scrollY < 0) {
                scrollY = 0;
            }

            if (scrollY > maxScroll) {
                scrollY = maxScroll;
            }
        }

        super.update();

    }

    public final void paint(Graphics g) {
        this.background.paint(g);
        Game.paintBackground(g);
        GameResources.drawTitleBar(g, this.originX, this.originY, this.width, this.height);
        BitmapFont.fontLarge.drawString(g, this.title, this.originX + this.width / 2, this.originY + 2, 2);
        // Moves the origin to the content area below the 26-pixel title band, so cell coordinates
        // start at 0,0. The clip keeps cells inside the frame.
        g.translate(this.originX + 3 + this.offsetX, this.originY + 26 + this.offsetY);
        g.setClip(0, 0, this.width - (this.offsetX << 1), this.height - 30 - this.offsetY);
        // Shifting by -scrollY scrolls every cell drawn below without changing the cell
        // coordinates.
        g.translate(0, -scrollY);
        GameResources.drawFilledBox(g, this.selected % this.columns * this.cellSize, this.selected / this.columns * this.cellSize, this.cellSize, this.cellSize);
        // Draws only the first visible row onward, covering the rows that fit plus two more. With
        // scrollY 22, cellSize 23, height 80 and 4 columns, p is 0 and q is min((49 / 23 + 2) * 4,
        // 10) = 10.
        int p = scrollY / this.cellSize * this.columns;
        if (p <= 0) {
            p = 0;
        }
        int q = p + ((this.height - 31) / this.cellSize + 2) * this.columns;
        if (q > this.items.size()) {
            q = this.items.size();
        }
        for (int idx = p; idx < q; ++idx) {
            MenuItem item = (MenuItem) this.items.elementAt(idx);
            // A null entry leaves a gap with no border.
            if (item != null) {
                g.setColor(GameResources.palette[0]);
                g.drawRect(idx % this.columns * this.cellSize, idx / this.columns * this.cellSize, this.cellSize, this.cellSize);
                item.paint(g, idx % this.columns * this.cellSize + this.cellSize / 2, idx / this.columns * this.cellSize + this.cellSize / 2);

            }
        }
        // Called last, so anything the base screen draws lies over the grid.
        super.paint(g);

    }

    public static BaseScreen getHeader(PagedGridView view) {
        return view.background;
    }

    public static void clearTitle(PagedGridView view, String title) {
        view.title = null;
    }

    public static void clearHeader(PagedGridView view, BaseScreen background) {
        view.background = null;
    }

    private static int indexOrZero(int index) {
        // Returns 1 to 5 unchanged and 0 for any other value, e.g. 7 gives 0.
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
        }
        return 0;
    }
    private static final String[] strings = new String[2];

    static {
        decrypt("", 21758, strings, 0);

        int padding = 14589 << 16 | 13248;
    }

    // Undoes the XOR mask and splits the result into length-prefixed strings.
    private static void decrypt(String encrypted, int key, String[] target, int offset) {
        char[] chars = encrypted.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // Works like the other tables: XOR with the key and a mask chosen by position modulo
            // 7, then split into length-prefixed records.
            switch (pos % 7) {

                case 0:
                    mask = 43945;
                    break;

                case 1:
                    mask = 24158;
                    break;

                case 2:
                    mask = 56980;
                    break;

                case 3:
                    mask = 61418;
                    break;

                case 4:
                    mask = 19110;
                    break;

                case 5:
                    mask = 31786;
                    break;

                default:
                    mask = 35859;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }

        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            char size = chars[pos];
            pos++;
            target[index] = new String(chars, pos, size).intern();
            pos += size;
            index++;
        }
    }
}
