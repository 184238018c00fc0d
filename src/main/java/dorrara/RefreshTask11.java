/*
 * An Action that forwards to the static ItemPanelState.refresh with the panel state captured at
 * construction; all the work happens in that method.
 */
package dorrara;

public final class RefreshTask11
implements Action {
    private ItemPanelState page;

    public RefreshTask11(ItemPanelState gameState2) {
        this.page = gameState2;
    }

    @Override
    public final void execute() {
        ItemPanelState.refresh(this.page);
    }

    /**
     * Returns the argument for 1 to 5 (425 - 365 is 60, 60 ^ 0x38 is 4) and 0 for anything else.
     */
    private static int mapCode(int n) {
        switch (n) {
            case 1: {
                return 0x225 ^ 0x224;
            }
            case 2: {
                return 450 - 235 ^ 0xd5;
            }
            case 3: {
                return 0x156 ^ 0x155;
            }
            case 4: {
                return 425 - 365 ^ 0x38;
            }
            case 5: {
                return 0x3e3 ^ 0x3e6;
            }
        }
        return 286 - 286;
    }
}
