/*
 * An Action with no effect; the menu screen argument is ignored.
 */
package dorrara;

public final class NullTask implements Action {
    public NullTask(MenuScreen menuScreen) {
        super();
    }

    public final void execute() {
    }
}
