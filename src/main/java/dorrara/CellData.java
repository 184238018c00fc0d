/*
 * Plain mutable record of a cell: position, count, kind, level, flags, index and a byte state, all
 * public and written directly by callers.
 */
package dorrara;

public final class CellData {
    public int posX;
    public int posY;
    public int count;
    public int kind;
    public int level;
    public int flags;
    public int index;
    public byte state;

    /**
     * Fields other than flags keep Java's zero defaults.
     */
    public CellData() {
        this.flags = 0;
    }

    /**
     * Only the position is set here; count, kind, level, index and state start at zero.
     */
    public CellData(int x, int y) {
        this.flags = 0;
        this.posX = x;
        this.posY = y;
    }

    private static int mapIndex(int code) {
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
