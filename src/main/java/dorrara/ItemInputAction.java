package dorrara;

// OK of the two-price panel: puts the item up for sale with its starting and buy-out price.
public final class ItemInputAction implements Action {
    private final GameConfig first;
    private final GameConfig second;
    private final Item2 item;

    public ItemInputAction(GameConfig first, GameConfig second, Item2 item) {
        this.first = first;
        this.second = second;
        this.item = item;
    }

    public final void execute() {
        try {
            int start = Integer.parseInt(this.first.getText());
            int buyOut = Integer.parseInt(this.second.getText());
            ServerSender.getInstance().sendIntsFour(0, this.item.extraValue, start, buyOut);
        } catch (NumberFormatException e) {
            // nothing is put up for sale unless both prices are numbers
        }
        LabelPanel.getOwner(LabelPanel.getInstance()).execute();
    }
}
