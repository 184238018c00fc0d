/*
 * Releases every stack on the board, from last to first, through Board.releaseItem. It then sends
 * the payload count, a 0 and the payloads to the server, runs the board's right soft-key action
 * and shows the loading screen.
 */
package dorrara;

public final class SessionShutdownTask implements Action
{

    public SessionShutdownTask(Board game, byte data[][])
    {
        session = game;
        payloads = data;
    }

    public final void execute()
    {
        int i = session.stacks.size();
        for(int j = i - 1; j >= 0; j--)
        {
            ItemStack item = (ItemStack)session.stacks.elementAt(j);
            Board.releaseItem(session, item);
        }

        // The count is cast to short, so more than 32767 payloads would wrap to a negative value.
        ServerSender.getInstance().sendShortsAndBytes((short)payloads.length, (short)(277 - 277), payloads);
        session.rightKey.action.execute();
        Game.showLoading();
    }

    private static int shutdownCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 0x1f9 ^ 0x1f8;

        case 2:
            return 91 ^ 0x59;

        case 3:
            return 253 ^ 0xfe;

        case 4:
            return 30 ^ 0x1a;

        case 5:
            return 5;
        }
        return 0;
    }

    private Board session;
    private final byte payloads[][];
}
