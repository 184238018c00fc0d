/*
 * Dismisses the current popup by clearing Game.popup; the screen passed in is ignored.
 */
package dorrara;

public final class ClearHandler implements Action {

    public ClearHandler(EntryTextScreen s) {
    }

    public final void execute() {
        Game.popup = null;
    }

}
