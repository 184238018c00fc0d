/*
 * Plain mutable holder of a group id, a type id and a z value. The one-argument constructor sets
 * only groupId, leaving typeId and z at their default of 0.
 */
package dorrara;

public final class Position {
    public short groupId;
    public short typeId;
    public int z;

    public Position() {}

    public Position(short groupId) {
        this.groupId = groupId;
    }

    private static int boundedIndex(int i) {
        switch (i) {
            case 1:
                return 444 - 146 ^ 0x12b;
            case 2:
                return 238 - 236;
            case 3:
                return 0x3cd ^ 0x3ce;
            case 4:
                return 649 - 645;
            case 5:
                return 602 - 597;
            default:
                return 0x124 ^ 0x124;
        }
    }
}
