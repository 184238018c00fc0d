/*
 * Runs as an action that updates the item slot screen's selection through the bound menu action's
 * host, setting a repeat delay first in touch mode.
 */
package dorrara;

public final class PendingActionTask implements Action
{
    private ItemSlotMenuAction binder;
    
    public PendingActionTask(final ItemSlotMenuAction binder) {
        this.binder = binder;
    }
    
    public final void execute() {
        if (Game.touchMode) {
            // Set before the checks, so touch mode gets the delay even when no selection update
            // follows.
            this.binder.host.repeatDelay = (byte)5;
        }
        // Together the two branches update only when items are visible and either the mode is 6 or
        // pressState is 1; an empty list never updates.
        if (ItemSlotScreen.visibleItems.size() > 0 && this.binder.host.pressState == 1 && this.binder.host.mode != 6) {
            this.binder.host.updateSelection();
        }
        else if (ItemSlotScreen.visibleItems.size() > 0 && this.binder.host.mode == 6) {
            this.binder.host.updateSelection();
        }
    }
    
    private static int ordinalOrZero(final int n) {
        switch (n) {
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
