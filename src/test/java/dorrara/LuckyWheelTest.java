/*
 * Connects a logged-in hero through the StandIn server, has the server send the prize board, and
 * steps through the board by keys until the left key tries to open the wheel and throws. The test
 * checks the board's three entries, the selection and the prize-text dialog. It also checks that
 * the throw comes from ResourcePack.open inside WheelScreen's constructor and that the board stays
 * current.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

/**
 * Lucky wheel: packet 87 sub 0 (Camera.readPrizeBoard -> MenuBoardScreen.readPacket) opens the board of prizes; the
 * centre key shows a prize's text, the left key (ItemSelectTask) opens WheelScreen on the chosen cell.
 * WheelScreen's constructor opens its resource pack, whose name is a hidden string, so the job stops
 * there: the pull (out 87 with the cell), the server's answer (87 sub 1, the cells the wheel stops at)
 * and the spin are past that point, and no step of the program's own code leads to them without the
 * wheel.
 */
public class LuckyWheelTest extends WithAStandIn {
    @Before
    public void connectLoggedIn() throws Exception {
        // Every latched key is cleared so that a key left set by an earlier test does not act on
        // the board.
        java.util.Arrays.fill(Game.keys, false);
        standIn.annaLoggedIn();
        standIn.server.addHero("anna", "Arwen", 2, 1);
        standIn.connect();
    }

    @Test
    public void theBoardOpensThenTheWheelStopsAtItsResourcePack() throws Exception {
        standIn.server.openPrizeBoard();
        assertTrue(Emulator.waitForScreen(MenuBoardScreen.class));   // the reader sets the board's keys after it
        assertSame(MenuBoardScreen.getInstance(), Game.currentScreen);
        assertEquals(3, MenuBoardScreen.items.size());
        // Entries are RenderEntry objects, and the label of the first one is "Prize 1".
        assertEquals("Prize 1", ((RenderEntry) MenuBoardScreen.items.elementAt(0)).label);
        Emulator.press(6);                          // the second prize
        assertEquals(1, MenuBoardScreen.selectedIndex);
        Emulator.press(5);                          // ResetCallback: the prize's text
        assertSame(Game.messageDialog, Game.popup);
        // The first left key only closes the dialog, so it takes a second left key to reach
        // ItemSelectTask.
        Emulator.press(12);                         // closed
        assertNull(Game.popup);
        try {
            Emulator.press(12);                     // ItemSelectTask: the wheel
            fail("the wheel's resource pack is named by a hidden string");
        } catch (NullPointerException stop) {
            assertTrue(String.valueOf(stop), Emulator.inTrace(stop, ResourcePack.class, "open"));
            assertTrue(String.valueOf(stop), Emulator.inTrace(stop, WheelScreen.class, "<init>"));
        }
        // The wheel never finished building, so the board is still the current screen.
        assertSame(MenuBoardScreen.getInstance(), Game.currentScreen);
    }
}
