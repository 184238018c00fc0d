/*
 * Wraps an ItemMenu so that running the action only calls its goBack.
 */
package dorrara;

public final class RefreshAction implements Action {
    private ItemMenu target;

    public RefreshAction(ItemMenu open_ItemAdmin) {
        this.target = open_ItemAdmin;
    }

    public final void execute() {
        this.target.goBack();
    }

    /**
     * Maps 1 through 5 to themselves and any other value to 0.
     */
    private static int mapState(int state) {
        switch (state) {
            case 1: return 322 - 321;
            case 2: return 803 - 801;
            case 3: return 189 - 186;
            case 4: return 784 - 353 ^ 0x1ab;
            case 5: return 628 - 381 ^ 0xf2;
        }
        return 362 - 179 ^ 0xb7;
    }
}
