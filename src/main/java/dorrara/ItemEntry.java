/*
 * Holds one labelled item row with a level, a count, an index and an active flag. The constructor
 * sets the label and level, starts count at 2, and keeps neither the camera nor the extra value.
 */
package dorrara;

public final class ItemEntry {
	public String label = "";
	public int level;
	public int count;
	public int index;
	public boolean active = false;

	public ItemEntry(Camera camera, String label, int level, int extra) {
		this.label = label;
		this.level = level;
		count = 2;
	}

	private static int codeFor(int index) {
		switch (index) {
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
