/*
 * Bundles four public int arrays; nothing here allocates them, so each stays null until assigned.
 */
package dorrara;

public final class IntTables {
    public int[] first;
    public int[] second;
    public int[] third;
    public int[] fourth;

    /**
     * Returns the index for 1 to 5 and 0 for any other value.
     */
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
