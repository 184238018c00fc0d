/*
 * When executed, sets Camera.currentView back to Camera.defaultView, marks the settings as
 * changed, sends select(0) through ServerSender and closes the dialog.
 */
package dorrara;

public final class ResetDisplayModeAction implements Action
{
    private Camera camera;
    
    public ResetDisplayModeAction(final Camera camera) {
        this.camera = camera;
    }
    
    public final void execute() {
        Camera.currentView = Camera.defaultView;
        Settings.instance.changed = true;
        // The argument is always 0, and the call runs before the dialog closes.
        ServerSender.getInstance().select(0);
        Game.closeDialog();
    }
    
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
