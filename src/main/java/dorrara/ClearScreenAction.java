/*
 * Action that only calls Game.refresh; its constructor ignores the TextPanel argument.
 */
package dorrara;

public final class ClearScreenAction implements Action {

    public ClearScreenAction(TextPanel task) {
    }

    public final void execute() {
        Game.refresh();
    }
}
