/*
 * When the text panel holds text, closes the dialog, sends the item id at the chosen slot to the
 * server together with that text, and resets the paged grid's list.
 */
package dorrara;

public final class PurchaseAction5 implements Action {

    private SpawnTask target;
    private final short itemIds[];
    private final int index;

    public PurchaseAction5(SpawnTask task, short ids[], int slot) {
        target = task;
        itemIds = ids;
        index = slot;
    }

    public final void execute() {
        // Empty input does nothing and leaves the dialog open.
        if (!Game.textPanel.layout.getText().equals("")) {
			Game.closeDialog();
			ServerSender.getInstance().sendShortString(itemIds[index], Game.textPanel.layout.getText());
            PagedGridView.getInstance().panel.list.reset();
        }
    }

	private static int lookupSlot(int a) {
		switch (a) {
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
