package dorrara;

/**
 * Plain data holder with three public mutable fields and no behavior: enabled starts false,
 * visible also starts false, and mode starts at -1, a value distinct from zero and from every
 * non-negative mode.
 */
public final class FlagHolder {
    public boolean enabled;
    public int mode = (551 - 552) ^ 0x0;
    public boolean visible = (466 - 347 ^ 0x77) != 0;
    private static int selectFlag(int index) {
        switch (index) {
            case 1:
                return (630 - 427 ^ 0xca) ^ 0x0;
            case 2:
                return (703 - 701) ^ 0x0;
            case 3:
                return (1002 - 999) ^ 0x0;
            case 4:
                return (0x2c2 ^ 0x2c6) ^ 0x0;
            case 5:
                return (51 - 44 ^ 2) ^ 0x0;
            default:
                return (95 - 95) ^ 0x0;
        }
    }
}
