/*
 * Action that asks the held menu screen to load its detail view when run; the screen is fixed at
 * construction.
 */
package dorrara;

public final class MarketDetailTask implements Action
{

    public final void execute()
    {
        target.loadDetail();
    }

    /**
     * Maps case indexes 1 to 5 to fixed values and anything else to 0.
     */
    private static int flushCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 314 ^ 0x13b;

        case 2:
            return 2;

        case 3:
            return 3 ^ 0;

        case 4:
            return 269 ^ 0x109;

        case 5:
            return 5;
        }
        return 0;
    }

    private MenuScreen target;

    public MarketDetailTask(MenuScreen screen)
    {
        target = screen;
    }
}
