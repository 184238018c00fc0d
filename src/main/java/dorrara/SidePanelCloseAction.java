/*
 * Action that SidePanelScreen.buildMenus puts on the left soft key of the in-game selector.
 * Executing it only calls Game.refresh, and the constructor does not keep the screen it is given.
 */
package dorrara;

public final class SidePanelCloseAction
    implements Action
{

    public SidePanelCloseAction(SidePanelScreen screen)
    {
    }

    public final void execute()
    {
        Game.refresh();
    }

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 565 ^ 564;

        case 2: // '\002'
            return 527 ^ 525;

        case 3: // '\003'
            return 750 ^ 749;

        case 4: // '\004'
            return 497 ^ 501;

        case 5: // '\005'
            return 552 ^ 557;
        }
        return 971 ^ 971;
    }
}
