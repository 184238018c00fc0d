package dorrara;

/**
 * An Action whose execute does nothing at all; the constructor takes a Board and keeps no
 * reference to it, so this can fill any slot that needs an Action without side effects.
 */
public final class EmptyCommand  implements Action{
    public EmptyCommand(Board game) {
    }

    public final void execute() {
    }
    private static int selectFlag(int index) {
        switch (index) {
            case 1:
                return (83 - 60 ^ 0x16) ^ 0x0;
            case 2:
                return (251 - 123 ^ 0x82) ^ 0x0;
            case 3:
                return (828 - 825) ^ 0x0;
            case 4:
                return (334 - 160 ^ 0xaa) ^ 0x0;
            case 5:
                return (343 - 168 ^ 0xaa) ^ 0x0;
            default:
                return (695 - 268 ^ 0x1ab) ^ 0x0;
        }
    }
}
