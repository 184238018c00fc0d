/*
 * Action tied to one MenuScreen: execute passes that screen and the game menu's currently selected
 * entry to MenuScreen.setCounter.
 */
package dorrara;

public final class ActionHandler implements Action {
	
	private MenuScreen owner;
	
	public ActionHandler(MenuScreen ownerMenu) {
		this.owner = ownerMenu;
	}
	
	public final void execute() {
		MenuScreen.setCounter(owner, Game.menu.selected);
	}

	/**
	 * Returns n for 1 through 5 and 0 for anything else.
	 */
	private static int mapCode(int n) {
		switch (n) {
			case 1: return 1;
			case 2: return 2;
			case 3: return 3;
			case 4: return 4;
			case 5: return 5;
			default: return 0;
		}
	}

}
