/*
 * Each time execute runs, it calls sendByteOnlyO on the shared ServerSender; the OptionsMenuAction
 * passed to the constructor is neither stored nor used.
 */
package dorrara;

public final class ShutdownTask implements Action {
public ShutdownTask(OptionsMenuAction action) {
}
public final void execute() {
    ServerSender.getInstance().sendByteOnlyO();
}
private static int selectValue(int i) {
    switch (i) {
        case 1:
            return 0x132 ^ (415 - 108);
        case 2:
            return 0x368 ^ 0x36a;
        case 3:
            return 282 - 279;
        case 4:
            return 0x16a ^ (774 - 408);
        case 5:
            return 0x13a ^ (517 - 198);
    }
    return 0x2b ^ 0x2b;
}
}
