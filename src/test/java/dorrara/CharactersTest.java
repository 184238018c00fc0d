/*
 * Each test starts from a connected client showing a one-entry character list for the account
 * anna. It then triggers an action and checks where that action stops. After that it sends by
 * hand, through ServerSender, the packet the action would have sent. The StandIn log confirms each
 * request, and waitForList polls ItemMenuScreen.instance until the reader delivers a fresh list.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

/**
 * Characters: the list screen (ItemMenuScreen, filled by packet 13) and its play, delete, restore
 * and create. The login answer's game data (packet 1) needs GameResources, whose static initialiser
 * stops at its unnamed resource pack, and the login packet stops at hidden strings, so the test
 * sends the login's user and password fields and the stand-in answers with the list alone. Play (SessionTask), delete
 * (LevelTask) and restore (ItemActivator) each show a waiting message that is a hidden string before
 * they send 13 (sub 1, 2, 3), and delete and restore are reached through ActionRouter, which compares
 * the screen's label with hidden strings; so the tests check those stops and then send what the
 * actions send, with the id from the list. Create stops in CharacterCreateScreen's static initialiser (its
 * class table is built from hidden strings): its test sends what CodeSubmitter sends (14).
 */
public class CharactersTest extends WithAStandIn {
    @Before
    public void startAndShowTheList() throws Exception {
        java.util.Arrays.fill(Game.keys, false);    // a key whose action stopped stays latched
        ItemMenuScreen.instance = null;             // each test starts on a new list screen
        // One account with a single hero, so the first list the client receives has length 1.
        standIn.server.addAccount("anna", "secret");
        standIn.server.addHero("anna", "Arwen", 0, 1);
        // The server then answers a login with the character list only, leaving out packet 1.
        standIn.server.answerLoginsWithTheListAlone();
        standIn.connect();
        StandIn.sendUserAndPassword(1, "anna", "secret");   // sendLoginInfo's fields before its hidden ones
        assertTrue(waitForList(1, null));
        // The list screen ticks the world; the hero's position check (once in its interval) reads the
        // map that initGame loads (TileMap.loadLevel) through GameResources, so a frame where it falls
        // due stops there. Run that frame first.
        try {
            // Whether this frame reaches the position check depends on timing. So a
            // NullPointerException is allowed here, but only if it comes from TileMap; a frame
            // that completes normally passes too.
            Emulator.frame();
        } catch (NullPointerException noMap) {
            assertTrue(Emulator.inTrace(noMap, TileMap.class));
        }
    }

    @Test
    public void playSendsTheChosenCharacter() throws Exception {
        Game.keys[12] = true;                       // left soft key: SessionTask
        assertStopsInside(SessionTask.class);       // at its waiting message, a hidden string
        // sendIntPair takes the character id and a sub-command: 1 plays, 2 deletes and 3 restores,
        // matching the log lines checked after each call.
        ServerSender.getInstance().sendIntPair(ItemMenuScreen.instance.items[0].id, 1);
        assertTrue(standIn.waitForLog("13 play Arwen"));
    }

    @Test
    public void deleteIsConfirmedThenSentAndTheListComesBack() throws Exception {
        Game.keys[5] = true;                        // centre key: ActionRouter
        assertStopsInside(ActionRouter.class);      // its label and confirm text are hidden strings
        try {
            // Builds the confirm's OK action directly, because reaching it through ActionRouter
            // stops at its label.
            new LevelTask(new ActionRouter(ItemMenuScreen.instance)).execute();   // the confirm's OK
            fail("LevelTask's waiting message is a hidden string");
        } catch (NullPointerException hidden) {
            assertTrue(Emulator.inTrace(hidden, LevelTask.class));
        }
        // Keeps the current array so waitForList can tell the refreshed list from the old one by
        // reference, even though both have length 1.
        WalkingSprite[] before = ItemMenuScreen.instance.items;
        ServerSender.getInstance().sendIntPair(ItemMenuScreen.instance.slots[0].id, 2);
        assertTrue(standIn.waitForLog("13 delete Arwen"));
        assertTrue(waitForList(1, before));
        assertEquals(1, ItemMenuScreen.instance.items[0].kind);   // marked deleted, so restore is offered
    }

    @Test
    public void restoreIsSent() throws Exception {
        // Restore is run straight on the first list, without a key press first.
        try {
            new ItemActivator(new ActionRouter(ItemMenuScreen.instance)).execute();
            fail("ItemActivator's waiting message is a hidden string");
        } catch (NullPointerException hidden) {
            assertTrue(Emulator.inTrace(hidden, ItemActivator.class));
        }
        ServerSender.getInstance().sendIntPair(ItemMenuScreen.instance.items[0].id, 3);
        assertTrue(standIn.waitForLog("13 restore Arwen"));
    }

    @Test
    public void createOpensTheCreationScreenAndTheNewCharacterIsListed() throws Exception {
        // press moves the selection to the empty slot. The soft key set next is acted on by the
        // following frame.
        Emulator.press(6);                          // right: the empty slot
        Game.keys[12] = true;                       // left soft key: MenuBackCommand opens CharacterCreateScreen
        try {
            Emulator.frame();
            fail("CharacterCreateScreen's class table is built from hidden strings");
        } catch (ExceptionInInitializerError hiddenTable) {
            // A failure in a static initialiser reaches the caller wrapped in
            // ExceptionInInitializerError. So the trace is checked on its cause, which must pass
            // through SpriteInfo.
            assertTrue(Emulator.inTrace(hiddenTable.getCause(), SpriteInfo.class));
        }
        WalkingSprite[] before = ItemMenuScreen.instance.items;
        // Sends the name and four ints. The assertions below expect the new second entry to carry
        // that name and class 1.
        ServerSender.getInstance().sendStringInts("Legolas", 1, 1, 0, 0);   // what CodeSubmitter sends
        assertTrue(waitForList(2, before));
        assertEquals("Legolas", ItemMenuScreen.instance.items[1].name);
        assertEquals(1, ItemMenuScreen.instance.items[1].characterClass);
    }

    /**
     * Runs one frame and passes only if it throws a NullPointerException whose trace passes
     * through the given action class. A frame that completes fails the test.
     */
    private static void assertStopsInside(Class<?> action) {
        try {
            Emulator.frame();
            fail(action.getSimpleName() + " runs into a hidden string");
        } catch (NullPointerException hidden) {
            assertTrue(Emulator.inTrace(hidden, action));
        }
    }

    /**
     * Polls for up to five seconds until four things hold: the list screen is current, its items
     * array is not the old array passed in as before, the array has the expected size, and the
     * reader is idle. This means the whole list has arrived before the test reads it. Passing null
     * as before accepts any non-null list.
     */
    private boolean waitForList(final int size, final WalkingSprite[] before) throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                ItemMenuScreen screen = ItemMenuScreen.instance;
                return screen != null && Game.currentScreen == screen && screen.items != before
                        && screen.items != null && screen.items.length == size && Emulator.readerIdle();
            }
        }, 5000);
    }
}
