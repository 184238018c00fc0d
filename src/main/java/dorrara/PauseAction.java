/*
 * Sends a byte-short-byte message with command byte 0 (37 ^ 0x25), the menu state's index and its
 * scale, then clears busy (639 - 639 != 0 is false) and refreshes.
 */
package dorrara;

public final class PauseAction implements Action {

    private MenuState menuState;

    public PauseAction(MenuState b) {
        this.menuState = b;
    }

    public final void execute() {
        ServerSender.getInstance().sendByteShortByte((byte)(37 ^ 0x25), this.menuState.index, this.menuState.scale);
        this.menuState.busy = 639 - 639 != 0;
        Game.refresh();
    }
}
