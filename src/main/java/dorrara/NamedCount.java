/*
 * Plain holder of an id, a label and a count, where id defaults to -1 and label to an empty string
 * until the constructor sets them; the fourth constructor argument is not stored.
 */
package dorrara;

public final class NamedCount {

    public int id = -1;
    public int count;
    public String label = "";

    public NamedCount(int id, String label, int count, int extra) {
        this.id = id;
        this.label = label;
        this.count = count;
    }

    private static int clampIndex(int value) {
        switch (value) {
            case 0:
                return 0;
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
