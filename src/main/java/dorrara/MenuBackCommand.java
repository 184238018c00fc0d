/*
 * Ignores the menu passed in and runs CharacterCreateScreen's shared instance.
 */
package dorrara;

public final class MenuBackCommand implements Action {
    public MenuBackCommand(ItemMenuScreen menu) {}

    public final void execute() {
        CharacterCreateScreen.getInstance().execute();
    }
}
