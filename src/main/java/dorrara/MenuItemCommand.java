/*
 * An action that runs the action of the `MenuItem` selected in a `PagedGridView`. The item is
 * looked up by the view's current `selected` index each time `execute` runs, so it follows later
 * selection changes.
 */
package dorrara;

public final class MenuItemCommand
    implements Action
{

    private PagedGridView state;

    public MenuItemCommand(PagedGridView pagedgridview)
    {
        state = pagedgridview;
    }

    public final void execute()
    {
        ((MenuItem)state.items.elementAt(state.selected)).action.execute();
    }

    private static int normalizeIndex(int i)
    {
        switch(i)
        {
        case 1:
            return 1;
        case 2:
            return 2;
        case 3:
            return 3;
        case 4:
            return 4;
        case 5:
            return 5;
        default:
            return 0;
        }
    }
}
