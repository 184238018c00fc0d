/*
 * Holds a rectangle as four public int edges that callers set directly; no width or height is
 * stored, so any size must be worked out from the edges, and all four start at zero.
 */
package dorrara;

public class TextFieldBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    private static int mapCode(int n) {
        switch (n) {
            case 1: {
                return 968 - 967;
            }
            case 2: {
                return 0x2d0 ^ 0x2d2;
            }
            case 3: {
                return 0x3d6 ^ 0x3d5;
            }
            case 4: {
                return 459 - 349 ^ 0x6a;
            }
            case 5: {
                return 252 - 207 ^ 0x28;
            }
        }
        return 907 - 907;
    }
}
