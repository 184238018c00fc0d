/*
 * A menu action that sends the chosen item's goldValue to the server as a single value and then
 * closes the menu.
 */
package dorrara;

public final class SelectAction2 implements Action
{
    private final ItemData item;
    
    /**
     * The checker argument is not kept.
     */
    public SelectAction2(final QueueChecker queueChecker, final ItemData item) {
        this.item = item;
    }
    
    public final void execute() {
        // goldValue is read at execute time, not at construction, so later changes to the item are
        // sent.
        ServerSender.getInstance().sendByteOnly((int)this.item.goldValue);
        Game.closeMenu();
    }
    
    /**
     * Returns the argument when it is 1 through 5, and 0 for anything else.
     */
    private static int constantFor(final int value) {
        switch (value) {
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
            default: {
                return 0;
            }
        }
    }
}
