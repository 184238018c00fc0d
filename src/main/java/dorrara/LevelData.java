/*
 * Static storage only: five rows of four bytes, zero until written.
 */
package dorrara;

// Per map level (Game.world.level.currentIndex), one value for each marked cell 4..7 of the
// SidePanelScreen grid; -1 blocks the cell.
public final class LevelData {
    public static byte[][] slotValues = new byte[5][4];
}
