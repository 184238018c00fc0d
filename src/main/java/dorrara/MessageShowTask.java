/*
 * Sends one value to the server through ServerSender: the item's extraValue with 0 when the list
 * element at index is an Item, otherwise the item's offsetX with 2. The Board argument is not
 * kept.
 */
package dorrara;

import java.util.Vector;

public final class MessageShowTask implements Action
{

    public MessageShowTask(Board board, Vector vector, int i, Object obj)
    {
        list = vector;
        index = i;
        item = obj;
    }

    public final void execute()
    {
        // The type test is on list.elementAt(index) but the cast is on item. So item must be an
        // Item exactly when that element is one, and an ItemInfo otherwise, or a
        // ClassCastException follows.
        if(list.elementAt(index) instanceof Item)
            ServerSender.getInstance().sendShortIntInt(((Item)item).extraValue, 0, 0);
        else
            ServerSender.getInstance().sendShortIntInt(((ItemInfo)item).offsetX, 2, 0);
    }

    private static int showCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 100 ^ 0x65;

        case 2:
            return 0x91 ^ 0x93;

        case 3:
            return 437 - 434 ^ 0;

        case 4:
            return 703 - 699 ^ 0;

        case 5:
            return 931 - 926 ^ 0;
        }
        return 0;
    }

    private final Vector list;
    private final int index;
    private final Object item;
}
