/*
 * Drives InputScreen from the world with raw canvas key events and reads its two static list
 * fields by reflection to see what OK kept. A first OK with only one field filled must keep
 * nothing. A second OK with both fields filled keeps both. The left key then leaves the screen.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The two item-name lists: the add-on entry (MenuTask(4)) opens InputScreen over the world; the player
 * types a list into each field (down moves to the second) and OK keeps both; with an empty field OK
 * refuses. Both answers are hidden messages, which stop OK there (Game.showMessage of a null text), so
 * OK does not go back to the world; the left key does. In the world as Camera.enterMap leaves it, entered
 * past TileMap.loadLevel as in WalkTest. The screen is made where MenuTask's static initialiser would
 * make it (that initialiser stops at SettingsForm's hidden labels); the lists' record store names are
 * hidden, so RecordStorage does not store them and the lists live on in InputScreen alone. DispatchAction,
 * which adds a bag item's name, is not reached (anything holding an Item stops in GameResources), nor
 * are SettingsForm's four lists (its form stops at its hidden command labels) or the target filters
 * (PageLoader, StringTableThread, CycleThread): nothing in the present code selects Camera.target.
 */
public class ItemNameListsTest extends HeroOnAMap {
    /**
     * Each character is sent as its own key code, pressed and then released, the way the canvas
     * receives typed keys.
     */
    private static void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            Game.canvas.keyPressed(text.charAt(i));
            Game.canvas.keyReleased(text.charAt(i));
        }
    }

    /**
     * The list fields are not visible to the test and are static, so reflection reads them with a
     * null receiver, and a null result means OK kept nothing.
     */
    private static Object list(String name) throws Exception {
        Field field = InputScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void okKeepsBothListsOnlyWhenNeitherIsEmptyAndTheLeftKeyGoesBack() throws Exception {
        InputScreen lists = new InputScreen();
        lists.execute();
        assertSame(lists, Game.currentScreen);
        Emulator.frame();
        type("Potion;Elixir");
        Emulator.press(5);
        // the second list is empty: refused (its message is hidden), nothing kept
        assertNull(list("firstValue"));

        // Down moves focus to the second field, and the first field keeps its text for the second
        // OK.
        Emulator.press(8);
        type("Wing");
        Emulator.press(5);
        // The first list is kept exactly as typed, with the ';' inside it.
        assertEquals("Potion;Elixir", list("firstValue"));
        assertEquals("Wing", list("secondValue"));
        // the left key goes back to the world
        Emulator.press(12);
        assertSame(Game.world, Game.currentScreen);
    }
}
