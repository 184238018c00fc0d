/*
 * An Action whose only effect is to set Game.popup to null, the reverse of SetDefaultPageTask
 * assigning a panel there; the Camera constructor argument is neither stored nor used.
 */
package dorrara;

public final class ClearCurrentTask
implements Action {
    public ClearCurrentTask(Camera camera) {
    }

    @Override
    public final void execute() {
        Game.popup = null;
    }

    /**
     * Returns n for 1 through 5 and 0 for any other input, since each case folds to its own label,
     * e.g. 607 - 137 is 470 and 470 ^ 471 is 1.
     */
    private static int mapCode(int n) {
        switch (n) {
            case 1: {
                return 607 - 137 ^ 0x1d7;
            }
            case 2: {
                return 983 - 981;
            }
            case 3: {
                return 731 - 464 ^ 0x108;
            }
            case 4: {
                return 813 - 405 ^ 0x19c;
            }
            case 5: {
                return 698 - 693;
            }
        }
        return 407 - 407;
    }
}
