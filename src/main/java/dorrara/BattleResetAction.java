/*
 * Makes the default menu the active menu and reselects it for the world's hero and focus at that
 * menu's current phase; Game.world must be set before execute runs.
 */
package dorrara;

public final class BattleResetAction implements Action
{
	@Override
	public final void execute() {
		(Camera.activeMenu = Camera.defaultMenu).selectAt(Game.world.hero, Game.world.focus, Camera.defaultMenu.phase);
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
