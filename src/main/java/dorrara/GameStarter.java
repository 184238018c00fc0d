/*
 * Runs on its own thread to start a login. After a short pause it points the scene selection at
 * the login scene, resets game state, sends a default message and then the login details with the
 * build tag, and finally sets the camera unlocked.
 */
package dorrara;

import game.GameMidlet;

public final class GameStarter implements Runnable {
    private final String name;
    private final String path;

    public GameStarter(final LoginScreen loginScreen, final String name, final String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public final void run() {
        try {
            // Half-second delay. An interrupt only cuts it short, and the login steps still run.
            Thread.sleep(500L);
        } catch (InterruptedException ex) {
        }
        GameScene.selectedIndex = Scenes.loginScene;
        Game.resetState();
        ServerSender.getInstance().sendDefault();
        ServerSender.getInstance().sendLoginInfo(this.name, this.path, GameMidlet.buildTag);
        // The expression is false, so the camera is left unlocked after the login messages are
        // sent.
        Camera.cameraLocked = (0x2F7 ^ 0x2F7) != 0;
    }

    private static int constantFor(int n) {
        switch (n) {
            case 1: {
                return 407 - 406;
            }
            case 2: {
                return 0x30F ^ 0x30D;
            }
            case 3: {
                return 0x35E ^ 0x35D;
            }
            case 4: {
                return 0xB6 ^ 0xB2;
            }
            case 5: {
                return 529 - 441 ^ 0x5D;
            }
            default: {
                return 926 - 452 ^ 0x1DA;
            }
        }
    }
}
