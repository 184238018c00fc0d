/*
 * Action that sets Game.popup to null, leaving the rest of the game state as it is.
 */
package dorrara;

public final class ClearWindowAction implements Action {

    public final void execute() {
        Game.popup = null;
    }
}
