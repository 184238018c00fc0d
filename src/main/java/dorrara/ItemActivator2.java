/*
 * Action that finds what the board's selected cell shows and has the board place it at that cell's
 * pixel position. The selection is a cell number in a grid panel.columns wide. The first three
 * columns list Actor.items followed by WalkingSprite.pendingTasks. The remaining columns list
 * either Actor.entries or the board's own entries, depending on the current tab.
 */
package dorrara;

import java.util.Vector;

public final class ItemActivator2 implements Action {
    private Board panel;
    
    public ItemActivator2(Board panel) {
        this.panel = panel;
    }

    public final void execute() {
        // Row times 3 plus column: with 5 columns, selected 12 is row 2, column 2, giving index 8.
        int index = panel.selected / panel.columns * 3 + panel.selected % panel.columns;
        Item item = null;
        Position pos = null;
        
        if (panel.selected % panel.columns < 3) {
            if (index < Actor.items.size()) {
                item = (Item)Actor.items.elementAt(index);
                if (item != null) {
                    // x is column times cellWidth and y is row times cellHeight minus
                    // Board.scroll, so the spot follows the list's current scroll.
                    Board.placeItem(panel, item, Board.owner, panel.selected % panel.columns * panel.cellWidth, panel.selected / panel.columns * panel.cellHeight - Board.scroll);
                }
            } else if (index < Actor.items.size() + WalkingSprite.pendingTasks.size()) {
                // Cells past the items read the pending-task list, offset by the item count: with
                // 4 items, index 6 reads pending task 2.
                ItemStack data = (ItemStack)WalkingSprite.pendingTasks.elementAt(index - Actor.items.size());
                panel.placeAt(data.typeId, panel.selected % panel.columns * panel.cellWidth, panel.selected / panel.columns * panel.cellHeight - Board.scroll);
                return;
            }
        } else {
            // Tab kind 22 reads the actor's shared entries; any other tab reads this board's
            // entries.
            Vector items = Board.order[Board.tab] == 22 ? Actor.entries : panel.entries;
            
            // Right-hand cells use index minus 3, and an index past the list end does nothing.
            if (index - 3 < items.size()) {
                // Right-hand entries may be Items or Positions, so the type decides between
                // placing an item and drawing a position.
                if (items.elementAt(index - 3) instanceof Item) {
                    item = (Item)items.elementAt(index - 3);
                    Board.placeItem(panel, item, Board.owner, panel.selected % panel.columns * panel.cellWidth, panel.selected / panel.columns * panel.cellHeight - Board.scroll);
                } else {
                    pos = (Position)items.elementAt(index - 3);
                    panel.drawPosition(pos, panel.selected % panel.columns * panel.cellWidth, panel.selected / panel.columns * panel.cellHeight - Board.scroll);
                }
            }
        }
    }

    private static int indexToSize(int idx) {
        switch (idx) {
        case 1: return 1;
        case 2: return 2;
        case 3: return 3;
        case 4: return 4;
        case 5: return 5;
        default:  return 0;
        } 
    }
}
