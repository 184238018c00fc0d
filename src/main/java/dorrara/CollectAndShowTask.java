/*
 * Runs as a menu action: a fresh Vector is filled by the owning MenuScreen's addMenuItems and then
 * handed to Game.menu.setItems, so the menu shows the screen's items as they are at execution
 * time.
 */
package dorrara;

import java.util.Vector;

public final class CollectAndShowTask implements Action
{

    public final void execute()
    {
        Vector vector = new Vector();
        owner.addMenuItems(vector);
        // The second argument evaluates to 0 (476 ^ 476).
        Game.menu.setItems(vector, 604 - 128 ^ 0x1dc);
    }

    private static int collectCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 0x43 ^ 0x42;

        case 2:
            return 7 ^ 5;

        case 3:
            return 3;

        case 4:
            return 4;

        case 5:
            return 5;
        }
        return 0;
    }

    public CollectAndShowTask(MenuScreen screen)
    {
        owner = screen;
    }

    private MenuScreen owner;
}
