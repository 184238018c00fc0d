/*
 * Runs as an action that sends its stored index to the server as a byte followed by a short of 0,
 * then refreshes the game.
 */
package dorrara;

public final class ItemSelectTask2 implements Action
{
    private Camera board;
    private final int index;
    
    public ItemSelectTask2(final Camera board, final int index) {
        this.board = board;
        this.index = index;
    }
    
    public final void execute() {
        // The send must come before the refresh so the refreshed game follows the request.
        ServerSender.getInstance().sendByteThenShort(this.index, 0);
        Game.refresh();
    }
    
    /**
     * Gives back 1 to 5 as is and 0 for anything else.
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
