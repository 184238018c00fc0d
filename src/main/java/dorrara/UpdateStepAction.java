/*
 * Steps a menu back out of an open group. If currentGroup is set, it becomes the selection and the
 * group is cleared; otherwise the world's execute runs.
 */
package dorrara;

public final class UpdateStepAction implements Action {
    private InGameMenuScreen owner;

    public UpdateStepAction(InGameMenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        // -1 means no group is open.
        if (this.owner.currentGroup != (0x203 ^ 0xfffffdfc)) {
            this.owner.selectedIndex = this.owner.currentGroup;
            this.owner.currentGroup = 191 - 192;
            this.owner.itemCount2 = InGameMenuScreen.getItems(this.owner).length;
            // The item count is read after the reset. scrollTarget centres the selected row, so
            // index 4, rowHeight 20 and height 100 give 80 - 50 = 30.
            this.owner.maxScroll = this.owner.itemCount2 * this.owner.rowHeight - this.owner.height;
            this.owner.scrollTarget = this.owner.selectedIndex * this.owner.rowHeight
                    - (this.owner.height / (678 - 203 ^ 0x1d9));
        } else {
            Game.world.execute();
        }
    }

    private static int selectStep(int n) {
        switch (n) {
            case 1: return 28 - 27;
            case 2: return 0x251 ^ 0x253;
            case 3: return 0x361 ^ 0x362;
            case 4: return 596 - 592;
            case 5: return 0x3ca ^ 0x3cf;
            default: return 0xf1 ^ 0xf1;
        }
    }
}
