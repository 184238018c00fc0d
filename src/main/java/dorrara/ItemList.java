package dorrara;

import java.util.Vector;

public final class ItemList {
    /**
     * These initial vectors are replaced by the constructors, or partly kept by the other one.
     */
    public Vector items = new Vector();
    public byte kind;
    public Vector extras = new Vector();
    public Vector pending = new Vector();
    public byte flag;

    /**
     * Builds a list over one vector; extras and pending keep their fresh empty vectors and both
     * bytes start at zero.
     */
    public ItemList(Vector items) {
        this.kind = (byte)0;
        this.flag = (byte)0;
        this.items = items;
    }

    public ItemList(Vector pending, Vector extras) {
        this.kind = (byte)0;
        this.flag = (byte)0;
        this.pending = pending;
        this.extras = extras;
        // items aliases pending, so changes made through either name show in both.
        this.items = pending;
    }

    /**
     * Returns 1 through 5 unchanged and 0 for any other input.
     */
    private static int indexOrZero(int value) {
        switch (value) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
}
