/*
 * An action on a login screen that moves focus from the user field to the password field: it sets
 * the selected index to 1, turns the user field off and the password field on, and points rightKey
 * at the password field's renderer.
 */
package dorrara;

public final class StateReset implements Action
{
    private LoginScreen screen;
    
    public StateReset(final LoginScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        this.screen.selectedIndex = 1;
        this.screen.userField.active = false;
        this.screen.passwordField.active = true;
        this.screen.rightKey = this.screen.passwordField.renderer;
        // The refresh comes last, after all the field and key changes, so the screen is redrawn
        // with the new focus.
        Game.refresh();
    }

    private static int ordinal(final int n) {
        switch (n) {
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
