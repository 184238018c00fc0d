/*
 * Builds an action that reads a number from the shared text panel, checks it against the item's
 * tier and price, and either reports the allowed bounds or asks for confirmation. On confirmation
 * a CloseTask receives this action and the chosen level. Message text comes from six labels
 * decoded once in the static initializer.
 */
package dorrara;

public final class LevelSelectAction implements Action {

    public final ScheduleTask input;
    private final Item levels;
    private static final String[] labels = new String[6];

    public LevelSelectAction(ScheduleTask input, Item levels) {
        this.input = input;
        this.levels = levels;
    }

    @Override
    public final void execute() {
        try {
            String levelInput = Game.textPanel.layout.getText();
            int level = Integer.parseInt(levelInput);
            // The dialog is closed before the range check, so it closes on both the reject path
            // and the confirm path.
            Game.closeDialog();
            // A level is accepted only when tier < level < price, with both bounds exclusive; with
            // tier 3 and price 10, only 4 through 9 pass, while 3 or 10 shows the bounds message.
            if (level < 0 || level <= levels.tier || level >= levels.price) {
                Game.showMessage(new StringBuffer(labels[0]).append(levels.tier).append(labels[1]).append(levels.price).toString());
            } else {
                Game.showConfirm(new StringBuffer(labels[2]).append(levels.getItemInfo().name).append(labels[3]).append(level).append(labels[4]).toString(),
                    new CloseTask(this, level));
            }
        } catch (Exception e) {
            // Any exception lands here, including a NumberFormatException from empty or
            // non-numeric text, so bad input always closes the dialog and shows the last label.
            Game.closeDialog();
            Game.showMessage(labels[5]);
        }
    }

    static {
        decodeStrings("", 50799, labels, 0);
        int scratch = 21851 << 16 | 1937;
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
            switch (pos % 7) {
                // Masks repeat every seven characters and are XORed with the key.
                case 0: mask = 59410; break;
                case 1: mask = 38156; break;
                case 2: mask = 14834; break;
                case 3: mask = 7082; break;
                case 4: mask = 919; break;
                case 5: mask = 19075; break;
                default: mask = 3113; break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int slot = offset;
        while (pos < chars.length) {
            // The first char of each record gives its length after decoding.
            char length = chars[pos];
            pos++;
            out[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
