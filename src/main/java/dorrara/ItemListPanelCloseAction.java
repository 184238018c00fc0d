/*
 * Closes an ItemListPanel: runs the panel's current overlay action, then empties the item list and
 * sets the overlay to null, in that order so the overlay still exists when it runs.
 */
package dorrara;

public final class ItemListPanelCloseAction implements Action {
  private ItemListPanel owner;
  public ItemListPanelCloseAction(ItemListPanel owner) { this.owner = owner; }
  public final void execute() {
    ItemListPanel.getOverlay(this.owner).execute();
    this.owner.items.removeAllElements();
    ItemListPanel.clearOverlay(this.owner, null);
  }

  /**
   * Maps 1 through 5 to themselves, anything else to 0.
   */
  private static int mapSlot2(int code) {
    switch (code) {
      case 1: return 1;
      case 2: return 2;
      case 3: return 3;
      case 4: return 4;
      case 5: return 5;
      default: return 0;
    }
  }
}
