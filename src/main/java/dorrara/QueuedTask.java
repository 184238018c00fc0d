/*
 * Applies a queued item as an Action. The constructor captures a select command, a profile record
 * and an item, and execute later subtracts the record's count from the hero's gold, appends the
 * item to the command's queue list and shows a message. The message text is unpacked by a static
 * initializer into a one-slot table at class load, before any instance can run.
 */
package dorrara;

public final class QueuedTask implements Action {

    /**
     * Filled once by the static initializer; execute reads only slot 0.
     */
    private static final String[] strings = new String[1];

    private ItemSelectCommand command;

    private final ProfileRecord info;

    private final Item item;

    static {
        // Runs at class load, so strings[0] is set before execute can read it.
        decodeStrings("\u611e\u9632\u987f\u5c01\u64ce\u451a\u2515\u6151\u9702\u98ea\u428c\u64d9\u4552\u3ba8\u6157\u898b\u98f1\u5c01\u64ce\u451a\u3bb7\u611f\u9756\u98f4\u5cdb\u648d\u4511\u3a68\u6151\u9745\u98bc\u5d22\u64c3\u455c", 45394, strings, 0);
    }

    public QueuedTask(final ItemSelectCommand command, final ProfileRecord info, final Item item) {
        this.command = command;
        this.info = info;
        this.item = item;
    }

    @Override
    public final void execute() {
        final Camera s = Game.world;
        // Deducts info.count from the hero's gold, then appends the item to the command's list and shows the
        // decoded message.
        s.hero.gold -= this.info.count;
        this.command.list.queueItems.addElement(this.item);
        Game.showMessage(QueuedTask.strings[0], false);
    }

    /**
     * Maps 1 through 5 to themselves and any other input to 0.
     */
    private static int codeFor(final int n) {
        switch (n) {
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
            default:
                return 0;
        }
    }

    /**
     * Unmasks the packed text with a position-dependent XOR key and splits it
     * into length-prefixed strings, stored from the given offset onwards.
     */
    private static void decodeStrings(final String packed, final int key, final String[] out, final int offset) {
        final char[] chars = packed.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            // The mask repeats every seven positions, so characters 0, 7 and 14 share one mask;
            // because XOR undoes itself, the same pass turns encoded text back into plain text.
            switch (pos % 7) {
                case 0:
                    mask = 53357;
                    break;
                case 1:
                    mask = 9840;
                    break;
                case 2:
                    mask = 10702;
                    break;
                case 3:
                    mask = 60787;
                    break;
                case 4:
                    mask = 54783;
                    break;
                case 5:
                    mask = 62496;
                    break;
                default:
                    mask = 35466;
                    break;
            }
            // The compound XOR narrows the int result back to a char, keeping only the low 16 bits
            // of key ^ mask.
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int slot = offset;
        // Each record is one length char followed by that many text chars; a length char of 3, for
        // example, takes the next three chars as one string and moves pos forward by four in all.
        while (pos < chars.length) {
            final char length = chars[pos];
            pos++;
            // intern makes equal decoded texts share one canonical String instance.
            out[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }

}
