/*
 * Runs as an action that sends the camera's focused object id to the server under code 4, doing
 * nothing while no object is in focus.
 */
package dorrara;

public final class StatusSendTask implements Action
{
    private Camera board;
    
    public StatusSendTask(final Camera board) {
        this.board = board;
    }
    
    public final void execute() {
        if (this.board.focus != null) {
            final Object target = this.board.focus;
            // The focus must be a CountdownSprite, and its objectId is cut to a byte, so an id of
            // 260 is sent as 4.
            ServerSender.getInstance().sendByteByte((byte)4, (byte)((CountdownSprite)target).objectId);
        }
    }
    
    /**
     * Maps 1 to 5 to themselves and any other value to 0.
     */
    private static int ordinalOrZero(final int n) {
        switch (n) {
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
