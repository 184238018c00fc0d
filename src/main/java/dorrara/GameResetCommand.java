/*
 * If a sub-view is open, it only closes it. Otherwise it resets the board to page 1 with nothing
 * selected: it clears entries, queue, options, caption and popups, resets the world and turns
 * loading off.
 */
package dorrara;

import java.util.Vector;

public final class GameResetCommand implements Action {
    private Board game;

    public GameResetCommand(Board game) {
        this.game = game;
    }

    public final void execute() {
        // An open sub-view uses up this call, and nothing else is reset.
        if (this.game.subViewOpen) {
            this.game.closeSubView();
            return;
        }

        this.game.entries.removeAllElements();
        this.game.selectedItem = null;
        // The selection is saved before resetLayout and the later resets run.
        Board.lastSelection = this.game.selection;
        this.game.resetLayout();
        Game.world.reset();
        this.game.queueItems.removeAllElements();
        Board.setOptions(this.game, (String[])null);
        Board.setOptionList(this.game, (Vector)null);
        this.game.caption = null;
        Board.activePopup = null;
        this.game.selected = 736 - 736;
        this.game.page = 425 - 369 ^ 57;
        this.game.loading = (621 ^ 621) != 0;
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other code.
     */
    private static int gameResetCodeFor(int code) {
        switch (code) {
        case 1: return 686 - 685;
        case 2: return 461 - 196 ^ 267;
        case 3: return 140 - 137;
        case 4: return 904 - 900;
        case 5: return 260 - 255;
        default:
          return 398 - 183 ^ 215;
        }
    }
}
