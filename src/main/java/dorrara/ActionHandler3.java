/*
 * Runs as an action that tells the server about the host camera's current target, sending the
 * target's object id followed by a zero.
 */
package dorrara;

public final class ActionHandler3 implements Action {

    private Camera host;

    public ActionHandler3(Camera host) {
        this.host = host;
    }

    public final void execute() {
        // The target is cast to Actor, so a target of any other type throws ClassCastException and
        // nothing is sent.
        ServerSender.getInstance().sendByteThenShort(((Actor) host.target).objectId, 0);
    }

    private static int codeValue(int code) {
        switch (code) {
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
