package dorrara;

public final class CellAction implements Action {

    private Game2 owner;
    private final Item2 item;
    private final int index;

    public CellAction(Game2 owner, Item2 item, int index) {
        this.owner = owner;
        this.item = item;
        this.index = index;
    }

    public final void execute() {
        Game2.selectItem(
                owner,
                item,
                owner.cellOriginX,
                (index % owner.columns) * 18, // x
                (index / owner.columns) * 18 // y
        );
    }

    private static int selectorValue(int selector) {
        switch (selector) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
