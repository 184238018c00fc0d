/*
 * Flips a login screen's remember flag each time it runs, using LoginScreen's static getter and
 * setter on the screen it holds.
 */
package dorrara;

public final class ToggleAction implements Action
{
    private LoginScreen target;
    
    public ToggleAction(final LoginScreen target) {
        this.target = target;
    }
    
    /**
     * Reads the current flag and writes back its opposite, so two runs in a row restore the first
     * value.
     */
    public final void execute() {
        LoginScreen.setRemembered(this.target, LoginScreen.isRemembered(this.target) ? false : true);
    }
    
    private static int lookupWeight(final int i) {
        switch (i) {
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
