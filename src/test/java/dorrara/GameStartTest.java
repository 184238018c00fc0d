package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;

import game.GameMidlet;

/**
 * The start, behind the licence check: the canvas becomes current and its frame loop runs; Game.onEnter
 * itself then stops, before the loader thread is made, where reading GameResources.cacheState runs
 * GameResources' static initialiser, which opens its resource pack, whose name is a hidden string.
 */
public class GameStartTest {

    @Test
    public void canvasIsCurrentLoopTicksAndTheStartStopsAtTheHiddenResourcePack() throws Exception {
        final GameMidlet midlet = Emulator.start();
        assertSame(midlet, GameMidlet.activeMidlet);
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Display.getDisplay(midlet).getCurrent() == Game.canvas;
            }
        }, 5000));
        final int tick = Game.tick;
        assertTrue(Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.tick > tick + 5;
            }
        }, 5000));
        assertNull(Game.currentScreen);

        Throwable stop = Emulator.stop;
        assertTrue(String.valueOf(stop), stop instanceof ExceptionInInitializerError);
        assertTrue(Emulator.inTrace(stop, Game.class));
        assertTrue(Emulator.inTrace(stop.getCause(), ResourcePack.class));
        assertTrue(Emulator.inTrace(stop.getCause(), GameResources.class, "<clinit>"));
        assertEquals(NullPointerException.class, stop.getCause().getClass());
    }
}
