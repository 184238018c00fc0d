/*
 * Opens the quantity prompt for the cell at the board's selected index, handing CommandRunner the
 * matching entity and the amount already held.
 */
package dorrara;

/**
 * Fire on a shop cell of the item panel: asks for the quantity to buy of the item under the cursor, then
 * runs CommandRunner with it (the price check and the confirmation).
 */
public final class CellTicker implements Action {
    public final Board game;

    public CellTicker(Board game) {
        this.game = game;
    }

    public final void execute() {
        ItemData item = (ItemData) this.game.entries.elementAt(this.game.selected);
        int count = 0;
        ItemStack data;
        // The item's goldValue is the key for both ItemStack.findById and
        // GameResources.findEntityByKey; count stays 0 when no stack matches.
        if ((data = ItemStack.findById(item.goldValue)) != null) {
            count = data.count;
        }
        Game.textPanel.setup("", new CommandRunner(this, GameResources.findEntityByKey(item.goldValue), item, count), 1, 4, true);
        Game.popup = Game.textPanel;
    }
}
