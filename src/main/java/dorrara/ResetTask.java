/*
 * Runs the action returned by PagedGridView.getHeader, then passes null to clearTitle and
 * clearHeader, so the action is fetched before clearHeader is called.
 */
package dorrara;

// The grid popup's left soft key: back to the screen it was opened over, forgetting its title and that screen.
public final class ResetTask implements Action {

    private PagedGridView view;

    public ResetTask(PagedGridView view) {
        this.view = view;
    }

    public final void execute() {
        PagedGridView.getHeader(this.view).execute();
        PagedGridView.clearTitle(this.view, null);
        PagedGridView.clearHeader(this.view, null);
    }
}
