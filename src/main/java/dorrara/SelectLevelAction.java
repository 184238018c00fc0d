/*
 * Builds an action that sends the pair 11 and the item's extraValue through ServerSender; the
 * ItemPanelState argument is unused.
 */
package dorrara;

public final class SelectLevelAction implements Action {

    private final Item level;

    public SelectLevelAction(ItemPanelState state, Item level) {
        this.level = level;
    }

    @Override
    public final void execute() {
        // extraValue is read when the action runs, not when it is built, so later changes to the
        // item are what get sent.
        ServerSender.getInstance().sendBytePair(11, level.extraValue);
    }

    private static int caseValue(int value) {
        switch (value) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }
}
