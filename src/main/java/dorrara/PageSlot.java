/*
 * Mutable holder for one slot's start, end and length numbers, a flag byte and two strings, which
 * start as zero and empty.
 */
package dorrara;

public final class PageSlot {
    public int start;
    public int end;
    public int length;
    public byte flags = (byte) 0;
    public String label = "";
    public String tag = "";

    public PageSlot(ItemMenu menu) {
    }

    private static int codeFor(int base) {
        // Returns 1 through 5 unchanged and 0 for any other value.
        switch (base) {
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
