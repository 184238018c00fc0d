/*
 * Menu action that sends the server four ints carrying the item's extraValue and the sound id it
 * was built with. It then shows a message from a one-entry string table that the static block
 * fills when the class loads.
 */
package dorrara;

public final class PlaySoundAction implements Action
{
    private final Item level;
    private final int soundId;
    private static final String[] texts;

    static {
        texts = new String[1];
        fillTable("", 25496, PlaySoundAction.texts, 0);
    }
    
    public PlaySoundAction(final ItemAmountSubmitAction actionHandler2, final Item level, final int soundId) {
        this.level = level;
        this.soundId = soundId;
    }
    
    @Override
    public final void execute() {
        ServerSender.getInstance().sendIntsFour(0, this.level.extraValue, this.soundId, 0);
        Game.showMessage(PlaySoundAction.texts[0]);
    }
    
    /**
     * Returns n for 1 through 5 and 0 otherwise.
     */
    private static int valueFor(final int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 5: {
                return 5;
            }
            case 4: {
                return 4;
            }
            default: {
                return 0;
            }
        }
    }
    
    // Decodes the packed string table: each entry is a length char followed by its characters.
    private static void fillTable(final String s, final int n, final String[] array, final int n2) {
        // Each char is XORed with the key n combined with one of seven masks chosen by its index
        // mod 7, so equal chars at different positions give different results.
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            int mask;
            switch (i % 7) {
                case 0: {
                    mask = 47800;
                    break;
                }
                case 1: {
                    mask = 12924;
                    break;
                }
                case 2: {
                    mask = 9919;
                    break;
                }
                case 3: {
                    mask = 58608;
                    break;
                }
                case 4: {
                    mask = 17313;
                    break;
                }
                case 5: {
                    mask = 50053;
                    break;
                }
                default: {
                    mask = 53439;
                    break;
                }
            }
            charArray[i] ^= n ^ mask;
        }
        int j = 0;
        int n3 = n2;
        // Entries go into array from index n2 onward. Each step reads the length char c, takes the
        // next c chars as the string, and advances j by c + 1, so a length of 3 moves j from 0 to
        // 4.
        while (j < charArray.length) {
            final char c;
            array[n3] = new String(charArray, j + 1, c = charArray[j]).intern();
            j += c + 1;
            ++n3;
        }
    }
}
