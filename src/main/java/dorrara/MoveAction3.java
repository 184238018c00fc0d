/*
 * Acts on the camera's target actor. It refuses with a message when the actor is cooling down or
 * dead. Otherwise it asks the server to open a menu for the focused object, or sends the target's
 * id. A static initializer fills the one-entry message table through decrypt before execute can
 * read it.
 */
package dorrara;

public final class MoveAction3 implements Action {

    private Camera game;

    public MoveAction3(Camera game) {
        this.game = game;
    }

    public final void execute() {
        // A positive cooldown or the dead flag blocks both server requests, and strings[0] is
        // shown instead.
        if (((Actor) this.game.target).cooldown > 0 || ((Actor) this.game.target).dead) {
            Game.showMessage(strings[0]);
            return;
        }
        // 882 - 883 is -1, so the menu branch runs only for a focused object of type -1.
        if (this.game.focus.objectType == 882 - 883) {
            ServerSender.getInstance().openMenu((int) this.game.focus.objectId);
            // Set only in the menu branch, after the request has been sent.
            this.game.activeSprite = this.game.target.objectId;
        } else {
            // 0 - 0 is just 0, the second value sent after the target id.
            ServerSender.getInstance().sendByteThenShort(this.game.target.objectId, 0 - 0);
        }
    }

    private static int indexOrZero(int index) {
        switch (index) {

            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;

            case 4:
                return 4;

            case 5:
                return 5;
        }
        return 0;
    }

    private static final String[] strings = new String[1];

    static {
        decrypt("", 9679, MoveAction3.strings, 0);

        int padding = 16310 << 16 | 14063;
    }

    // Undoes the XOR mask and splits the result into length-prefixed strings.
    private static void decrypt(String encrypted, int key, String[] target, int offset) {
        char[] chars = encrypted.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // Each character is XORed with the key combined with one of seven masks picked by
            // position modulo 7, so positions 0, 7 and 14 share a mask.
            switch (pos % 7) {

                case 0:
                    mask = 22452;
                    break;

                case 1:
                    mask = 1013;
                    break;

                case 2:
                    mask = 37677;
                    break;

                case 3:
                    mask = 16519;
                    break;

                case 4:
                    mask = 35534;
                    break;

                case 5:
                    mask = 33342;
                    break;

                default:
                    mask = 15919;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }

        int pos = 0;
        int index = offset;
        // Decoded chars form records made of one length char followed by that many chars. Each
        // record becomes the next interned string, counting from offset. A length that runs past
        // the end makes the String constructor throw.
        while (pos < chars.length) {
            char size = chars[pos];
            pos++;
            target[index] = new String(chars, pos, size).intern();
            pos += size;
            index++;
        }
    }
}
