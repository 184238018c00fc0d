/*
 * Ends the current session in a fixed order: it resets the game and world state, closes the
 * network client, loads level 0 with null, then runs the game scene.
 */
package dorrara;

public final class ExitAction
        implements Action {
    public ExitAction(Game game) {}

    public final void execute() {
        Game.resetState();
        Game.world.reset();
        NetworkClient.getInstance().close2();
        // The first argument evaluates to 0.
        TileMap.loadLevel(174 ^ 174, null);
        GameScene.getInstance().execute();
    }

    /**
     * Returns key for 1 to 5 and 0 for every other key.
     */
    private static int switchValue(int key) {
        switch (key) {
            default:
                return 418 - 70 ^ 0x15c;
            case 1:
                return 603 - 224 ^ 0x17a;
            case 2:
                return 565 ^ 567;
            case 3:
                return 0x169 ^ 0x16a;
            case 4:
                return 342 - 233 ^ 0x69;
            case 5:
                return 535 - 205 ^ 0x14f;
        }
    }
}
