/*
 * Stores a rectangle as four public short fields.
 */
package dorrara;

public final class Bounds {
    public short left;
    public short top;
    public short right;
    public short bottom;

    /**
     * The id is ignored; each int is cast to short, so values outside -32768..32767 wrap, and
     * width and height go into right and bottom unchanged.
     */
    public Bounds(int id, int x, int y, int width, int height) {
        this.left = (short) x;
        this.top = (short) y;
        this.right = (short) width;
        this.bottom = (short) height;
    }

    private static int indexOrZero(int index) {
        switch (index) {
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
