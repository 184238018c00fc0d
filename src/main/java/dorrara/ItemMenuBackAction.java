/*
 * Back key for an ItemMenu. If the menu is expanded and Game.locked is off, execute collapses it,
 * puts select back on the right key and cancel on the left key, and resets the scroll bar.
 * Otherwise, including while locked, it runs the menu's overlay action.
 */
package dorrara;

public final class ItemMenuBackAction implements Action
{
    private ItemMenu menu;
    
    public ItemMenuBackAction(final ItemMenu menu) {
        this.menu = menu;
    }
    
    public final void execute() {
        if (ItemMenu.isExpanded(this.menu) && !Game.locked) {
            ItemMenu.setExpanded(this.menu, false);
            this.menu.rightKey = this.menu.selectButton;
            ((OverlayScreen)this.menu).leftKey = this.menu.cancelButton;
            this.menu.scrollBar.reset();
            return;
        }
        this.menu.overlay.execute();
    }
    
    /**
     * Returns 1 through 5 unchanged, 0 for any other value.
     */
    private static int constantFor(final int value) {
        switch (value) {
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
