/*
 * Action that hands the owner's selected ids to the server as packet 1, shows a message, and then
 * empties that list so the next submission starts from nothing.
 */
package dorrara;

public final class SubmitSelectedIdsAction implements Action
{

    private StatusReporter owner;
    private static final String strings[] = new String[1];

    public SubmitSelectedIdsAction(StatusReporter owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        // Sent before the clear below, so the ids are still in the vector when it is handed over.
        ServerSender.getInstance().sendIntVector(1, owner.owner.selectedIds);
        Game.showMessage(strings[0], false);
        owner.owner.selectedIds.removeAllElements();
    }

    static
    {
        decodeStrings("", 43260, strings, 0);
        int i = 0x04336951;
    }

    /**
     * Each char is XORed with key and a mask chosen by its position modulo 7; the result is then
     * read as runs, a length char followed by that many chars, each interned into the next target
     * slot from start.
     */
    private static void decodeStrings(String encoded, int key, String target[], int start)
    {
        char chars[] = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++)
        {
            int mask;
            switch (pos % 7)
            {
                case 0:
                    mask = 3904;
                    break;
                case 1:
                    mask = 15819;
                    break;
                case 2:
                    mask = 52190;
                    break;
                case 3:
                    mask = 54278;
                    break;
                case 4:
                    mask = 10568;
                    break;
                case 5:
                    mask = 4478;
                    break;
                default:
                    mask = 15675;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int slot = start;
        while (pos < chars.length)
        {
            char length = chars[pos];
            pos++;
            target[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
