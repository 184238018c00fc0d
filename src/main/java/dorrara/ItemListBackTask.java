/*
 * Back action for an ItemListScreen, working in two steps. While the screen is active, a press
 * leaves that state: the center key takes the left button, the list scroll resets, and the text
 * shrinks to one empty line. The left key then becomes the right button if the screen is dirty, or
 * the center button if not. A press while inactive resets the screen and runs its child action.
 */
package dorrara;

public final class ItemListBackTask
implements Action {
    private ItemListScreen state;

    public ItemListBackTask(ItemListScreen itemListScreen) {
        this.state = itemListScreen;
    }

    @Override
    public final void execute() {
        if (this.state.active) {
            // 410 - 81 is 329, and 329 ^ 0x149 is 0, so active becomes false.
            this.state.active = (410 - 81 ^ 0x149) != 0;
            this.state.centerKey = this.state.buttonLeft;
            this.state.listScroll.reset();
            // 197 - 196 gives a one-line array, and 71 ^ 71 indexes its only slot.
            this.state.lines = new String[197 - 196];
            this.state.lines[71 ^ 71] = "";
            if (this.state.dirty) {
                ((OverlayScreen)this.state).leftKey = this.state.buttonRight;
                return;
            }
            ((OverlayScreen)this.state).leftKey = this.state.buttonCenter;
            return;
        }
        this.state.reset();
        this.state.child.execute();
    }

    /**
     * Each case works out to its own number (e.g. 345 - 266 = 79, 79 ^ 0x4d = 2), and the fallback
     * 75 ^ 0x4b is 0.
     */
    private static int mapCode(int n) {
        switch (n) {
            case 1: {
                return 504 - 503;
            }
            case 2: {
                return 345 - 266 ^ 0x4d;
            }
            case 3: {
                return 742 - 289 ^ 0x1c6;
            }
            case 4: {
                return 584 - 580;
            }
            case 5: {
                return 0x54 ^ 0x51;
            }
        }
        return 501 - 426 ^ 0x4b;
    }
}
