/*
 * Opens the shared text panel as the popup with a fixed message and a LevelSelectAction bound to
 * this task and its item. The message is decoded into TEXT once, when the class loads.
 */
package dorrara;

public final class ScheduleTask implements Action {
    private static final String[] TEXT = new String[1];

    static {
        decode("", 14547, TEXT, 0);
    }

    private final Item item;
    public final PageMenuBuilder scene;

    public ScheduleTask(final PageMenuBuilder scene, final Item item) {
        this.scene = scene;
        this.item = item;
    }

    /**
     * Each char is XORed with key and with a mask chosen by its position modulo 7. The result is
     * then split into length-prefixed entries, stored from out[offset] onward.
     */
    private static void decode(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 0xB81F;
                    break;
                case 1:
                    mask = 0xE38F;
                    break;
                case 2:
                    mask = 0xD281;
                    break;
                case 3:
                    mask = 0xF472;
                    break;
                case 4:
                    mask = 0x4256;
                    break;
                case 5:
                    mask = 0x0B01;
                    break;
                default:
                    mask = 0x86BA;
                    break;
            }
            chars[i] ^= key ^ mask;
        }
        // each entry is a length char followed by that many chars
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            // A length beyond the remaining chars makes the String constructor throw.
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }

    public final void execute() {
        Game.textPanel.setup(ScheduleTask.TEXT[0], new LevelSelectAction(this, item), 3, 10, true);
        Game.popup = Game.textPanel;
    }
}
