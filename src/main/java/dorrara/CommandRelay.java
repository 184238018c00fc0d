/*
 * Action that calls connect on the login screen given to its constructor, once for each execute
 * call, and keeps no other state.
 */
package dorrara;

public final class CommandRelay implements Action {

    private LoginScreen task;

    public CommandRelay(LoginScreen scr) {
        this.task = scr;
    }

    public final void execute() {
        task.connect();
    }

    private static int shiftFor(int key) {
        switch (key) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
