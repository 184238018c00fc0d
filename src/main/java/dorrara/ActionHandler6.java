/*
 * An action that, when run, calls setMode on its screen with the screen's current mode and a true
 * flag.
 */
package dorrara;

public final class ActionHandler6 implements Action {
    private ItemListScreen screen;

    public ActionHandler6(ItemListScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        // 0x01BD ^ 0x0143 is 0xFE, which is nonzero, so the flag is always true.
        screen.setMode(screen.mode, (0x01BD ^ 0x0143) != 0);
    }

    /**
     * Returns 1 through 5 unchanged and 0 for anything else, such as 0, 6 or -1.
     */
    private static int indexOrZero( final int value )
    {
        switch ( value )
        {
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
