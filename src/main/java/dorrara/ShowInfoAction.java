/*
 * Action that sends the object id of the camera's focused actor to the server through the
 * ServerSender singleton.
 */
package dorrara;

public final class ShowInfoAction
    implements Action
{
    private Camera camera;

    public ShowInfoAction(Camera camera)
    {
        this.camera = camera;
    }

    public final void execute()
    {
        // The focus must be an Actor; any other type throws ClassCastException, and a null focus
        // throws NullPointerException at the field access.
        ServerSender.getInstance().sendByteMsg(((Actor)camera.focus).objectId);
    }

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 814 ^ 815;

        case 2: // '\002'
            return 761 ^ 763;

        case 3: // '\003'
            return 499 ^ 496;

        case 4: // '\004'
            return 121 ^ 125;

        case 5: // '\005'
            return 845 ^ 840;
        }
        return 122 ^ 122;
    }
}
