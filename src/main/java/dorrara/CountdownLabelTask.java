/*
 * When Board.current has an active event, shows a message on the stored board with the event's
 * name and its remaining minutes. The label texts come from stringTable, which the static block
 * fills once through decodeLabelStrings.
 */
package dorrara;

public final class CountdownLabelTask implements Action
{

    // XORs the packed text with a rotating key, then splits it into length-prefixed entries.
    private static void decodeLabelStrings(String s, int i, String table[], int j)
    {
        // Each char is XORed with i and with a key chosen by its position modulo 7, so the key
        // pattern repeats every seven chars.
        char chars[] = s.toCharArray();
        for(int k = 0; k < chars.length; k++)
        {
            int l;
            switch(k % 7)
            {
            case 0:
                l = 0xf70a;
                break;

            case 1:
                l = 0xfe1a;
                break;

            case 2:
                l = 0xd8ac;
                break;

            case 3:
                l = 0x2771;
                break;

            case 4:
                l = 0xab44;
                break;

            case 5:
                l = 0xe5cf;
                break;

            default:
                l = 0x2ba7;
                break;
            }
            chars[k] ^= i ^ l;
        }

        // Each entry is one length char followed by that many chars, and j advances once per
        // entry, so table needs room for every entry from j on.
        for(int i1 = 0; i1 < chars.length;)
        {
            char c = chars[i1++];
            table[j++] = (new String(chars, i1, c)).intern();
            i1 += c;
        }

    }

    public CountdownLabelTask(Board board)
    {
        this.board = board;
    }

    public final void execute()
    {
        // Remaining minutes are durationMinutes minus the elapsed milliseconds divided by 60000,
        // truncated: 30 minutes with 330000 ms gone gives 30 - 5 = 25. The event is read from
        // Board.current, but the message goes to this task's board. Both parts are wrapped with
        // stringTable[0], and the last argument is 120.
        if(Board.current.activeEvent != null)
            Board.showMessage(board, (new StringBuffer(String.valueOf(Item.wrapLines(Board.current.activeEvent.name, stringTable[0])))).append(Item.wrapLines((new StringBuffer(stringTable[1])).append(Board.current.activeEvent.durationMinutes - (System.currentTimeMillis() - Board.current.activeEvent.startTime) / 60000L).append(stringTable[2]).toString(), stringTable[0])).toString(), 80, 866 - 746);
    }

    private static int labelCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 1;

        case 2:
            return 34 ^ 0x20;

        case 3:
            return 3;

        case 4:
            return 664 - 660;

        case 5:
            return 5;
        }
        return 0;
    }

    private static final String stringTable[] = new String[3];
    private Board board;

    static 
    {
        decodeLabelStrings("", 23680, stringTable, 0);
        int i = 24762 << 16 | 12723;
    }
}
