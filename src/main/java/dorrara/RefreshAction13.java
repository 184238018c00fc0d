/*
 * Reselects the camera's current focus by passing the focus's state and the focus itself to
 * Camera.select.
 */
package dorrara;

public final class RefreshAction13 implements Action {
    private Camera owner;

    public RefreshAction13(Camera owner) {
        this.owner = owner;
    }

    public final void execute() {
        Camera.select(owner.focus.state, owner.focus);
    }

    /**
     * The arithmetic in each case yields the code itself for 1 to 5 (2 | 2 is 2), and any other
     * code returns 0.
     */
    private static int codeToOffset(int code) {
        switch (code) {
            case 1:
                return 2 - 1;
            case 2:
                return 2 | 2;
            case 3:
                return 2 + 1;
            case 4:
                return 2 << 1;
            case 5:
                return 3 + 2;
            default:
                return 0;
        }
    }
}
