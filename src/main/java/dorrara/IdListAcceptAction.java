/*
 * An Action that, when run, passes its stored short array to Game.world.setValues and then
 * refreshes the game.
 */
package dorrara;

public final class IdListAcceptAction implements Action
{
    private final short[] values;
    
    public IdListAcceptAction(final PacketDispatcher packetDispatcher, final short[] values) {
        // The caller's array itself is kept, so later changes to it reach the world.
        this.values = values;
    }
    
    @Override
    public final void execute() {
        Game.world.setValues(this.values);
        Game.refresh();
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other value.
     */
    private static int ordinal(final int n) {
        switch (n) {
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
