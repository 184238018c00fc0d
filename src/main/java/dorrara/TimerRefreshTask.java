/*
 * Moves one unit of a type from the source entry to the board's stacks. The entry's count drops by
 * one, and the entry leaves sourceItems at zero or below. Then the first stack with the same
 * typeId gains one, or a new stack of count 1 is appended, and the selection is set to -1.
 */
package dorrara;

public final class TimerRefreshTask implements Action
{

    public TimerRefreshTask(Board game, ItemStack item)
    {
        owner = game;
        entry = item;
    }

    public final void execute()
    {
        entry.count -= 1;
        if(entry.count <= 0)
            owner.sourceItems.removeElement(entry);
        // flag starts false (120 ^ 120) and turns true on a match. Example: an entry with count 1
        // and typeId 7, and a stack of 7 holding 3, leaves the entry removed and the stack at 4.
        boolean flag = (238 - 118 ^ 0x78) != 0;
        for(int i = 0; i < owner.stacks.size(); i++)
        {
            ItemStack pending;
            if((pending = (ItemStack)owner.stacks.elementAt(i)).typeId != entry.typeId)
                continue;
            pending.count += 1;
            flag = (208 - 208 ^ 0xb1) != 0;
            break;
        }

        if(!flag)
        {
            ItemStack created;
            (created = new ItemStack(entry.typeId)).count = 1;
            owner.stacks.addElement(created);
        }
        owner.setSelection(224 - 225);
    }

    private static int refreshCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 1;

        case 2:
            return 2;

        case 3:
            return 286 ^ 0x11d;

        case 4:
            return 0x32c ^ 0x328;

        case 5:
            return 503 ^ 0x1f2;
        }
        return 0;
    }

    private Board owner;
    private final ItemStack entry;
}
