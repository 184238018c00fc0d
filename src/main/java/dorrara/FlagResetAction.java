/*
 * Action whose execute closes the held scroll menu by clearing its enabled flag.
 */
package dorrara;

public final class FlagResetAction implements Action {
    private ScrollMenu menu;

    public FlagResetAction(final ScrollMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void execute() {
        this.menu.enabled = false;
    }
}
