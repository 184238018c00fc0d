/*
 * Makes the side panel's current page the active tab, then runs Game.world.
 */
package dorrara;

public final class SaveSettingAction implements Action
{
	private SidePanelScreen source;
	
	public SaveSettingAction(final SidePanelScreen source) {
		this.source = source;
	}
	
	public final void execute() {
		// Set before world.execute runs, so anything reading activeTab there already sees the new
		// page.
		GameMidlet2.activeTab = this.source.pageIndex;
		Game.world.execute();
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
