package dorrara;

import java.util.Vector;

public final class OpenItemCommand implements Action {
  private Game2 list;

  public OpenItemCommand(Game2 list) {
    this.list = list;
  }

  public final void execute() {
    int index = this.list.selected / this.list.columns * 3 + this.list.selected % this.list.columns;
    // The first three columns show the item list, the others the current tab's entries.
    if (this.list.selected % this.list.columns < 3) {
      if (index < this.list.items.size()) {
        Item2 item;
        if ((item = (Item2) this.list.items.elementAt(index)) != null) {
          Game2.showItemMenu(this.list, item, this.list.source, this.list.selected % this.list.columns * this.list.columns, this.list.selected / this.list.columns * this.list.rowHeight - Game2.scrollY);
        }
      } else if (index < this.list.items.size() + WalkingSprite.pendingTasks.size()) {
        ItemData2 data = (ItemData2) WalkingSprite.pendingTasks.elementAt(index - this.list.items.size());
        this.list.showTypeMenu(data.typeId, this.list.selected % this.list.columns * this.list.columns, this.list.selected / this.list.columns * this.list.rowHeight - Game2.scrollY);
      }
    } else {
      Vector entries;
      if (Game2.tabTypes[Game2.tabIndex] == 22) {
        entries = Actor.sharedItems;
      } else {
        entries = this.list.others;
      }

      if (index - 3 < entries.size()) {
        if (entries.elementAt(index - 3) instanceof Item2) {
          Item2 item = (Item2) entries.elementAt(index - 3);
          Game2.showItemMenu(this.list, item, this.list.source, this.list.selected % this.list.columns * this.list.columns, this.list.selected / this.list.columns * this.list.rowHeight - Game2.scrollY);
        } else {
          this.list.showPositionMenu((Position) entries.elementAt(index - 3), this.list.selected % this.list.columns * this.list.columns, this.list.selected / this.list.columns * this.list.rowHeight - Game2.scrollY);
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
