/*
 * Action whose execute hands the board given at construction to Board.performAction.
 */
package dorrara;

public final class ActionHandler5 implements Action
{

    private Board owner;

    public ActionHandler5(Board owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        Board.performAction(owner);
    }
}
