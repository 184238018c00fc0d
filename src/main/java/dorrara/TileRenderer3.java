package dorrara;

public final class TileRenderer3 implements Action {

	private ItemSource owner;
	private final int index;

	public TileRenderer3(ItemSource owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	public final void execute() {
		if (owner.entries.elementAt(index) instanceof Item2) {
			ItemSource.placeItem(owner,
					((Item2) owner.entries.elementAt(index)).getSummary(),
					(index % owner.columns) * owner.columns,
					(index / owner.columns) * owner.columns);
		} else {
			owner.placeAt((GridEntry) owner.entries.elementAt(index),
					(index % owner.columns) * owner.columns,
					(index / owner.columns) * owner.columns);
		}
	}
}
