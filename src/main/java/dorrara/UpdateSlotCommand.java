/*
 * Writes a value into one slot of the grid's A or B position array, updates the matching sprite
 * cell, then saves the grid.
 */
package dorrara;

public final class UpdateSlotCommand implements Action {
  private SidePanelScreen grid;
  private final boolean primary;
  private final int slot;
  private final int slotValue;

  public UpdateSlotCommand(SidePanelScreen grid, boolean primary, int slot, int slotValue) {
    this.grid = grid;
    this.primary = primary;
    this.slot = slot;
    this.slotValue = slotValue;
  }

  public final void execute() {
    if (this.primary) {
      // Camera.row picks the cell row: primary uses row 1 and positionsA, otherwise row 0 and
      // positionsB.
      Camera.row = 1;
      this.grid.positionsA[this.slot] = this.slotValue;
    } else {
      Camera.row = 0;
      this.grid.positionsB[this.slot] = this.slotValue;
    }

    WalkingSprite.cells[Camera.row][this.slot].setSlot(this.slotValue, this.primary);
    RecordStoreHelper.saveGrid();
    // Reset so later code sees row 0 again.
    Camera.row = 0;
  }

  private static int selectSlotCode(int code) {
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
