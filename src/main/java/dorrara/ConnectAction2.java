/*
 * Builds an action that dismisses its Board, asks the server to select the current world target by
 * object id, and then gives the board a left soft-key MenuItem. That item carries the first
 * decoded label and runs a ResetGameTask. The label table is filled once by the static
 * initializer, before any instance runs.
 */
package dorrara;

public final class ConnectAction2 implements Action {
    private Board session;
    private static final String[] labels = new String[1];

    public ConnectAction2(Board session) {
        this.session = session;
    }

    @Override
    public final void execute() {
        session.dismiss();
        // The cast narrows objectId to int before it is sent, so the selection always goes out as
        // an int id.
        ServerSender.getInstance().select((int) Game.world.target.objectId);
        ((OverlayScreen) session).leftKey = new MenuItem(labels[0], new ResetGameTask(this));
    }

    static {
        decodeStrings("", 36440, labels, 0);
        int scratch = 6299 << 16 | 1539;
    }

    private static int caseValue(int value) {
        switch (value) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }

    // Decrypts length-prefixed strings into out, starting at offset
    private static void decodeStrings(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // The mask cycles through seven values by position and is combined with the key, so
            // the same character decodes differently at different offsets.
            switch (pos % 7) {
                case 0: mask = 51599; break;
                case 1: mask = 50720; break;
                case 2: mask = 7911; break;
                case 3: mask = 50187; break;
                case 4: mask = 47432; break;
                case 5: mask = 48396; break;
                default: mask = 30017; break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int slot = offset;
        while (pos < chars.length) {
            // After the XOR pass, each record is one char holding its length followed by that many
            // chars, and each record fills the next slot.
            char length = chars[pos];
            pos++;
            out[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
