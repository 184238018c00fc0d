package dorrara;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import game.GameMidlet;

/**
 * Test helper: starts MicroEmulator headless in this JVM with the tests' own launcher MIDlet, which
 * enters the game behind GameMidlet's licence check. The GameMidlet object is made with MIDlet's
 * constructor alone; then the launcher does what GameMidlet's constructor does after the check.
 */
public final class Emulator {
    private static GameMidlet midlet;
    private static boolean started;
    /** What the launcher's start of the game threw, if anything: where the program's own code stopped. */
    public static Throwable stop;

    private Emulator() {
    }

    /** Starts the emulator and the game once per JVM; returns the game's MIDlet. */
    public static synchronized GameMidlet start() throws Exception {
        if (!started) {
            started = true;
            System.setProperty("java.awt.headless", "true");
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    Launcher.class.getName()});
        }
        return midlet;
    }

    /** Polls until the condition holds or the time runs out. */
    public static boolean waitFor(Condition condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    public interface Condition {
        boolean holds();
    }

    public static final class Launcher extends MIDlet {
        protected void startApp() {
            try {
                // sun.reflect.ReflectionFactory, reached by reflection: the tests compile at Java 8's API level.
                Class<?> factoryClass = Class.forName("sun.reflect.ReflectionFactory");
                Object factory = factoryClass.getMethod("getReflectionFactory").invoke(null);
                Constructor<?> make = (Constructor<?>) factoryClass
                        .getMethod("newConstructorForSerialization", Class.class, Constructor.class)
                        .invoke(factory, GameMidlet.class, MIDlet.class.getDeclaredConstructor());
                GameMidlet game = (GameMidlet) make.newInstance();
                GameMidlet.activeMidlet = game;
                midlet = game;
                Game canvas = new Game();
                Field field = GameMidlet.class.getDeclaredField("gameCanvas");
                field.setAccessible(true);
                field.set(null, canvas);
                Display.getDisplay(game).setCurrent(canvas);
                canvas.onEnter();
                GameResources.cacheState.exitRequested = true;
            } catch (Throwable t) {
                stop = t;
            }
        }

        protected void pauseApp() {
        }

        protected void destroyApp(boolean unconditional) {
        }
    }
}
