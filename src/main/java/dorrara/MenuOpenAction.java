/*
 * Makes the menu given at construction the active menu and selects it for the world's hero and
 * focus at that menu's phase; Game.world must exist when it runs.
 */
package dorrara;

public final class MenuOpenAction implements Action
{
	private final MenuState menu;
	
	public MenuOpenAction(final MenuState menu) {
		this.menu = menu;
	}
	
	@Override
	public final void execute() {
		(Camera.activeMenu = this.menu).selectAt(Game.world.hero, Game.world.focus, this.menu.phase);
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
