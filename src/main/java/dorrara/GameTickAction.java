package dorrara;

public final class GameTickAction implements Action
{
	public GameTickAction() {
	}
	
	public GameTickAction(final Camera camera) {
	}
	
	@Override
	public final void execute() {
		if (Game.currentScreen == null || Game.currentScreen.screenOverlay == null) {
			return;
		}
		Game.currentScreen.execute();
		Game.currentScreen.screenOverlay.update();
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
