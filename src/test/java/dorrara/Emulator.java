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

    private static boolean loader = true;

    /**
     * Enters behind the loader: starts the emulator and the game's MIDlet and canvas as start() does, but
     * without the frame loop and the loader thread, so GameResources (whose static initialiser stops at
     * its unnamed resource pack) stays untouched. In its place the fonts that GameResources' start-up
     * would load (BitmapFont.loadFonts, whose pack is unnamed too) are made through BitmapFont's own
     * constructor, without images; then the canvas does its one-time set-up and layout as initGame
     * does. Each test class runs in a JVM of its own (pom.xml: reuseForks false).
     */
    public static synchronized GameMidlet startBehindTheLoader() throws Exception {
        loader = false;
        GameMidlet game = start();
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(new java.io.ByteArrayOutputStream())); // each font reports its missing image
        BitmapFont.fontArray = new BitmapFont[6];
        for (int i = 0; i < BitmapFont.fontArray.length; i++) {
            BitmapFont.fontArray[i] = font();
        }
        BitmapFont.fontArrayI = new BitmapFont[] {font(), font(), font()};
        BitmapFont.fontSmall = font();
        BitmapFont.fontMedium = font();
        BitmapFont.fontLarge = font();
        BitmapFont.fontBold = font();
        BitmapFont.fontItalic = font();
        BitmapFont.fontTitle = font();
        BitmapFont.fontDigits = font();
        BitmapFont.fontSymbols = font();
        System.setErr(err);
        Game.canvas.update();
        Game.canvas.sizeChanged(0, 0);
        return game;
    }

    private static BitmapFont font() throws Exception {
        Constructor<BitmapFont> make = BitmapFont.class.getDeclaredConstructor(String.class, byte[].class,
                int.class, String.class, int.class);
        make.setAccessible(true);
        return make.newInstance("0123456789", new byte[10], 10, null, 0);
    }

    /** Runs what one frame of Game's loop runs for the current screen. */
    public static void frame() {
        Game.step();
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

    /**
     * Waits up to 5 s for the current screen to be the given screen class's instance (set on the reader's
     * thread) and for the reader to be done with the packet that showed it (readerIdle).
     */
    public static boolean waitForScreen(final Class screen) throws InterruptedException {
        return waitFor(new Condition() {
            public boolean holds() {
                return screen.isInstance(Game.currentScreen) && readerIdle();
            }
        }, 5000);
    }

    /**
     * Whether the client's reader thread is ended or back in MessageReader.run's reads from the connection:
     * what a packet's handler does after it shows a screen (the screen's keys, a closed dialog) is then done.
     */
    public static boolean readerIdle() {
        Thread reader = NetworkClient.getInstance().thread;
        if (reader == null || !reader.isAlive()) {
            return true;
        }
        StackTraceElement[] trace = reader.getStackTrace();
        for (int i = 1; i < trace.length; i++) {
            if (trace[i].getClassName().equals(MessageReader.class.getName())) {
                return trace[i - 1].getClassName().equals(java.io.DataInputStream.class.getName());
            }
        }
        return false;
    }

    /** Waits up to the time given for the key's flag to be set (by whatever presses it: the auto-press, say). */
    public static boolean waitForKey(final int key, long millis) throws InterruptedException {
        return waitFor(new Condition() {
            public boolean holds() {
                return Game.keys[key];
            }
        }, millis);
    }

    /** Presses a key for one frame: the key's flag set, then one frame run. */
    public static void press(int key) {
        Game.keys[key] = true;
        frame();
    }

    /** Types the text: a key press for each of its characters. */
    public static void type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            Game.canvas.keyPressed(keys.charAt(i));
        }
    }

    /** Runs the action of the menu entry (a MenuItem) at the index. */
    public static void choose(java.util.Vector entries, int index) {
        ((MenuItem) entries.elementAt(index)).action.execute();
    }

    /** Whether the game's MIDlet has ended (MIDlet's destroyed flag). */
    public static boolean destroyed() throws Exception {
        Field field = MIDlet.class.getDeclaredField("destroyed");
        field.setAccessible(true);
        return field.getBoolean(GameMidlet.activeMidlet);
    }

    /** Whether the throwable's stack trace passes through the class. */
    public static boolean inTrace(Throwable t, Class<?> c) {
        return inTrace(t, c, null);
    }

    /** Whether the throwable's stack trace passes through the class's method of the given name (any, if null). */
    public static boolean inTrace(Throwable t, Class<?> c, String method) {
        StackTraceElement[] trace = t.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getClassName().equals(c.getName())
                    && (method == null || trace[i].getMethodName().equals(method))) {
                return true;
            }
        }
        return false;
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
                if (loader) {
                    canvas.onEnter();
                    GameResources.cacheState.exitRequested = true;
                }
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
