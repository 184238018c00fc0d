/*
 * An Action whose execute does nothing; the board argument is ignored.
 */
package dorrara;

public final class IdleTask2 implements Action {

    public IdleTask2(Board board) {
    }

    public final void execute() {
    }
}
