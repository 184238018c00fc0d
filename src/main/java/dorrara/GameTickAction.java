/*
 * Runs one world step and then refreshes the world's screen overlay, in that order.
 */
package dorrara;

public final class GameTickAction implements Action
{
	public GameTickAction() {
	}
	
	public GameTickAction(final Camera camera) {
	}
	
	@Override
	public final void execute() {
		// Skips the whole tick when either the world or its overlay is null, so neither call runs
		// on a missing object.
		if (Game.world == null || Game.world.screenOverlay == null) {
			return;
		}
		Game.world.execute();
		Game.world.screenOverlay.update();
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
