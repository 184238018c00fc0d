/*
 * Holds one message's id, label, text, split lines, start index and count, all starting as empty
 * or zero values; the panel passed to the constructor is not stored.
 */
package dorrara;

public final class MessageData {
    public int startIndex;
    public int count;
    public short id;
    public String[] lines = new String[]{""};
    public String label = "";
    public String text = "";

    public MessageData(PagedListScreen panel) {
    }

    /**
     * Each case expression evaluates to its code, so 1 to 5 map to themselves and anything else
     * maps to 0.
     */
    private static int codeToSlot(int code) {
        switch (code) {
            case 1:
                return 2 >> 1;
            case 2:
                return 1 << 1;
            case 3:
                return 3;
            case 4:
                return 2 << 1;
            case 5:
                return 7 - 2;
            default:
                return 0;
        }
    }
}
