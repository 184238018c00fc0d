/*
 * Holds a Fighter model, three vectors for segments, pieces and joints that start empty, and a
 * width and height that start at 0; all are public for direct access.
 */
package dorrara;

import java.util.Vector;

public final class Stage {
    public Fighter model;
    public Vector segments = new Vector();
    public Vector pieces = new Vector();
    public Vector joints = new Vector();
    public int stageWidth;
    public int stageHeight;

    private static int selectLevel(int n) {
        switch (n) {
            case 1: return 0x20c ^ 0x20d;
            case 2: return 845 - 487 ^ 0x164;
            case 3: return 0x352 ^ 0x351;
            case 4: return 474 - 121 ^ 0x165;
            case 5: return 383 - 368 ^ 0xa;
            default: return 0x317 ^ 0x317;
        }
    }
}
