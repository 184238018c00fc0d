/*
 * Turns a numeric mode into one of two setup routines that write a fixed layout into the two rows
 * of WalkingSprite.cells and then persist it with RecordStoreHelper.saveGrid. Mode 1 sends three
 * fixed integer-byte-integer messages to the server and then applies the basic preset; mode 2
 * applies the class-specific presets. Both presets branch on the hero's characterClass and switch
 * Camera.row between 0 and 1 before indexing cells. Camera.row is shared static state read as the
 * row index by every write, so each assignment must come before the writes meant for that row.
 */
package dorrara;

public class ActionDispatcher implements Action {
    /**
     * Selects the routine in execute: 1 runs applyDefaults, 2 runs applyPreset, and any other
     * value makes execute do nothing.
     */
    private int mode;

    public ActionDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute() {
        // Case 2 has no break but is the last case, so nothing falls through; unmatched modes are
        // ignored.
        switch (mode) {
            case 1:
                this.applyDefaults();
                break;
            case 2:
                this.applyPreset();
        }

    }

    private void applyDefaults() {
        // Sends three messages, each with a zero byte and a zero int, before the grid is
        // rewritten.
        ServerSender.getInstance().sendIntByteInt(-29, (byte) 0, 0);
        ServerSender.getInstance().sendIntByteInt(-4, (byte) 0, 0);
        ServerSender.getInstance().sendIntByteInt(-5, (byte) 0, 0);
        // applyBasicPreset only changes the grid for class 2, so for other classes mode 1 ends
        // after the three messages.
        applyBasicPreset();
    }

    private void applyPreset() {
        applyClassPresets();
    }

    /**
     * Classes 1, 3 and 4 share one layout. Class 0 matches it except for slot 5 instead of 4 in
     * row 1 column 0 and a 100 ms pause. Class 2 has its own layout, and any other class leaves
     * the grid untouched.
     */
    public static void applyClassPresets() {
        if (Game.world.hero.characterClass == 1 || Game.world.hero.characterClass == 3 || Game.world.hero.characterClass == 4) {
            // Row 0 gets slots 6 to 8 in columns 0 to 2 and levels 94 and 84 in columns 3 and 4.
            Camera.row = 0;
            WalkingSprite.cells[Camera.row][0].setSlot(6, false);
            WalkingSprite.cells[Camera.row][1].setSlot(7, false);
            WalkingSprite.cells[Camera.row][2].setSlot(8, false);
            WalkingSprite.cells[Camera.row][3].setLevel(94);
            WalkingSprite.cells[Camera.row][4].setLevel(84);
            Camera.row = 1;
            WalkingSprite.cells[Camera.row][4].setSlot(0, false);
            WalkingSprite.cells[Camera.row][3].setSlot(1, false);
            WalkingSprite.cells[Camera.row][1].setSlot(2, false);
            WalkingSprite.cells[Camera.row][2].setSlot(3, false);
            WalkingSprite.cells[Camera.row][0].setSlot(4, true);
            // After saving, this branch leaves Camera.row at 1, while the class 0 and class 2
            // branches set it back to 0.
            RecordStoreHelper.saveGrid();
        }

        if (Game.world.hero.characterClass == 0) {
            Camera.row = 0;
            WalkingSprite.cells[Camera.row][0].setSlot(6, false);
            WalkingSprite.cells[Camera.row][1].setSlot(7, false);
            WalkingSprite.cells[Camera.row][2].setSlot(8, false);
            WalkingSprite.cells[Camera.row][3].setLevel(94);
            WalkingSprite.cells[Camera.row][4].setLevel(84);
            // Pauses 100 ms between the row 0 and row 1 writes; only this branch waits.
            Delay.sleep(100L);
            Camera.row = 1;
            WalkingSprite.cells[Camera.row][4].setSlot(0, false);
            WalkingSprite.cells[Camera.row][3].setSlot(1, false);
            WalkingSprite.cells[Camera.row][1].setSlot(2, false);
            WalkingSprite.cells[Camera.row][2].setSlot(3, false);
            WalkingSprite.cells[Camera.row][0].setSlot(5, true);
            RecordStoreHelper.saveGrid();
            Camera.row = 0;
        }

        // Row 0 holds four slots and one level, and row 1 sets the true flag on columns 0 and 1
        // (slots 4 and 7).
        if (Game.world.hero.characterClass == 2) {
            Camera.row = 0;
            WalkingSprite.cells[Camera.row][0].setSlot(8, false);
            WalkingSprite.cells[Camera.row][1].setSlot(9, false);
            WalkingSprite.cells[Camera.row][2].setSlot(10, false);
            WalkingSprite.cells[Camera.row][3].setSlot(0, false);
            WalkingSprite.cells[Camera.row][4].setLevel(84);
            Camera.row = 1;
            WalkingSprite.cells[Camera.row][0].setSlot(4, true);
            WalkingSprite.cells[Camera.row][1].setSlot(7, true);
            WalkingSprite.cells[Camera.row][2].setSlot(3, false);
            WalkingSprite.cells[Camera.row][3].setSlot(1, false);
            WalkingSprite.cells[Camera.row][4].setSlot(2, false);
            RecordStoreHelper.saveGrid();
            Camera.row = 0;
        }

    }

    /**
     * Fills class 2 mostly with levels instead of slots, but gives row 1 columns 0 and 1 the same
     * slots 4 and 7 with the true flag as applyClassPresets does; other classes are untouched.
     */
    public static void applyBasicPreset() {
        if (Game.world.hero.characterClass == 2) {
            Camera.row = 0;
            WalkingSprite.cells[Camera.row][0].setLevel(123);
            WalkingSprite.cells[Camera.row][1].setLevel(94);
            WalkingSprite.cells[Camera.row][2].setLevel(96);
            WalkingSprite.cells[Camera.row][3].setLevel(93);
            WalkingSprite.cells[Camera.row][4].setLevel(94);
            Camera.row = 1;
            WalkingSprite.cells[Camera.row][0].setSlot(4, true);
            WalkingSprite.cells[Camera.row][1].setSlot(7, true);
            WalkingSprite.cells[Camera.row][2].setLevel(93);
            WalkingSprite.cells[Camera.row][3].setLevel(95);
            WalkingSprite.cells[Camera.row][4].setLevel(94);
            RecordStoreHelper.saveGrid();
            Camera.row = 0;
        }

    }
}
