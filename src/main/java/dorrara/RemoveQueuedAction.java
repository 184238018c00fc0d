/*
 * Removes one queued entry from a board. It notifies the server with the stack's group id and a
 * byte of 1, shows a notice from a one-entry string table, then deletes the entry at the index
 * stored at construction.
 */
package dorrara;

public final class RemoveQueuedAction implements Action {
    private Board queue;
    private final ItemStack target;
    /**
     * The index must still be a valid position in queue.entries when execute runs, since
     * removeElementAt throws otherwise; if the list has shifted, a different entry is removed.
     */
    private final int index;
    private static final String[] stringTable = new String[1];

    public RemoveQueuedAction(Board queue, ItemStack target, int index) {
        this.queue = queue;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void execute() {
        // The server message and the notice come before the local removal, so if either call
        // throws, the entry stays in the list.
        ServerSender.getInstance().sendIntByteMsg(this.target.groupId, (byte) 1);
        Game.showMessage(stringTable[0], true);
        this.queue.entries.removeElementAt(this.index);
    }

    static {
        decodeStrings("", 24613, stringTable, 0);
    }

    // Decodes length-prefixed strings from the packed data into out, starting at offset.
    private static void decodeStrings(String str, int key, String[] out, int offset) {
        // The XOR masks follow the same seven-position cycle as the other decoders but use their
        // own values, so data packed for one class will not decode with another's routine.
        char[] data = str.toCharArray();
        for (int i = 0; i < data.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 27234;
                    break;
                case 1:
                    mask = 26646;
                    break;
                case 2:
                    mask = 6132;
                    break;
                case 3:
                    mask = 37058;
                    break;
                case 4:
                    mask = 61383;
                    break;
                case 5:
                    mask = 33944;
                    break;
                default:
                    mask = 23149;
                    break;
            }
            data[i] ^= key ^ mask;
        }
        int pos = 0;
        int cnt = offset;
        // Each length char starts a record, and its text goes into the next slot of out, beginning
        // at offset.
        while (pos < data.length) {
            char length = data[pos];
            pos++;
            out[cnt] = new String(data, pos, length).intern();
            pos += length;
            cnt++;
        }
    }
}
