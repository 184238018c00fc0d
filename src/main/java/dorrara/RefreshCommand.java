/*
 * Asks the updater's host to refresh its list with the flags false and true, then closes the game
 * menu.
 */
package dorrara;

public final class RefreshCommand implements Action {
    private StateUpdater updater;

    public RefreshCommand(StateUpdater updater) {
        this.updater = updater;
    }

    public final void execute() {
        this.updater.state.host.refreshList(false, true);
        Game.closeMenu();
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other code.
     */
    private static int refreshCodeFor(int code) {
        switch (code) {
        case 1: return 167 - 166;
        case 2: return 781 ^ 783;
        case 3: return 8 ^ 3 ^ (32 ^ 47 ^ 7);
        case 4: return 552 ^ 556;
        case 5: return 1007 - 1002;
        default:
          return 30 ^ 30;
        }
    }
}
