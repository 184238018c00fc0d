/*
 * Menu action that, when run, passes its owning MenuScreen and the menu's current selection to
 * MenuScreen.setExtraIndex.
 */
package dorrara;

// Referenced classes of package dorrara:
//            Action, MenuScreen, Game

public final class MenuOpenAction3
    implements Action
{

    private MenuScreen owner;

    public MenuOpenAction3(MenuScreen header)
    {
        owner = header;
    }

    /**
     * Game.menu.selected is read when execute runs, not when the action is created, so it reflects
     * whatever is selected at that moment.
     */
    public final void execute()
    {
        MenuScreen.setExtraIndex(owner, Game.menu.selected);
    }

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 293 ^ 292;

        case 2: // '\002'
            return 556 ^ 558;

        case 3: // '\003'
            return 169 ^ 170;

        case 4: // '\004'
            return 141 ^ 137;

        case 5: // '\005'
            return 421 ^ 416;
        }
        return 34 ^ 34;
    }
}
