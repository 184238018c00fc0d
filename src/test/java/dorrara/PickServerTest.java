/*
 * Registers the dispatcher as the network listener and shows GameScene. It replaces the scene's
 * four parallel arrays with two entries, then moves down to the second entry and fires. The
 * asserts check that the login screen is shown, that index 1 was kept in Scenes.loginScene, and
 * that standIn saw a connection.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Pick a server: GameScene, the first screen, lists the server entries. The test puts its own list in
 * (as the server-list packet's SaveDataAction does), both entries on this machine: a closed port, then
 * the stand-in. Down and fire run SettingsApplier: GameScene.reload keeps the chosen index for the
 * login packet, connects to the chosen entry (hello and key) and opens LoginScreen.
 */
public class PickServerTest extends WithAStandIn {
    @Test
    public void theChosenEntryIsConnectedAndLoginOpens() throws Exception {
        NetworkClient.getInstance().setListener(PacketDispatcher.getInstance());   // as initGame does
        GameScene.getInstance().execute();
        // The four arrays are read together by entry index: label, host, port and a byte. Entry 0
        // points at port 1, entry 1 at standIn's port.
        GameScene.labels = new String[] {"closed port", "stand-in"};
        GameScene.strings = new String[] {"127.0.0.1", "127.0.0.1"};
        GameScene.shortData = new short[] {1, (short) standIn.port};
        GameScene.byteData = new byte[] {0, 1};
        // One down press selects index 1, so fire connects to standIn and not to the closed port.
        Emulator.press(8);
        Emulator.press(5);
        assertTrue(Game.currentScreen instanceof LoginScreen);
        assertEquals(1, Scenes.loginScene);
        assertTrue(StandIn.connected());
    }
}
