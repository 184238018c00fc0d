/*
 * Drives the market through the connected server. The server opens the market, and the test waits
 * until the market exists and its first tab slot reads 1. The test then runs the search and checks
 * the outgoing search line and where the packet reader stopped. The private helper tab reads one
 * tab's listing vector out of the static MenuScreen.tabItems.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * Market: packet 62 (Camera.readMarket -> MenuScreen.readPacket) makes the market (Game.menuScreen), reads a tab's
 * page (page, pages, credits, listings) and opens the market over the current screen. The opening stops
 * at hidden strings: MenuScreen.onLeave measures the tab labels, which are null (PacketDispatcher reports
 * the exception and reads on). The next step is the search the market's form sends (activate(), what the
 * form's menu entry MarketSearchAction runs): 62 sub 2 with the filter values. The stand-in answers with the
 * listings, whose first Item stops the reader in GameResources (Item's constructor draws a random
 * frame from it; its static initialiser stops at its unnamed resource pack), so buying and bidding, which
 * act on those Item, are past the point the program reaches.
 */
public class MarketTest extends WithAStandIn {
    @Before
    public void connectLoggedIn() throws Exception {
        standIn.annaLoggedIn();
        // Set before connect so that a stop on the reader thread is kept in readerStop for the
        // asserts below.
        standIn.recordStops(true);
        standIn.connect();
    }

    @Test
    public void theMarketOpensSearchesAndTheListingsStopAtGameResources() throws Exception {
        standIn.server.openMarket();
        // Packet 62 is read on the reader thread, so the test polls both conditions, for at most
        // five seconds, instead of checking once.
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.menuScreen != null && MenuScreen.tabSlots[0] == 1;
            }
        }, 5000));
        MenuScreen market = (MenuScreen) Game.menuScreen;
        assertEquals(0, tab(0).size());
        assertNotSame(market, Game.currentScreen);  // onLeave stopped at the null tab labels

        market.activate();                          // the search: out 62 sub 2
        assertTrue(standIn.readerStopped());
        assertTrue(standIn.server.logLines().contains("62 search 1 0 0 1 0"));
        // The recorded error is the message if the assert fails. Either type is accepted: the JVM
        // throws ExceptionInInitializerError the first time a class fails to initialise, and
        // NoClassDefFoundError on later uses.
        assertTrue(String.valueOf(standIn.readerStop), standIn.readerStop instanceof ExceptionInInitializerError
                || standIn.readerStop instanceof NoClassDefFoundError);
        StackTraceElement[] at = standIn.readerStop.getStackTrace();
        assertNotNull(at);
        // The top two frames pin the stop to Item's constructor called straight from readPacket.
        assertEquals("dorrara.Item", at[0].getClassName());
        assertEquals("<init>", at[0].getMethodName());
        assertEquals("readPacket", at[1].getMethodName());
        // The second tab is still empty because the reader stopped on the first listing.
        assertEquals(0, tab(1).size());
    }

    /**
     * tabItems holds one Vector per tab; the cast throws ClassCastException if an element is
     * anything else.
     */
    private static Vector tab(int index) {
        return (Vector) MenuScreen.tabItems.elementAt(index);
    }
}
