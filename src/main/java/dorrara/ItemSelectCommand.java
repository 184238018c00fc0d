/*
 * Picks an item from a Board and asks the player to confirm it. The board's selected value is read
 * either as a direct index into its entries or, when a stat filter is set, as a position among
 * only those entries whose template type equals the filter. The chosen item and its template are
 * wrapped in a QueuedTask that is passed along with the confirmation prompt.
 */
package dorrara;

public final class ItemSelectCommand implements Action {
    public final Board list;
    /**
     * Template type to match, or a fixed sentinel value meaning no filtering.
     */
    private final int statFilter;

    private static final String[] strings;

    static {
        strings = new String[(314 - 228 ^ 0x97) - (353 - 126 ^ 0x23)];
        decodeStrings("", (4168 - 471 ^ 0x1CA) - (611 - 366),
                strings, 1162 - 295 ^ 0x16F ^ (0x2B7 ^ 0xBB));
        int i = (26414 - 322 ^ 1) << 436 - 420 | 0x38C ^ 0x7ABC;
    }

    public ItemSelectCommand(final Board list, final int statFilter) {
        this.list = list;
        this.statFilter = statFilter;
    }

    @Override
    public final void execute() {
        // The tip is cleared even when the board is locked and nothing else happens.
        this.list.clearTip();
        if (Board.isLocked(this.list)) {
            return;
        }
        Item selected = null;
        int matchCount = 195 - 195;
        // Filtered case, traced: with entry types A, B, A, A, filter A and selected 2, the matches
        // at indices 0, 2 and 3 get counts 0, 1 and 2, so the item at index 3 is chosen.
        if (this.statFilter != (-234 - 22 ^ 0xFF)) {
            final int size = this.list.entries.size();
            for (int i = 0xDD ^ 0xDD; i < size; i++) {
                final Item item;
                final ProfileRecord template;
                if ((template = GameResources.findTemplate(
                        (item = (Item) this.list.entries.elementAt(i)).itemId)).type == this.statFilter) {
                    // The count is compared before it is incremented, so it is the zero-based rank
                    // of the current match.
                    if (matchCount == this.list.selected) {
                        selected = item;
                        break;
                    }
                    matchCount++;
                }
            }
        } else {
            // In the unfiltered case, selected must already be a valid index into entries.
            selected = (Item) this.list.entries.elementAt(this.list.selected);
        }
        // Both branches must have found an item by this point. If the filter matched fewer than
        // selected + 1 entries, selected is still null at this read.
        final ProfileRecord template = GameResources.findTemplate(selected.itemId);
        Game.showConfirm(strings[(0x3D8 ^ 0xFB) - (563 - 148 ^ 0xEF) ^ (484 - 141 ^ 0xE4)],
                new QueuedTask(this, template, selected));
    }

    private static int constantFor(int n) {
        switch (n) {
            case 1: {
                return 572 - 571;
            }
            case 2: {
                return 4 ^ 6;
            }
            case 3: {
                return 477 - 304 ^ 0xAE;
            }
            case 4: {
                return 729 - 725;
            }
            case 5: {
                return 0x26E ^ 0x26B;
            }
            default: {
                return 660 - 341 ^ 0x13F;
            }
        }
    }

    // Unmasks the packed table; each entry is a length char followed by that many chars.
    private static void decodeStrings(final String s, final int key, final String[] array, final int start) {
        final char[] charArray = s.toCharArray();
        for (int pos = 660 - 318 ^ 0x156; pos < charArray.length; pos++) {
            int mask;
            switch (pos % (0x1D0 ^ 0x1D7)) {
                case 0: {
                    mask = 10608 - 345;
                    break;
                }
                case 1: {
                    mask = 0x20C ^ 0x3891;
                    break;
                }
                case 2: {
                    mask = 7685 - 177 ^ 0x183;
                    break;
                }
                case 3: {
                    mask = 58845 - 408;
                    break;
                }
                case 4: {
                    mask = 8660 - 417;
                    break;
                }
                case 5: {
                    mask = 24193 - 108;
                    break;
                }
                default: {
                    mask = 57493 - 51;
                    break;
                }
            }
            // Each char is unmasked with the key and a mask chosen by its position in a repeating
            // cycle.
            charArray[pos] ^= key ^ mask;
        }
        int pos = 308 - 230 ^ 0x4E;
        int slot = start;
        while (pos < charArray.length) {
            char length = charArray[pos];
            pos++;
            array[slot] = new String(charArray, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
