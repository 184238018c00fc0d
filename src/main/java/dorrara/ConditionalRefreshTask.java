package dorrara;

public final class ConditionalRefreshTask implements Action {

    private Game2 mainCanvas;

    public ConditionalRefreshTask(Game2 canvas) {
        this.mainCanvas = canvas;
    }

    @Override
	public final void execute() {
        if (Game2.selected != null && (Game2.selected.targetId != (0x256 ^ 0xfffffda9) || Game2.selected.itemIndex > (0x245 ^ 0xfffffdba))) Game2.refreshSelection(mainCanvas);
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
