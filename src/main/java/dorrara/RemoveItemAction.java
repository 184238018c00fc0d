/*
 * Undoes a placement on a Board. It adds one to the count of the ItemStack found by the target
 * Position's typeId, then removes that Position from the board's entries.
 */
package dorrara;

public final class RemoveItemAction implements Action {
    private Board owner;
    private final Position target;

    public RemoveItemAction(final Board owner, final Position target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void execute() {
        // The stack count goes up first, so it is raised even if the removal below finds nothing
        // to remove.
        ItemStack.findById(this.target.typeId).count++;
        // Vector.removeElement drops only the first entry equal to the target. If the target is
        // absent, entries stay unchanged.
        this.owner.entries.removeElement(this.target);
    }

    private static int mapIndexToCount(final int n) {
        switch (n) {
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
