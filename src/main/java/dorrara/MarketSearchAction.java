/*
 * Action that, when run, activates the state object held by the page menu builder it was given.
 */
package dorrara;

public final class MarketSearchAction implements Action {
    private PageMenuBuilder context;

    public MarketSearchAction(PageMenuBuilder context) {
        this.context = context;
    }

    @Override
    public final void execute() {
        context.state.activate();
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other value.
     */
    private static int caseValue(int value) {
        switch(value) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }
}
