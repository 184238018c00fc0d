/*
 * Action that, when the hero has a selected item, either asks the player to confirm with a prompt
 * built from the board's price or shows a message instead. Actor.isReady() picks the branch. On
 * the confirm path it hands itself to CooldownTask and ClearSelectionAction, which can then reach
 * the board through the public session field. All text comes from the strings table that the
 * static initializer fills once.
 */
package dorrara;

public final class ErrorDialogAction implements Action {
    public final Board session;

    public ErrorDialogAction(Board board) {
        this.session = board;
    }

    @Override
    public final void execute() {
        // With no selected item the action does nothing and no dialog appears.
        if (Game.world.hero.selectedItem != null) {
            if (Actor.isReady()) {
                // The prompt is strings[0], then the price, then strings[1], strings[2] and
                // strings[3] in that order; the two actions are passed as the handlers for the
                // player's two answers in Game.showConfirm.
                Game.showConfirm(new StringBuffer(strings[0]).append(this.session.price).append(strings[1]).append(strings[2]).append(strings[3]).toString(), new CooldownTask(this), new ClearSelectionAction(this));
            } else {
                // The message is strings[5] only when the current tab's entry in Board.order is
                // 21, and strings[4] for any other value.
                Game.showMessage(Board.order[Board.tab] != 21 ? strings[4] : strings[5]);
            }
        }
    }
    /**
     * Six slots, filled by loadStrings in the static block; execute uses indexes 0 to 5.
     */
    private static final String[] strings = new String[6];


    static {
        loadStrings("", 59357, strings, 0);
        int i = 0x554F7480;
    }

    private static int pickValue(int a) {
        switch (a) {
            default:
                return 0;
            case 5:
                return 5;
            case 1:
                return 1;
            case 3:
                return 3;
            case 4:
                return 4;
            case 2:
                return 2;
        }
    }

    /**
     * Each char is XORed with one of seven constants, chosen by its position mod 7 and XORed with
     * key. The result is read as runs, where one char gives the length of the string that follows.
     * Each string is interned and stored at consecutive indexes starting at offset.
     */
    private static void loadStrings(String str, int key, String[] strArr, int offset) {
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            int i2;
            switch (i % 7) {
                case 0:
                    i2 = 23857;
                    break;
                case 1:
                    i2 = 4188;
                    break;
                case 2:
                    i2 = 58499;
                    break;
                case 3:
                    i2 = 42060;
                    break;
                case 4:
                    i2 = 38046;
                    break;
                case 5:
                    i2 = 25625;
                    break;
                default:
                    i2 = 35125;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ (i2 ^ key));
        }
        int i3 = 0;
        int i4 = offset;
        while (i3 < charArray.length) {
            int i5 = i3 + 1;
            char c = charArray[i3];
            String str2 = new String(charArray, i5, c).intern();
            int i7 = i4 + 1;
            strArr[i4] = str2;
            i3 = i5 + c;
            i4 = i7;
        }
    }
}
