/*
 * Action that lowers by one the per-tab counter in MenuScreen.tabCounts, picking the tab from the
 * menu state held by the owning PageMenuBuilder.
 */
package dorrara;

public final class CounterDecrement implements Action {
    private PageMenuBuilder owner;

    public CounterDecrement(PageMenuBuilder pageMenuBuilder) {
        this.owner = pageMenuBuilder;
    }

    @Override
    public final void execute() {
        // The state is read from the owner at execute time, not at construction, so a later change
        // of state changes which counter is decremented.
        MenuScreen k = this.owner.state;
        short[] bArr = MenuScreen.tabCounts;
        int l = MenuScreen.getTabIndex(k);
        // The subtraction is done in int and cast back to short, so decrementing Short.MIN_VALUE
        // wraps to Short.MAX_VALUE; no lower bound is checked.
        bArr[l] = (short) (bArr[l] - 1);
    }

    private static int pickValue(int a) {
        switch (a) {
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
}
