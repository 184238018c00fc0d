/*
 * The before step logs in, adds a hero and keeps its id, connects, enters the map, and opens menu
 * entry (2, 8), waiting for the ranking list panel. The test presses the centre key and checks the
 * -12 request. It dispatches a hand-built answer and performs by hand the handler steps that are
 * not reached. It then walks the details menu and goes back to the list, ending with no recorded
 * reader stop.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * A ranking row's details: the list panel's centre key asks for them (out -12, which opens the loading
 * dialog; see RankingTest); the answer (in -12, one PlayerRecord) goes to the details panel
 * (TextPanel2.setInfo), opened over the list with the dialog closed. Its menu (right key) offers, after the
 * text entry (ListenerBindAction), the request on the record's id (ClearSlotTask: out -76 (id, 0)); its
 * left key (ClearScreenTask) goes back to the list. The stand-in does not answer -12, so the test hands the
 * answer to the dispatcher. setInfo takes the record's id and name, then stops at its first line, whose
 * label is a hidden string (null here: new StringBuffer(null)); the test takes the handler's next steps.
 */
public class PlayerDetailsTest extends WithAStandIn {
    private int id;

    @Before
    public void theRankingListed() throws Exception {
        standIn.annaLoggedIn();
        // addHero returns the record's id; the request, the answer and the -76 line all carry it.
        id = standIn.server.addHero("anna", "Hero0", 0, 1);
        // Set before connect so a stop on the reader thread would be kept in readerStop, which
        // must still be null at the end.
        standIn.recordStops(true);
        standIn.connect();
        StandIn.enterMap(false);
        StandIn.menuEntry(2, 8);
        assertTrue(Emulator.waitForScreen(ItemListPanel.class));
    }

    @Test
    public void theDetailsShowOverTheListAndTheirMenuAsksOnTheRecord() throws Exception {
        Emulator.press(5);
        assertTrue(standIn.logged("-12 details " + id));

        ServerPacket in = new ServerPacket();
        // One PlayerRecord in reader order: id, name, a text, a byte, a short, three longs, two
        // texts, a flag and a byte.
        in.writeShort(id);
        in.writeUTF("Hero0");
        in.writeUTF("Hello");
        in.writeByte(3);
        in.writeShort(12);
        in.writeLong(0L);
        in.writeLong(5L);
        in.writeLong(6L);
        in.writeUTF("Knight");
        in.writeUTF("Away");
        in.writeBoolean(false);
        in.writeByte(1);
        in.dispatch(-12);

        TextPanel2 details = TextPanel2.getInstance();  // setInfo stops at its first line's hidden label
        assertSame(ItemListPanel.instance, Game.currentScreen);
        // State 0 and an indent equal to the id show that setInfo took the record before it
        // stopped.
        assertEquals(0, TextPanel2.getState(details));
        assertEquals(id, TextPanel2.getIndent(details));
        // The stop leaves the loading dialog open and the list on screen, so the test runs execute
        // and then closeDialog, in the handler's order.
        assertSame(Game.messageDialog, Game.popup);   // the loading dialog out -12 opened
        details.execute();                          // the handler's next steps: the panel over the list,
        Game.closeDialog();                         // the loading dialog closed
        assertSame(details, Game.currentScreen);

        Emulator.press(13);                         // the menu: text entry, then the request on the record
        assertTrue(Game.menu.enabled);
        // One down press moves past the text entry to the request on the record.
        Emulator.press(8);
        Emulator.press(5);
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-76 clan " + id + " 0"));

        // Clears any popup the request left, so the left key reaches the details panel itself.
        Game.closeDialog();
        Emulator.press(12);                         // the left key: back to the list
        assertSame(ItemListPanel.instance, Game.currentScreen);
        assertNull(standIn.readerStop);
    }
}
