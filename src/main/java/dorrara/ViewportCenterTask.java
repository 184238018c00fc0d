/*
 * Centers the camera on its focus scaled down by 16: focus.idX and focus.idY are each divided by
 * 16 and passed to centerOn.
 */
package dorrara;

public final class ViewportCenterTask implements Action {
    private Camera view;

    public ViewportCenterTask(Camera view) {
        this.view = view;
    }
    public final void execute() {
        // Integer division truncates toward zero, so idX 32 to 47 all give 2, and -15 to 15 all
        // give 0.
        this.view.centerOn(this.view.focus.idX / (0x38a ^ 0x39a), view.focus.idY / (96 - 80));
    }
private static int selectValue(int i) {
    switch (i) {
        case 1:
            return 0x330 ^ 0x331;
        case 2:
            return 290 - 236 ^ 0x34;
        case 3:
            return 188 - 185;
        case 4:
            return 699 - 266 ^ 0x1b5;
        case 5:
            return 313 - 308;
    }
    return 0x3b7 ^ 0x3b7;
}
}
