/*
 * Discards one inventory slot: execute closes the dialog, sends the slot index to the server,
 * removes the owner's currently selected controller entry, zeroes the hero's count for that slot
 * and clears the popup.
 */
package dorrara;

public final class ItemDiscardAction implements Action {

    private DialogLauncher owner;

    private final int slotIndex;

    public ItemDiscardAction(DialogLauncher owner, int action) {
        this.owner = owner;
        this.slotIndex = action;
    }

    public final void execute() {
        Game.closeDialog();
        ServerSender.getInstance().sendShortP(slotIndex);
        // Removes whichever entry controller.selected points at, so that index must still match
        // this slot.
        owner.controller.entries.removeElementAt(owner.controller.selected);
        Game.world.hero.itemCounts[slotIndex] = 0;
        Game.popup = null;
    }

    /**
     * Maps 1 through 5 to themselves, anything else to 0.
     */
    private static int mapSlot(int n) {
        switch (n) {
            case 1:  return 1;
            case 2:  return 2;
            case 3:  return 3;
            case 4:  return 4;
            case 5:  return 5;
            default: return 0;
        }
    }
}
