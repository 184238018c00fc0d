/*
 * A plain mutable holder that pairs an integer index with a text label. Both fields are public and
 * default to 0 and null.
 */
package dorrara;

public final class NamedValue
{
    public int index;
    public String label;
    
    /**
     * Returns the argument when it is 1 through 5, and 0 for anything else.
     */
    private static int constantFor(final int value) {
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
