/*
 * Ends an interaction with the world's active sprite and closes the menu. If that sprite is an
 * actor, its id goes to the server with the byte 1; otherwise the board's right-key action runs
 * instead.
 */
package dorrara;

public final class ExitAction3 implements Action {

    private Board game;

    public ExitAction3(Board game) {
        this.game = game;
    }

    public final void execute() {
        Actor actor = (Actor) Game.world.findSprite(Game.world.activeSprite);
        if (actor != null) {
            ServerSender.getInstance().sendShortByteE(actor.objectId, (byte) 1);
        } else {
            this.game.rightKey.action.execute();
        }
        // Runs after both branches, so the menu closes whether or not a server message was sent.
        Game.closeMenu();
    }

    private static int indexOrZero(int index) {
        switch (index) {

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
        }
        return 0;
    }
}
