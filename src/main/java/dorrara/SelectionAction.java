/*
 * Shows the loading indicator and sends the owner's choice to the server, raising the owner's
 * emptyFlag counter before each send.
 */
package dorrara;

public final class SelectionAction implements Action
{
	private ItemListPanel owner;
	
	public SelectionAction(final ItemListPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void execute() {
		Game.showLoading();
		// In mode 1 the object id of the item at the static selectedIndex is sent; every other
		// mode sends the mode number itself.
		if (ItemListPanel.getMode(this.owner) == 1) {
			ServerSender.getInstance().sendBytePairB((int)((Actor)this.owner.items.elementAt(ItemListPanel.selectedIndex)).objectId, ++this.owner.emptyFlag);
		}
		else {
			ServerSender.getInstance().sendByteLPair(ItemListPanel.getMode(this.owner), ++this.owner.emptyFlag);
		}
	}
	
	private static int mapIndex(final int index) {
		switch (index) {
			case 1: {
				return 1;
			}
			case 2: {
				return 2;
			}
			case 3: {
				return 3;
			}
			case 4: {
				return 4;
			}
			case 5: {
				return 5;
			}
			default: {
				return 0;
			}
		}
	}
}
