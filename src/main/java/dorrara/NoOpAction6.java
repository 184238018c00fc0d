/*
 * Action whose constructor ignores the WheelScreen passed in and whose execute does nothing.
 */
package dorrara;

public final class NoOpAction6 implements Action {
    public NoOpAction6(WheelScreen screen) {}

    public final void execute() {}

    private static int indexToFlag(int idx) {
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
