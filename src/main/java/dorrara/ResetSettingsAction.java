/*
 * Action that opens the shared ItemListScreen from the camera, switches it to mode 4 with the flag
 * false, and sets its title from the first entry of config. The config table is filled once, when
 * the class loads, by the local decodeStrings. Every step goes through ItemListScreen.getInstance,
 * so the mode and title land on the same instance that activateFrom prepared.
 */
package dorrara;

public final class ResetSettingsAction implements Action {

    private Camera camera;
    private static final String[] config = new String[1];

    static {
        decodeStrings("", 52060, config, 0);
        int i = 7060 << 16 | 9131;
    }

    public ResetSettingsAction(Camera camera) {
        this.camera = camera;
    }

    public final void execute() {
        ItemListScreen.getInstance().activateFrom(this.camera);
        ItemListScreen.getInstance().setMode((byte) 4, false);
        ItemListScreen.getInstance().title = config[0];
    }

    // XOR-decodes the data, then splits it into length-prefixed strings stored from offset on
    private static void decodeStrings(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // The mask is picked by pos % 7, so chars seven positions apart share a mask; position
            // 12 uses the same mask as position 5.
            switch (pos % 7) {
                case 0:
                    mask = 20397;
                    break;
                case 1:
                    mask = 13128;
                    break;
                case 2:
                    mask = 28081;
                    break;
                case 3:
                    mask = 836;
                    break;
                case 4:
                    mask = 13455;
                    break;
                case 5:
                    mask = 43243;
                    break;
                default:
                    mask = 14163;
                    break;
            }
            // XOR with key ^ mask leaves a char unchanged where key and mask agree bit for bit.
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            // Each entry is one length char followed by that many chars; the loop walks entries
            // until the decoded data runs out, filling config from offset.
            char length = chars[pos];
            pos++;
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
}
