package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/**
 * Lucky wheel: packet 87 sub 0 (Camera.p -> MenuBoardScreen.readPacket) opens the board of prizes; the
 * centre key shows a prize's text, the left key (ItemSelectTask) opens WheelScreen on the chosen cell.
 * WheelScreen's constructor opens its resource pack, whose name is a hidden string, so the job stops
 * there: the pull (out 87 with the cell), the server's answer (87 sub 1, the cells the wheel stops at)
 * and the spin are past that point, and no step of the program's own code leads to them without the
 * wheel.
 */
public class LuckyWheelTest {
    private StandInServer server;

    @Before
    public void connectLoggedIn() throws Exception {
        Emulator.startBehindTheLoader();
        java.util.Arrays.fill(Game.keys, false);
        server = new StandInServer();
        int port = 0;
        for (int tries = 0; port == 0 && tries < 20; tries++) {
            try {
                port = server.start(20000 + (int) (Math.random() * 12000));
            } catch (java.io.IOException taken) {
                port = 0;
            }
        }
        server.addAccount("anna", "secret");
        server.addHero("anna", "Arwen", 2, 1);
        server.logInNewSessions("anna");
        NetworkClient.getInstance().setListener(PacketDispatcher.getInstance());
        ServerSender.getInstance().connection = NetworkClient.getInstance();
        GameScene.strings[GameScene.selectedIndex] = "127.0.0.1";
        GameScene.shortData[GameScene.selectedIndex] = (short) port;
        Game.connectServer();
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return NetworkClient.getInstance().encrypted;
            }
        }, 5000));
    }

    @After
    public void stopServer() {
        NetworkClient.getInstance().close2();
        server.stop();
    }

    @Test
    public void theBoardOpensThenTheWheelStopsAtItsResourcePack() throws Exception {
        server.openPrizeBoard();
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.currentScreen instanceof MenuBoardScreen;   // made by the reader thread
            }
        }, 5000));
        assertSame(MenuBoardScreen.getInstance(), Game.currentScreen);
        assertEquals(3, MenuBoardScreen.items.size());
        assertEquals("Prize 1", ((RenderEntry) MenuBoardScreen.items.elementAt(0)).label);
        press(6);                                   // the second prize
        assertEquals(1, MenuBoardScreen.selectedIndex);
        press(5);                                   // ResetCallback: the prize's text
        assertSame(Game.messageDialog, Game.popup);
        press(12);                                  // closed
        assertNull(Game.popup);
        try {
            press(12);                              // ItemSelectTask: the wheel
            fail("the wheel's resource pack is named by a hidden string");
        } catch (NullPointerException stop) {
            assertTrue(String.valueOf(stop), reached(stop, "dorrara.ResourcePack", "open"));
            assertTrue(String.valueOf(stop), reached(stop, "dorrara.WheelScreen", "<init>"));
        }
        assertSame(MenuBoardScreen.getInstance(), Game.currentScreen);
    }

    private static boolean reached(Throwable stop, String className, String method) {
        for (StackTraceElement at : stop.getStackTrace()) {
            if (at.getClassName().equals(className) && at.getMethodName().equals(method)) {
                return true;
            }
        }
        return false;
    }

    private static void press(int key) {
        Game.keys[key] = true;
        Emulator.frame();
    }
}
