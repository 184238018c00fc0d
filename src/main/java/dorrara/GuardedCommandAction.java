/*
 * Runs as an action that, when Actor.canAct() is true, sends a single zero byte through the shared
 * ServerSender. Otherwise it shows the first entry of a string table that the static initializer
 * decodes once. The Camera given to the constructor is stored but execute does not read it.
 */
package dorrara;

public final class GuardedCommandAction implements Action {

    private Camera game;

    private static final String[] strings = new String[1];

    public GuardedCommandAction(Camera game) {
        this.game = game;
    }

    public final void execute() {
        // Only the current result of canAct decides which branch runs, so nothing is sent while
        // the actor cannot act.
        if (Actor.canAct()) {
            ServerSender.getInstance().sendZeroByte(0);
        } else {
            Game.showMessage(strings[0]);
        }
    }

    private static int decodeKey(int n) {
        switch (n) {
            case 1:  return 1;
            case 2:  return 2;
            case 3:  return 3;
            case 4:  return 4;
            case 5:  return 5;
            default: return 0;
        }
    }

    // Decodes the length-prefixed string table in place.
    private static void decodeCommandStrings(String blob, int salt, String[] out, int outOff) {
        char[] a = blob.toCharArray();
        for (int i = 0; i < a.length; i++) {
            int key;
            switch (i % 7) {
                case 0:  key = 41991; break;
                case 1:  key = 54606; break;
                case 2:  key = 31637; break;
                case 3:  key = 9631; break;
                case 4:  key = 45143; break;
                case 5:  key = 6679; break;
                default: key = 21794; break;
            }
            // Each char is XORed with the salt and with one of seven keys picked by its position
            // mod 7, so the same blob decodes differently under another salt.
            a[i] = (char) (a[i] ^ salt ^ key);
        }
        int k = 0, cnt = outOff;
        while (k < a.length) {
            // Each entry starts with one char holding its length, followed by that many chars. The
            // entries fill out from outOff upward, so out must have a slot for each of them.
            int len = a[k++];
            out[cnt++] = new String(a, k, len).intern();
            k += len;
        }
    }

    static {
        // A static initializer runs before any instance exists, so the table is filled before the
        // first execute.
        decodeCommandStrings("", 18256, strings, 0);
        int i = 0x29FA09DB;
    }
}
