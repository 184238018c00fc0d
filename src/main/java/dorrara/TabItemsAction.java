/*
 * Keeps only the builder; running it passes the builder's state with false to
 * MenuScreen.setListMode and does nothing more.
 */
package dorrara;

// Shows the found items of the current tab instead of the search form.
public final class TabItemsAction implements Action {
    private final PageMenuBuilder builder;

    public TabItemsAction(PageMenuBuilder builder) {
        this.builder = builder;
    }

    public final void execute() {
        MenuScreen.setListMode(this.builder.state, false);
    }
}
