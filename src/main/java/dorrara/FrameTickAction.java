/*
 * Forwards execution to whatever screen Game.currentScreen holds at call time; the constructor
 * stores nothing from its camera argument.
 */
package dorrara;

public final class FrameTickAction implements Action
{
	public FrameTickAction(final Camera camera) {
	}
	
	@Override
	public final void execute() {
		Game.currentScreen.execute();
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
