package dorrara;

public final class DialogCloser implements Action
{
    public final void execute()
    {
        Game.closeDialog();
    }
}
