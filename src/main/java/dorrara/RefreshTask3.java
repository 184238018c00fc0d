/*
 * Action that asks the Board given at construction to refresh, with no condition attached.
 */
package dorrara;

public final class RefreshTask3 implements Action {

    private Board mainCanvas;

    public RefreshTask3(Board canvas) {
        this.mainCanvas = canvas;
    }

    @Override
	public final void execute() {
        // This delegates entirely to Board.refresh, so whatever that does happens on every
        // execute.
        mainCanvas.refresh();
    }

    private static int selectConstant(final int i) {
        switch (i) {
        case 0x34c ^ 0x34d:
            return 0x34d ^ 0x34c;
        case 722 - 720:
            return 718 - 716;
        case 3:
            return 407 - 10 ^ 0x18e;
        case 0x14e ^ 0x14a:
            return 336 - 332;
        case 0x190 ^ 0x195:
            return 0xfd ^ 0xf8;
        default:
            return 0xc ^ 0xc;
        }
    }
}
