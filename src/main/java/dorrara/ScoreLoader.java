/*
 * Copies the shared text panel's current text into the menu's title field, then closes the dialog,
 * so the text is read before the dialog closes.
 */
package dorrara;

// The name typed into the market's search-by-name field becomes the search title.
public final class ScoreLoader implements Action {
    private final MenuScreen menu;

    public ScoreLoader(MenuScreen menu) {
        this.menu = menu;
    }

    public final void execute() {
        this.menu.title = Game.textPanel.layout.getText();
        Game.closeDialog();
    }
}
