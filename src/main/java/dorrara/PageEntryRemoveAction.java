/*
 * Deletes the selected page entry and keeps the selection inside the shorter list. It then
 * recomputes the screen's sizes and reloads the selected entry.
 */
package dorrara;

public final class PageEntryRemoveAction implements Action {
   private PageBrowserMenuTask owner;

   public PageEntryRemoveAction(PageBrowserMenuTask game) {
      this.owner = game;
   }

   public final void execute() {
      PageBrowserScreen.getEntries(this.owner.owner).removeElementAt(PageBrowserScreen.getSelectedIndex(this.owner.owner));
      // Removing the last entry leaves the index past the end: with 3 entries and index 2, the
      // size drops to 2 and the index becomes 1. An emptied list gives -1.
      if (PageBrowserScreen.getSelectedIndex(this.owner.owner) >= PageBrowserScreen.getEntries(this.owner.owner).size()) {
         PageBrowserScreen.setSelectedIndex(this.owner.owner, PageBrowserScreen.getEntries(this.owner.owner).size() - 1);
      }

      this.owner.owner.recalcSizes();
      PageBrowserScreen.reloadSelected(this.owner.owner);
   }

   private static int caseValue(int i) {
      switch (i) {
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
