/*
 * Runs as a menu action. When the world's active sprite resolves to an Actor, it sends that
 * actor's object id with the byte 1 to the server; otherwise it runs the action bound to the
 * board's right key instead. In both cases the menu is closed afterwards.
 */
package dorrara;

public final class ContinueAction2 implements Action
{
    private Board game;

    public ContinueAction2(final Board game) {
        this.game = game;
    }

    @Override
    public final void execute() {
        final Actor actor;
        if ((actor = (Actor)Game.world.findSprite(Game.world.activeSprite)) != null) {
            ServerSender.getInstance().sendShortByteE(actor.objectId, (byte)1);
        }
        else {
            this.game.rightKey.action.execute();
        }
        Game.closeMenu();
    }

    /**
     * Returns n for 1 through 5 and 0 for any other value.
     */
    private static int valueFor(int n) {
        switch (n) {
            case 1: {
                n = 1;
                return n;
            }
            case 2: {
                n = 2;
                return n;
            }
            case 3: {
                n = 3;
                return n;
            }
            case 5: {
                n = 5;
                return n;
            }
            case 4: {
                n = 4;
                return n;
            }
            default: {
                n = 0;
                return n;
            }
        }
    }
}
