/*
 * An Action whose execute only calls the static MenuBoardScreen.showItemMessage.
 */
package dorrara;

public final class ResetCallback implements Action {
    private MenuBoardScreen target;

    public ResetCallback(MenuBoardScreen target) {
        this.target = target;
    }

    public final void execute() {
        MenuBoardScreen.showItemMessage();
    }

    /**
     * Returns index unchanged for 1 to 5, and 0 for anything else.
     */
    private static int lookupPriority(int index) {
        switch(index) {
            case 1:
                return 0xc9 ^ 0xc8;
            case 2:
                return 490 - 76 ^ 0x19c;
            case 3:
                return 0x3bf ^ 0x3bc;
            case 4:
                return 0xdc ^ 0xd8;
            case 5:
                return 0x1e0 ^ 0x1e5;
            default:
                return 29 - 29;
        }
    }
}
