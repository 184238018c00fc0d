/*
 * Stores a group, an index and a repeat flag, and when run applies them to one cell of the shared
 * grid and saves the grid. The row comes from Camera.row at run time, not at construction.
 */
package dorrara;

public final class GroupIndexAction implements Action {
   private final int group;
   private final int index;
   private final boolean repeat;

   public GroupIndexAction(Board game, int key, int row, boolean ctl) {
      this.group = key;
      this.index = row;
      this.repeat = ctl;
   }

   public final void execute() {
      // Reads the row when executed, so the same action affects whichever row is current at that
      // moment. The cell is in column group.
      WalkingSprite.cells[Camera.row][this.group].setSlot(this.index, this.repeat);
      RecordStoreHelper.saveGrid();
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
