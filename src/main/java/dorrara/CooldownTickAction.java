/*
 * Moves one unit of a stack into the board's entries list, but only while that list holds fewer
 * than five. The stack's count is decremented, and the stack leaves sourceItems once the count
 * reaches zero or below.
 */
package dorrara;

public final class CooldownTickAction implements Action {
    private Board world;
    private final ItemStack entry;

    public CooldownTickAction(Board world, ItemStack entry) {
        this.world = world;
        this.entry = entry;
    }

    @Override
    public final void execute() {
        if (world.entries.size() < 5) {
            entry.count -= 1;
            if (entry.count <= 0) {
                world.sourceItems.removeElement(entry);
            }
            Position pos = new Position(entry.groupId);
            pos.typeId = entry.typeId;
            world.entries.addElement(pos);
        }
    }
}
