package dorrara;

public final class TileRenderer implements Action {

    private Board map;
    private final int index;

    public TileRenderer(Board map, int index) {
        this.map = map;
        this.index = index;
    }

    /**
     * 执行渲染。
     */
    public final void execute() {
        if (map.entries.elementAt(index) instanceof Item) {
            Board.showMessage(map, ((Item) map.entries.elementAt(index)).getSummary(), index % map.columns * map.cellWidth, index / map.columns * map.cellHeight);
        } else {
            map.drawPosition((Position) map.entries.elementAt(index), index % map.columns * map.cellWidth, index / map.columns * map.cellHeight);
        }
    }

    private static int decodeSlot(int n) {
        switch (n) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }

}
