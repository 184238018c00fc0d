/*
 * Implements Action so that execute clears the shared Game.popup field, leaving no popup set.
 */
package dorrara;

public final class Cleaner implements Action {
	
	public final void execute() {
		Game.popup = null;
	}
	// Returns the value for 1 to 5, otherwise 0.
	private static int levelOrZero(int y) {
		switch (y) {
			case 1: { return 1; }
			case 2: { return 2; }
			case 3: { return 3; }
			case 4: { return 4; }
			case 5: { return 5; }
			default: { return 0; }
		}
	}
}
