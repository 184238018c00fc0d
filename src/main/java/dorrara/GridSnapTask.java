package dorrara;

public final class GridSnapTask implements Action {
    private final int index;
    private final Item2 item;
    private Game2 game;

    public GridSnapTask(Game2 game, Item2 item, int position) {
        this.game = game;
        this.item = item;
        this.index = position;
    }

    public final void execute() {
        Game2.placeText(game, item.getStatsText(), (index % game.columns) * 18, (index / game.columns) * 18);
    }
}
