/*
 * A deferred call that captures a board and three values when it is built. On execute it forwards
 * them unchanged to placeAt, and it can run any number of times.
 */
package dorrara;

public final class ScheduledCall implements Action
{
    /**
     * This field is assigned only in the constructor, so every execute targets the same board.
     */
    private Board game;
    private final short code;
    private final int first;
    private final int second;
    
    public ScheduledCall(final Board game, final short code, final int first, final int second) {
        this.game = game;
        this.code = code;
        this.first = first;
        this.second = second;
    }
    
    public final void execute() {
        // code, first and second are passed in that order with no checks.
        this.game.placeAt(this.code, this.first, this.second);
    }
    
    /**
     * Returns the argument when it is 1 through 5, and 0 for anything else.
     */
    private static int constantFor(final int value) {
        switch (value) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
}
