/*
 * Action that turns a stored cell index on a Board into pixel coordinates and has the board show
 * the tile looked up for a unit type there.
 */
package dorrara;

public final class PlaceUnitAction
    implements Action
{
    private Board map;

    private final int cellIndex;

    private final int unitType;

    public PlaceUnitAction(Board map, int unitType, int cellIndex)
    {
        this.map = map;
        this.unitType = unitType;
        this.cellIndex = cellIndex;
    }

    public final void execute()
    {
        // Column is cellIndex % columns and row is cellIndex / columns, each times 18 pixels: with
        // 10 columns, cell 23 gives (54, 36). columns must be non-zero.
        Board.showMessage(map, Board.lookupTile(map, unitType), (cellIndex % map.columns) * (21 ^ 7), (cellIndex / map.columns) * (104 ^ 122));
    }

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 480 ^ 481;

        case 2: // '\002'
            return 158 ^ 156;

        case 3: // '\003'
            return 316 ^ 319;

        case 4: // '\004'
            return 857 ^ 861;

        case 5: // '\005'
            return 659 ^ 662;
        }
        return 424 ^ 424;
    }
}
