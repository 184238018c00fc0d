package dorrara;

import java.util.Vector;

public final class ItemActivator2 implements Action {
    private Board panel;
    
    public ItemActivator2(Board panel) {
        this.panel = panel;
    }

    public final void execute() {
        int index = panel.selected / panel.columns * 3 + panel.selected % panel.columns;
        Item2 item = null;
        Position pos = null;
        
        if (panel.selected % panel.columns < 3) {
            if (index < Actor.actorItems.size()) {
                item = (Item2)Actor.actorItems.elementAt(index);
                if (item != null) {
                    Board.activateItem(panel, item, panel.originX, panel.selected % panel.columns * panel.cellWidth, panel.selected / panel.columns * panel.cellHeight - Board.scrollOffset);
                }
            } else if (index < Actor.actorItems.size() + WalkingSprite.pendingTasks.size()) {
                ItemData2 data = (ItemData2)WalkingSprite.pendingTasks.elementAt(index - Actor.actorItems.size());
                panel.activateData(data.typeId, panel.selected % panel.columns * panel.cellWidth, panel.selected / panel.columns * panel.cellHeight - Board.scrollOffset);
                return;
            }
        } else {
            Vector items = Board.modes[Board.modeIndex] == 22 ? Actor.actorEntries : panel.entries;
            
            if (index - 3 < items.size()) {
                if (items.elementAt(index - 3) instanceof Item2) {
                    item = (Item2)items.elementAt(index - 3);
                    Board.activateItem(panel, item, panel.originX, panel.selected % panel.columns * panel.cellWidth, panel.selected / panel.columns * panel.cellHeight - Board.scrollOffset);
                } else {
                    pos = (Position)items.elementAt(index - 3);
                    panel.activatePosition(pos, panel.selected % panel.columns * panel.cellWidth, panel.selected / panel.columns * panel.cellHeight - Board.scrollOffset);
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
