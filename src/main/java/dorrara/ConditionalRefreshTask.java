/*
 * Action that re-runs the board's selection refresh, but only while a selection exists and still
 * points at something; its only state is the Board passed in at construction.
 */
package dorrara;

public final class ConditionalRefreshTask implements Action {

    private Board mainCanvas;

    public ConditionalRefreshTask(Board canvas) {
        this.mainCanvas = canvas;
    }

    @Override
	public final void execute() {
        // Both constants evaluate to -1, so the refresh runs when selected is non-null and either
        // targetId is not -1 or itemIndex is 0 or more; a null selection skips it entirely.
        if (Board.selected != null && (Board.selected.targetId != (0x256 ^ 0xfffffda9) || Board.selected.itemIndex > (0x245 ^ 0xfffffdba))) Board.refreshSelection(mainCanvas);
    }

    private static int selectConstant(final int i) {
        switch (i) {
        case 0xb ^ 0xa:
            return 0xce ^ 0xcf;
        case 5 - 3:
            return 0x142 ^ 0x140;
        case 0xf9 ^ 0xfa:
			return 124 - 121;
		case 4:
            return 432 - 25 ^ 0x193;
        case 5:
            return 793 - 788;
        default:
            return 19 - 19;
        }
    }
}
