/*
 * Runs as an action that places one tile's type id on the board at the pixel position of a fixed
 * cell index given at construction.
 */
package dorrara;

public final class CellDrawTask implements Action {
    private Board grid;
    private final ItemStack tile;
    private final int cellIndex;
    
    public CellDrawTask(Board grid, ItemStack tile, int cellIndex) {
        this.grid = grid;
        this.tile = tile;
        this.cellIndex = cellIndex;
    }
    
    public final void execute() {
        // The cell index maps to an 18-pixel grid row by row, so with 4 columns, index 9 lands at
        // x 9 % 4 * 18 = 18, y 9 / 4 * 18 = 36.
        this.grid.placeAt(tile.typeId, cellIndex % grid.columns * 18, cellIndex / grid.columns * 18);
    }
    
    /**
     * Returns 1 to 5 unchanged and 0 for any other value.
     */
    private static int ordinalOrZero(int index) {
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
            default:
                return 0;
        }
    }
}
