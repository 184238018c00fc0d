/*
 * Acts on the board's selected cell. Its column and row pick an entry from the shared item list,
 * the pending tasks or the tab's entries, and that entry is placed or drawn at the cell's pixel
 * position minus the board scroll.
 */
package dorrara;

import java.util.Vector;

public final class OpenItemCommand implements Action {
  private Board list;

  public OpenItemCommand(Board list) {
    this.list = list;
  }

  public final void execute() {
    // Packs each row into three slots; with 5 columns, selection 7 is row 1, column 2, giving
    // 1*3+2 = 5.
    int index = this.list.selected / this.list.columns * 3 + this.list.selected % this.list.columns;
    // The first three columns show the item list, the others the current tab's entries.
    if (this.list.selected % this.list.columns < 3) {
      // Indices past the item list continue into the pending tasks, so with 4 items, index 5 reads
      // pending task 1.
      if (index < Actor.items.size()) {
        Item item;
        if ((item = (Item) Actor.items.elementAt(index)) != null) {
          Board.placeItem(this.list, item, Board.owner, this.list.selected % this.list.columns * this.list.cellWidth, this.list.selected / this.list.columns * this.list.cellHeight - Board.scroll);
        }
      } else if (index < Actor.items.size() + WalkingSprite.pendingTasks.size()) {
        ItemStack data = (ItemStack) WalkingSprite.pendingTasks.elementAt(index - Actor.items.size());
        this.list.placeAt(data.typeId, this.list.selected % this.list.columns * this.list.cellWidth, this.list.selected / this.list.columns * this.list.cellHeight - Board.scroll);
      }
    } else {
      Vector entries;
      // Tab order code 22 reads the shared Actor entries instead of this board's own list.
      if (Board.order[Board.tab] == 22) {
        entries = Actor.entries;
      } else {
        entries = this.list.entries;
      }

      if (index - 3 < entries.size()) {
        // Items are placed as in the left columns; any other entry is cast to Position and drawn.
        if (entries.elementAt(index - 3) instanceof Item) {
          Item item = (Item) entries.elementAt(index - 3);
          Board.placeItem(this.list, item, Board.owner, this.list.selected % this.list.columns * this.list.cellWidth, this.list.selected / this.list.columns * this.list.cellHeight - Board.scroll);
        } else {
          this.list.drawPosition((Position) entries.elementAt(index - 3), this.list.selected % this.list.columns * this.list.cellWidth, this.list.selected / this.list.columns * this.list.cellHeight - Board.scroll);
        }
      }
    }

  }

  private static int selectItemCode(int code) {
    switch (code) {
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
