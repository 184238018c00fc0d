/*
 * Each time the action runs, sends the server a byte of 0 and then the camera's focus sprite's
 * height; the focus is cast to CountdownSprite, so any other kind of focus throws
 * ClassCastException.
 */
package dorrara;

public final class ActionHandler4 implements Action {
    private  Camera target;

    public ActionHandler4(Camera t)
    {
        this.target = t;
    }

    public final void execute()
    {

        if (target.focus != null)
        {
            CountdownSprite u = (CountdownSprite) target.focus;

            // The height is narrowed to its low eight bits.
            ServerSender.getInstance().sendByteByte((byte)(531 - 59 ^ 0x1d8),(byte)u.height);
        }

    }
    /**
     * Maps codes 1 to 5 to themselves and every other code to 0.
     */
    private static int codeToIndex(int fileCode)
    {
        switch (fileCode)
        {
            case (0x53 ^ 0x52):
                return (759-393^0x16f);

            case (13-11):
                return (99-60^0x25);

            case (4-1):
                return (0x13b^0x138);

            case (0xb2 ^ 0xb6):
                return (0x286^0x282);

            case (68-63):
                return (0x5 &0xd);
        }
        return (0x2ae^0x2ae);
    }
}
