/*
 * Clears Game.popup when executed, ignoring the router passed to its constructor.
 */
package dorrara;

public final class ResetPendingAction implements Action {
    public ResetPendingAction(ActionRouter router) {
    }

    @Override
    public final void execute() {
        Game.popup = null;
    }
}
