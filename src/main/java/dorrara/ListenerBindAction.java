/*
 * Opens the shared text panel as the current popup, passing a SaveTask bound to this action
 * together with fixed layout values. The panel's text is the single entry of a string table that
 * the static initializer fills once through decodeStrings.
 */
package dorrara;

public final class ListenerBindAction implements Action {
    public final MainMenuBuilder target;
    private static final String[] stringTable = new String[1];

    static {
        decodeStrings("", 24872, stringTable, 0);
    }

    public ListenerBindAction(MainMenuBuilder target) {
        this.target = target;
    }

    @Override
    public final void execute() {
        int width = 0;
        int y = 50;
        boolean checked = false;
        // The panel is set up before it is assigned to Game.popup, so it is already configured
        // when it becomes the active popup.
        Game.textPanel.setup(stringTable[0], new SaveTask(this), width, y, checked);
        Game.popup = Game.textPanel;
    }

    // Decodes length-prefixed strings from the packed data into out, starting at offset.
    private static void decodeStrings(String data, int key, String[] out, int offset) {
        // Each char is XORed with the key combined with one of seven masks, chosen by position
        // modulo 7, so decoding depends on both the key and each char's position.
        char[] chars = data.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 5541;
                    break;
                case 1:
                    mask = 61378;
                    break;
                case 2:
                    mask = 47086;
                    break;
                case 3:
                    mask = 31711;
                    break;
                case 4:
                    mask = 61029;
                    break;
                case 5:
                    mask = 3676;
                    break;
                default:
                    mask = 57343;
                    break;
            }
            chars[i] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        // The decoded chars are read as records of one length char followed by that many chars.
        // Each record fills the next slot from offset, so out must have room for every record.
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
