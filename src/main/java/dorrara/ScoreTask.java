/*
 * Action that either passes an item to Board.useItem or moves one unit of it from the board's
 * source items into its stacks, then refreshes the board. Before a move, each entry whose code
 * range covers the item's type is checked against the counts of owned stacks. A limit hit shows a
 * message and returns before anything changes or the board is refreshed.
 */
package dorrara;

import java.util.Vector;

public final class ScoreTask implements Action {
    private Board game;
    private final boolean useDirectly;
    private final ItemStack item;
    private static final String[] strings = new String[1];

    static {
        String k = "";
        decodeStrings(k, 17990, strings, 0);
        char[] h = k.toCharArray();
        int i = 3226 << 16 | 26901;
    }

    public ScoreTask(Board game, boolean useDirectly, ItemStack item) {
        this.game = game;
        this.useDirectly = useDirectly;
        this.item = item;
    }

    public final void execute() {
        if (!this.useDirectly) {
            int total = 0;
            int entryCount = this.game.entries.size();
            for (int e = 0; e < entryCount; e++) {
                EntryInfo entry = (EntryInfo) this.game.entries.elementAt(e);
                // An entry covers type ids code through code+5. With code 10, type 13 matches
                // (difference 3), while type 16 does not (difference 6).
                if (this.item.typeId - entry.code >= 0 && this.item.typeId - entry.code <= 5) {
                    int n = 0;

                    // Adds the counts of every owned stack whose type falls in the same six-id
                    // range.
                    for (int k = this.game.stacks.size(); n < k; ++n) {
                        ItemStack owned = (ItemStack) this.game.stacks.elementAt(n);
                        if (owned.typeId - entry.code >= 0 && owned.typeId - entry.code <= 5) {
                            total += owned.count;
                        }
                    }

                    // Items in this entry's id range already reach its limit.
                    if (total >= entry.level) {
                        Game.showMessage(strings[0]);
                        return;
                    }
                }
            }

            int found = 0;
            int size = this.game.stacks.size();
            // Only the first stack with an equal typeId is incremented, because the break stops
            // the search.
            for (int j = 0; j < size; j++) {
                ItemStack owned = (ItemStack) this.game.stacks.elementAt(j);
                if (owned.typeId == this.item.typeId) {
                    owned.count += 1;
                    found = 1;
                    break;
                }
            }

            // With no matching stack, a copy of the item's data is appended with count set to 1,
            // so the new stack holds just the moved unit.
            if (found == 0) {
                ItemStack added = new ItemStack(this.item.typeId);
                ItemStack.copyFrom(this.item, added);
                added.count = 1;
                this.game.stacks.addElement(added);
            }

            // One unit leaves the source item, and once none remain the item is removed from
            // sourceItems.
            this.item.count -= 1;
            if (this.item.count <= 0) {
                this.game.sourceItems.removeElement(this.item);
            }
        } else {
            Board.useItem(this.game, this.item);
        }

        // Reached on both branches, but skipped by the early return on a limit hit.
        this.game.refresh();
    }

    /**
     * Returns 0 to 5 unchanged and 0 for any other value.
     */
    private static int clampIndex(int value) {
        switch (value) {
            case 0:
                return 0;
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
     * Uses the same unmasking and length-prefixed splitting as LevelTask, with its own seven
     * positional constants.
     */
    private static void decodeStrings(String data, int seed, String[] dest, int destStart) {
        char[] buf = data.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            int m;
            switch (i % 7) {
                case 0:
                    m = 0x8ce2;
                    break;
                case 1:
                    m = 0xc89d;
                    break;
                case 2:
                    m = 0x9fe2;
                    break;
                case 3:
                    m = 61788;
                    break;
                case 4:
                    m = 0x6372;
                    break;
                case 5:
                    m = 0xdd3;
                    break;
                default:
                    m = 60267;
                    break;
            }
            buf[i] ^= seed ^ m;
        }
        // Each entry is a length character followed by that many characters.
        int cursor = 0;
        int idx = destStart;
        while (cursor < buf.length) {
            int len = buf[cursor];
            cursor++;
            dest[idx] = new String(buf, cursor, len).intern();
            cursor += len;
            idx++;
        }
    }
}
