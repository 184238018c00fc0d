/*
 * Executes one travel entry and catches the Error that stops it, so that the state it leaves can
 * still be checked: request 12 is logged, OrbitEffect's instance is on screen, there is no target
 * and there is no title.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Travel between levels: a travel entry (ActionTask6: the table of map, x, y triples and the names) asks the
 * server for the map (12 `s map, s x, s y`) and shows the loading screen, which keeps the triple to ask again;
 * then it empties the resource caches, and GameResources' static initialiser stops at its unnamed resource pack,
 * so the level's name is not kept. The hero is in play (StandIn.heroInPlay: 13 sub 1; the stand-in answers 3 and 12, and 12 stops
 * the client's reader in TileMap.loadLevel, see EnterWorldTest), so the stand-in takes the 12.
 */
public class TravelTest extends HeroInPlayForTheClass {
    @Test
    public void theEntryAsksForTheMapShowsTheLoadingScreenThenStopsAtGameResources() throws Exception {
        Game.world.execute();
        Throwable stop = null;
        try {
            // Index 1 picks the second triple, (2, 40, 56), not the first one (9, 9, 9), so the
            // log must read map 2 at 40,56.
            new ActionTask6(Game.world, new short[] {9, 9, 9, 2, 40, 56}, 1, new String[] {"Docks", "Harbour"}).execute();
        } catch (Throwable t) {
            stop = t;
        }
        assertTrue(standIn.logShows("12 map 2 at 40,56"));
        assertSame(OrbitEffect.getInstance(), Game.currentScreen);
        assertNull(Game.world.target);
        // Both Errors are accepted because of how Java reports a failed static initialiser: the
        // first use of that class throws ExceptionInInitializerError, and every later use in the
        // same JVM throws NoClassDefFoundError.
        assertTrue(String.valueOf(stop), stop instanceof NoClassDefFoundError || stop instanceof ExceptionInInitializerError);
        assertEquals("dorrara.ActionTask6", stop.getStackTrace()[0].getClassName());
        assertNull(Camera.title);
    }
}
