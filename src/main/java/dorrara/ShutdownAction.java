/*
 * Sends the server the single byte 2 ((476 - 171) ^ 307), refreshes the game and resets the world;
 * the constructor argument is ignored.
 */
package dorrara;

public final class ShutdownAction implements Action {

    public ShutdownAction(ShowDialogCommand2 task) {
    }

    public final void execute() {
        ServerSender.getInstance().sendByte((byte)(476 - 171 ^ 307));
        Game.refresh();
        Game.world.reset();
    }
}
