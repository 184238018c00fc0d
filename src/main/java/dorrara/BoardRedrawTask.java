/*
 * Runs as an action that shows the stats text of one item in a message on the board, at the pixel
 * position of the board's currently selected cell.
 */
package dorrara;

public final class BoardRedrawTask implements Action
{
    private Board view;
    private final Item unit;
    
    public BoardRedrawTask(final Board view, final Item unit) {
        this.view = view;
        this.unit = unit;
    }
    
    public final void execute() {
        // Cells are 18 pixels square and laid out row by row: with 5 columns and selected 7, x is
        // 7 % 5 * 18 = 36 and y is 7 / 5 * 18 = 18.
        Board.showMessage(this.view, this.unit.getStatsText(), this.view.selected % this.view.columns * 18, this.view.selected / this.view.columns * 18);
    }
    
    private static int ordinalOrZero(final int n) {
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
}
