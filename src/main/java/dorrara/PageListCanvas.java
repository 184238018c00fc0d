/*
 * Scrollable screen that lists every toast held by Camera, word-wrapped to the panel width, in a
 * framed panel drawn over the game world. onLeave rebuilds the rows, the total line count and the
 * scroll limit from Camera.toasts, and execute runs the base action and then that rebuild. update
 * turns pointer drags, taps and the 8 and 2 keys into changes of scrollY and selectedIndex, which
 * paint then uses to offset the lines and place the highlight. A single shared instance is created
 * lazily by getInstance.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PageListCanvas extends BaseScreen {
    public static PageListCanvas instance;
    /**
     * Vertical content offset in pixels; drag input keeps it between 0 and maxScroll.
     */
    private int scrollY;
    private int scrollVelocity;
    private int momentum;
    private int maxScroll;
    /**
     * Index of the highlighted wrapped line counted across all toasts, not the index of a toast.
     */
    public int selectedIndex;
    /**
     * Sum of the wrapped line counts of all rows, set by onLeave and used to bound selectedIndex.
     */
    public int totalRows;

    private Vector rows = new Vector();

    /**
     * Set once per press, when dragStartY captures scrollY, and cleared on pointer release.
     */
    private boolean dragStarted;
    private int dragStartY;

    private static final String[] labels = new String[2];

    static {
        decodeStrings("", 6157, labels, 0);
        int seed = 0x21951A7D;
    }

    /**
     * Creates the shared instance on first call and returns that same object afterwards.
     */
    public static PageListCanvas getInstance() {
        if (instance == null) {
            instance = new PageListCanvas();
        }
        return instance;
    }

    public final void execute() {
        super.execute();
        onLeave();
    }

    /**
     * Each toast's lines are recomputed and stored on the toast itself, so paint reads the
     * wrapping done here.
     */
    public final void onLeave() {
        this.rows = new Vector();
        this.totalRows = 0;
        for (int i = 0; i < Camera.toasts.size(); ++i) {
            Toast item = (Toast) Camera.toasts.elementAt(i);
            // The wrap width is the screen width minus 44: 20 pixels of panel margin on each side
            // plus a small inset.
            item.lines = BitmapFont.fontSymbols.wrapText(item.text, Game.screenWidth - 44);
            this.rows.addElement(item);
            this.totalRows += item.lines.length;
        }
        // The scroll limit is the content height at 15 pixels per line, minus the panel height,
        // plus 35; for example 30 lines on a 320-pixel screen give 450 - 260 + 35 = 225, and a
        // short list is clamped to 0.
        this.maxScroll = this.totalRows * 15 - (Game.screenHeight - 60) + 35;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
        // Each rebuild returns the view to the top; selectedIndex keeps its old value.
        this.scrollY = this.scrollY = 0;
    }

    public PageListCanvas() {
        // The right soft key gets the first label and a StateResetTask bound to this screen.
        this.rightKey = new MenuItem(labels[0], new StateResetTask(this));
    }

    public final void paint(final Graphics graphics) {
        Game.world.paint(graphics);
        GameResources.drawTitleBar(graphics, 20, 20, Game.screenWidth - 40, Game.screenHeight - 60);
        BitmapFont.fontMedium.drawString(graphics, labels[1], Game.screenWidth / 2, 26, 2);
        // The clip limits drawing to the list area under the title, and the two translations let
        // rows be drawn in content coordinates shifted up by scrollY.
        graphics.setClip(20, 46, Game.screenWidth - 40, Game.screenHeight - 90);
        graphics.translate(20, 47);
        graphics.translate(0, -this.scrollY);
        if (this.rows.size() > 0) {
            // The highlight uses the same 15-pixel line pitch and 2-pixel start as the text loop
            // below, so it lines up with line selectedIndex.
            GameResources.drawFilledBox(graphics, 4, this.selectedIndex * 15 + 2, Game.screenWidth - 49, 15);
        }
        int n = 2;
        for (int i = 0; i < this.rows.size(); ++i) {
            final Toast toast = (Toast) this.rows.elementAt(i);
            for (int j = 0; j < toast.lines.length; ++j) {
                BitmapFont.fontSymbols.drawString(graphics, toast.lines[j], 8, n, 0);
                n += 15;
            }
        }
        Game.paintBackground(graphics);
        // The clip is reset to the full screen before the base class paints its own parts.
        graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        super.paint(graphics);
    }

    public final void update() {
        boolean scrollToSelection = false;
        // Pointer input counts only while the pointer is inside the panel rectangle.
        if (Game.hitTest(20, 20, Game.screenWidth - 40, Game.screenHeight - 60)) {
            if (Game.pointerDown) {
                if (!this.dragStarted) {
                    this.dragStartY = this.scrollY;
                    this.dragStarted = true;
                }
                if (Math.abs(Game.pointerY - Game.pointerStartY) != 0) {
                    // Dragging sets the scroll to the start scroll plus the pointer delta, clamped
                    // to 0..maxScroll; for example starting at 40 with a delta of 25 gives 65.
                    this.scrollY = this.dragStartY + (Game.pointerY - Game.pointerStartY);
                    if (this.scrollY < 0) {
                        this.scrollY = 0;
                    }
                    if (this.scrollY > this.maxScroll) {
                        this.scrollY = this.maxScroll;
                    }
                }
            }
            if (Game.pointerReleased) {
                Game.pointerReleased = false;
                // Release maps the press point to a line, where 47 is the list's top on screen:
                // with scrollY 30 and a press at y 92, (30 + 92 - 47) / 15 = 5, clamped to
                // 0..totalRows - 1.
                this.selectedIndex = (this.scrollY + Game.pointerStartY - 47) / 15;
                if (this.selectedIndex > this.totalRows - 1) {
                    this.selectedIndex = this.totalRows - 1;
                }
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }
                this.dragStarted = false;
            }
        }
        // Key 8 moves the selection down one line and key 2 moves it up one; each flag is cleared
        // as it is used, and at most one of them acts per frame, with 8 checked first.
        if (Game.keys[8]) {
            Game.keys[8] = false;
            ++this.selectedIndex;
            if (this.selectedIndex > this.totalRows - 1) {
                this.selectedIndex = this.totalRows - 1;
            }
            scrollToSelection = true;
        } else if (Game.keys[2]) {
            Game.keys[2] = false;
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }
            scrollToSelection = true;
        }
        // Eased scrolling step; the condition compares the same field and never holds
        if (this.scrollY != this.scrollY) {
            this.momentum = this.scrollY - this.scrollY << 2;
            this.scrollVelocity += this.momentum;
            this.scrollY += this.scrollVelocity >> 4;
            this.scrollVelocity &= 15;
            if (this.scrollY < 0) {
                this.scrollY = 0;
            }
            if (this.scrollY > this.maxScroll) {
                this.scrollY = this.maxScroll;
            }
        }
        if (scrollToSelection) {
            // After a key move the view is placed so the selection sits one fifth of the panel
            // height from its top; for example index 10 on a 320-pixel screen gives 150 - 52 = 98.
            this.scrollY = this.selectedIndex * 15 - (Game.screenHeight - 60) / 5;
        }
        super.update();
    }

    public final void onEnter() {
        // The world's onEnter runs before the base screen's.
        Game.world.onEnter();
        super.onEnter();
    }

    /**
     * Returns n for 1 through 5 and 0 otherwise.
     */
    private static int codeToValue(final int n) {
        switch (n) {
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

    // Unpacks length-prefixed strings from an XOR-encoded character block into the table
    private static void decodeStrings(String packed, int key, String[] table, int offset) {
        char[] chars = packed.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask cycles with period 7 over positions and is combined with the key.
            switch (i % 7) {
                case 0:
                    mask = 0x6B55;
                    break;
                case 1:
                    mask = 0x6383;
                    break;
                case 2:
                    mask = 0xA2C1;
                    break;
                case 3:
                    mask = 0x8F50;
                    break;
                case 4:
                    mask = 0x5660;
                    break;
                case 5:
                    mask = 0xC065;
                    break;
                default:
                    mask = 0x3211;
                    break;
            }
            chars[i] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            // Each table entry is read as a length character followed by that many characters.
            char length = chars[pos];
            pos++;
            table[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
