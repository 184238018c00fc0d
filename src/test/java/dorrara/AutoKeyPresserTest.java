/*
 * Checks the auto-press toggle end to end by choosing the same menu entry twice.
 * AutoKeyPresser.index reads 1 while the presser runs and 0 once it stops. Game.keys[5] shows
 * whether the presser acts: its thread sets that key, and the test clears it to see whether it
 * comes back.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Auto-press hotkeys: the add-on menu's AutoKeyPresser entry switches it on, and its thread taps 1, 3,
 * 5, 7, 9 and 0 on the game canvas until the entry switches it off. The record store that holds the
 * delay between taps has a hidden name, so the delay is the default. The add-on menu itself
 * (MenuTask(-1)) stops in MenuTask's static initialiser (SettingsForm's hidden command labels), so the
 * test takes the entry from AutoKeyPresser.buildMenu(), which that menu shows.
 */
public class AutoKeyPresserTest {
    @Test
    public void theEntryStartsTappingTheHotkeysAndStopsIt() throws Exception {
        Emulator.startBehindTheLoader();
        // Cleared first, so waitForKey can succeed only through a tap made after the entry is
        // chosen.
        Game.keys[5] = false;
        Emulator.choose(AutoKeyPresser.buildMenu(), 0);
        assertEquals(1, AutoKeyPresser.index);
        assertTrue(Emulator.waitForKey(5, 3000));

        Emulator.choose(AutoKeyPresser.buildMenu(), 0);
        assertEquals(0, AutoKeyPresser.index);
        // The first sleep lets a tap already under way land. The key is then cleared, and it stays
        // clear through the second sleep only if the thread has really stopped.
        Thread.sleep(300);
        Game.keys[5] = false;
        Thread.sleep(300);
        assertFalse(Game.keys[5]);
    }
}
