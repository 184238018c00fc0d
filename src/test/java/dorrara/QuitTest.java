/*
 * Two flows share an after step that stops whichever server the test made. The first starts with a
 * hero in play, adds an extra Actor and runs ExitAction. After ExitAction's stop, it checks that
 * the session closed, the client is disconnected and only the hero remains. The second logs in to
 * a server that answers with the character list alone and waits until that list is shown with its
 * right key set. It then uses the right key twice: first to return to the server list, then to end
 * the MIDlet.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

/**
 * Log out, change server, quit. Log out (ExitAction, an entry of the add-on menu, which stops in
 * MenuTask's static initialiser, so the test runs the entry as that menu holds it) clears the screen
 * state and the world, closes the connection and then stops in TileMap.loadLevel (GameResources); the
 * test takes its last step, the server list (GameScene). The character list's right key
 * (QuitToServerListAction) closes the connection and goes back to the server list. The server list's right key
 * (ExitMidletAction) ends the MIDlet. ResetAllAction, the log-out of a panel nothing creates
 * (GameMidlet2), runs ExitAction's steps.
 */
public class QuitTest {
    /**
     * Each test assigns it; the after step calls stop on it.
     */
    private StandIn standIn;

    @After
    public void stopServer() {
        standIn.stop();
    }

    @Test
    public void logOutFromTheWorldClosesTheConnectionAndClearsTheWorld() throws Exception {
        standIn = StandIn.heroInPlay();
        StandIn.enterMap(false);
        // The extra sprite lets the size assert show that the world was cleared down to the hero
        // alone.
        Game.world.sprites.addElement(new Actor());
        try {
            new ExitAction(Game.canvas).execute();
            fail("TileMap.loadLevel reaches GameResources");
        } catch (NoClassDefFoundError stop) {
            // The stop comes after the connection was closed and the world cleared, which the next
            // asserts check.
            assertTrue(Emulator.inTrace(stop, TileMap.class));
        }
        assertTrue(standIn.logged("session closed"));
        assertFalse(NetworkClient.getInstance().connected);
        assertEquals(1, Game.world.sprites.size());
        assertSame(Game.world.hero, Game.world.sprites.elementAt(0));
        // ExitAction's last step, showing the server list, is taken by hand because the stop came
        // before it.
        GameScene.getInstance().execute();
        assertSame(GameScene.getInstance(), Game.currentScreen);
    }

    @Test
    public void theCharacterListClosesToTheServerListAndTheServerListQuits() throws Exception {
        Emulator.startBehindTheLoader();
        standIn = new StandIn();
        standIn.server.addAccount("anna", "secret");
        standIn.server.addHero("anna", "Arwen", 0, 1);
        standIn.server.answerLoginsWithTheListAlone();
        standIn.connect();
        StandIn.sendUserAndPassword(1, "anna", "secret");   // as CharactersTest logs in
        // The list is shown before its keys are set, so the wait also requires rightKey; an
        // earlier press could find no action.
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                ItemMenuScreen list = ItemMenuScreen.instance;   // shown before its keys are set
                return list != null && Game.currentScreen == list && list.rightKey != null;
            }
        }, 5000));
        // -7 is the right soft key; the frame lets the game handle it before the asserts.
        Game.canvas.keyPressed(-7);
        Emulator.frame();
        assertTrue(standIn.logged("session closed"));
        assertSame(GameScene.getInstance(), Game.currentScreen);

        assertFalse(Emulator.destroyed());
        // Key 13 here is the server list's right key, which ends the MIDlet.
        Emulator.press(13);
        assertTrue(Emulator.destroyed());
    }
}
