/*
 * Holds three public ints that callers read and change directly and that have no behaviour besides
 * being set by the constructor; the class also keeps a private switch that returns 1 to 5
 * unchanged and 0 otherwise.
 */
package dorrara;

public final class Triplet
{
    public int first;
    public int second;
    public int third;
    
    public Triplet(final int first, final int second, final int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private static int ordinal(final int n) {
        switch (n) {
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
