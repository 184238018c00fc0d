/*
 * Does nothing when executed, and the constructor ignores its MenuSetup argument.
 */
package dorrara;

public final class NoopAction3 implements Action {
    public NoopAction3(MenuSetup setup) {
    }

    @Override
    public final void execute() {
    }
}
