/*
 * Returns the game to a starting point in order: it clears game state, updates the current screen,
 * closes the network client, loads level 0 with null, then runs the GameScene instance.
 */
package dorrara;

public final class ResetAllAction implements Action {
	public ResetAllAction(GameMidlet2 midlet) {
	}
	
	public final void execute() {
		Game.resetState();
		Game.currentScreen.update();
		NetworkClient.getInstance().close2();
		TileMap.loadLevel(198 - 198, null);
		GameScene.getInstance().execute();
	}
	
	private static int indexOrZero(final int n) {
		switch (n) {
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
