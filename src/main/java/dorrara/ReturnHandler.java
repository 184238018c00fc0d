/*
 * Action that refreshes the board it was built with and then calls the static Game.refresh, in
 * that order.
 */
package dorrara;

public final class ReturnHandler implements Action {
    private Board game;
    
    
    public ReturnHandler(Board game) {
        this.game = game;
    }

    public final void execute() {
        this.game.refresh();
        Game.refresh();
    }

    private static int indexToWidth(int idx) {
        switch (idx) {
        case 1: return 1;
        case 2: return 2;
        case 3: return 3;
        case 4: return 4;
        case 5: return 5;
        default:  return 0;
        } 
    }
}
