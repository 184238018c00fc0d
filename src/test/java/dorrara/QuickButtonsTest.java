/*
 * Runs the first row's add-on entry directly and expects the initialiser error, after checking
 * that the row's code became 1. It then taps the drawn button twice and waits for
 * AutoKeyPresser.index to go to 1 and back to 0. tapTheFirstButton presses at the button's
 * position and releases, running a frame after each, so the game loop handles both events.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

/**
 * Quick buttons: the add-on entry of the first button row (ModeWorker(1)) gives the row its next code,
 * 1, which MenuHelper draws as an on-screen button over the world; a tap on it starts ModeWorker(1),
 * which runs the helper of that code (the auto-press, AutoKeyPresser); a second tap switches it off. In
 * the world as Camera.enterMap leaves it, entered past TileMap.loadLevel as in WalkTest. The entry
 * saves the codes (their record store name is hidden, so RecordStoreHelper stops there and catches it),
 * then shows the add-on menu again, which stops in MenuTask's static initialiser (SettingsForm's hidden
 * labels); the same stop keeps ExtraMenuAction (MenuTask.buildMenuItems) from being reached.
 */
public class QuickButtonsTest extends HeroOnAMap {
    @Override
    @After
    public void stopServer() {
        // The index is static and outlives the test, so it is set back to 0 even when an assert
        // failed with the auto-press still on.
        AutoKeyPresser.index = 0;
        super.stopServer();
    }

    /** A tap on the first shown button (40 px above MenuHelper's origin) and its release, a frame each. */
    private static void tapTheFirstButton() {
        // x is 24 pixels in from the right edge. y is the screen height less Camera.viewTop and
        // BaseScreen.stateCode, which is MenuHelper's origin, less 40 more for the first button.
        Game.canvas.pointerPressed(Game.screenWidth - 24,
                Game.screenHeight - Camera.viewTop - BaseScreen.stateCode - 40);
        Emulator.frame();
        Game.canvas.pointerReleased(0, 0);
        Emulator.frame();
    }

    @Test
    public void theEntryShowsTheButtonAndItsTapsSwitchTheAutoPressOnAndOff() throws Exception {
        try {
            new ModeWorker(1).execute();
            fail("the add-on menu stops in MenuTask's static initialiser");
        } catch (ExceptionInInitializerError stop) {
            assertTrue(Emulator.inTrace(stop.getCause(), MenuTask.class));
        }
        assertEquals(1, ModeWorker.levelOne);

        tapTheFirstButton();
        // Polls for up to three seconds, because the switch may take effect off the test thread.
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return AutoKeyPresser.index == 1;
            }
        }, 3000));
        tapTheFirstButton();
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return AutoKeyPresser.index == 0;
            }
        }, 3000));
    }
}
