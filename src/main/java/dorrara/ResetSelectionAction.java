/*
 * Action that sends code 0 with a null int vector through ServerSender and then closes the open
 * menu.
 */
package dorrara;

// Sends a request with no data to the server and closes the current menu.
public final class ResetSelectionAction implements Action
{
    /**
     * The camera argument is accepted but never stored or read.
     */
    public ResetSelectionAction(Camera camera)
    {
        super();
    }

    public final void execute()
    {
        ServerSender.getInstance().sendIntVector(8 ^ 8, null);
        Game.closeMenu();
    }

    /**
     * Maps 1 to 5 onto themselves and any other value to 0.
     */
    private static int codeValue(int value)
    {
        switch (value)
        {
            case 1:
                return 0x1e1 ^ 0x1e0;

            case 2:
                return 779 - 777;

            case 3:
                return 404 - 153 ^ 0xf8;

            case 4:
                return 771 - 334 ^ 0x1b1;

            case 5:
                return 0x2fe ^ 0x2fb;

            default:
                return 322 - 144 ^ 0xb2;
        }
    }
}
