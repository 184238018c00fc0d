/*
 * Action that runs the static ItemPanelState.process on the panel state stored at construction,
 * once per execute.
 */
package dorrara;

public final class StaticActionRunner implements Action {
    private ItemPanelState target;

    public StaticActionRunner(ItemPanelState target) {
        this.target = target;
    }

    public final void execute() {
        ItemPanelState.process(this.target);
    }

    /**
     * Returns t for 1 to 5 and 0 for any other value, so 4 gives 4 and 0 gives 0.
     */
    private static int levelOrZero(int t) {
        switch (t) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
        }
        return 0;
    }
}
