/*
 * Looks up the RenderEntry at MenuBoardScreen's shared selectedIndex. An entry with scale 1 opens
 * the WheelScreen and points it at the owning screen's overlay, and any other entry shows the
 * message in stringTable[0]. The table is filled once at class load by decodeStrings.
 */
package dorrara;

public final class ItemSelectTask implements Action
{

    // XORs the packed text with a rotating key, then splits it into length-prefixed entries.
    private static void decodeStrings(String s, int i, String table[], int j)
    {
        // The position modulo 7 picks one of seven constants, and each is XORed with i before it
        // is applied.
        char chars[] = s.toCharArray();
        for(int k = 0; k < chars.length; k++)
        {
            int l;
            switch(k % 7)
            {
            case 0:
                l = 0x6231;
                break;

            case 1:
                l = 0x3094;
                break;

            case 2:
                l = 0x71e7;
                break;

            case 3:
                l = 0x90b0;
                break;

            case 4:
                l = 0xb085;
                break;

            case 5:
                l = 0x9b85;
                break;

            default:
                l = 0xfb2b;
                break;
            }
            chars[k] ^= i ^ l;
        }

        // Entries land in table from index j on, and a length that runs past the end of the array
        // makes the String constructor throw.
        for(int i1 = 0; i1 < chars.length;)
        {
            char c = chars[i1++];
            table[j++] = (new String(chars, i1, c)).intern();
            i1 += c;
        }

    }

    public ItemSelectTask(MenuBoardScreen screen)
    {
        state = screen;
    }

    public final void execute()
    {
        // An index outside 0..size-1 does nothing, so an empty list or an unset selection is
        // ignored.
        if(MenuBoardScreen.selectedIndex >= MenuBoardScreen.items.size() || MenuBoardScreen.selectedIndex < 0)
            return;
        RenderEntry entry = (RenderEntry)MenuBoardScreen.items.elementAt(MenuBoardScreen.selectedIndex);
        if(entry.scale == 1)
        {
            // The screen's own execute runs first. The three fields set after it overwrite
            // whatever it set, leaving the wheel at angle 90, not finished, and tied to this
            // screen's overlay.
            WheelScreen.getInstance().execute();
            WheelScreen.getInstance().subScreen = state.overlay;
            WheelScreen.getInstance().angle = 90;
            WheelScreen.getInstance().finished = false;
            return;
        } else
        {
            Game.showMessage(stringTable[0]);
            return;
        }
    }

    private static int selectCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 25 ^ 0x18;

        case 2:
            return 236 ^ 0xee;

        case 3:
            return 3;

        case 4:
            return 4;

        case 5:
            return 0x86 ^ 0x83;
        }
        return 0;
    }

    private static final String stringTable[] = new String[1];
    private MenuBoardScreen state;

    static 
    {
        decodeStrings("", 28319, stringTable, 0);
        int i = 17480 << 16 | 18209;
    }
}
