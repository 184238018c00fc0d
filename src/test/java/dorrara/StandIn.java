package dorrara;

import static org.junit.Assert.assertTrue;

import java.util.List;

import server.StandInServer;

/**
 * Test helper: the stand-in server on a free port of this machine, and the client's steps toward it
 * (initGame's own steps after the resources it cannot load here, GameScene's chosen entry pointed at
 * the stand-in, the connection), up to the hero in play on a map entered past TileMap.loadLevel.
 */
final class StandIn {
    final StandInServer server = new StandInServer();
    /** The stand-in's port: one of up to 20 random ports from 20000 to 31999 that was free (0 if none). */
    int port;
    /** What ended a thread (the client's reader, when recordStops says so), once recordStops is called. */
    volatile Throwable readerStop;

    /** Starts the stand-in on a free port. */
    StandIn() {
        // The loop stops at the first port that starts. An IOException sets port back to 0, so the
        // loop tries again, at most 20 times.
        for (int tries = 0; port == 0 && tries < 20; tries++) {
            try {
                // Math.random() * 12000 gives 0 to 11999, so ports run from 20000 to 31999; a draw
                // of 0.5, for example, gives 26000.
                port = server.start(20000 + (int) (Math.random() * 12000));
            } catch (java.io.IOException taken) {
                port = 0;
            }
        }
    }

    /**
     * The hero in play, as WalkTest and the tests after it have it: the emulator behind the loader, the
     * stand-in with anna's hero Arwen (class 2) whose new sessions start logged in, the client connected,
     * and 13 sub 1 sent for the hero. The stand-in answers 3 (the hero) and 12 (the map); 12 stops in
     * TileMap.loadLevel, whose first statement reaches GameResources (its static initialiser stops at its
     * unnamed resource pack), and that Error ends the client's reader thread: this returns when it has.
     */
    static StandIn heroInPlay() throws Exception {
        Emulator.startBehindTheLoader();
        StandIn standIn = new StandIn();
        // The account and its auto-login are set up before connect, since only new sessions start
        // logged in.
        standIn.annaLoggedIn();
        int heroId = standIn.server.addHero("anna", "Arwen", 2, 1);
        // With false, any thread's stop counts, and play waits for one.
        standIn.recordStops(false);
        standIn.connect();
        standIn.play(heroId);
        return standIn;
    }

    /** anna's account (password secret), to which the stand-in's new sessions start logged in. */
    void annaLoggedIn() {
        server.addAccount("anna", "secret");
        server.logInNewSessions("anna");
    }

    /**
     * Past TileMap.loadLevel: the map as loadLevel leaves it, 20 x 20 free tiles (a tile is solid when
     * its bit 2 is set), with one wall at tile (7, 5) when asked; and the world as Camera.enterMap leaves
     * it: the hero on tile (5, 5), the view on it.
     */
    static void enterMap(boolean wall) {
        // 20 tiles of 16 pixels give 320 pixels each way.
        TileMap.mapWidth = 20;
        TileMap.mapHeight = 20;
        TileMap.pixelWidth = 320;
        TileMap.pixelHeight = 320;
        // 400 = 20 x 20 ids in rows, where tile (x, y) is at index y * 20 + x.
        TileMap.tileIds = new int[400];
        if (wall) {
            // Index 5 * 20 + 7 = 107 is tile (7, 5), two tiles to the right of the hero.
            TileMap.tileIds[5 * 20 + 7] = 2;
        }
        TileMap.levelId = 1;
        WalkingSprite hero = Game.world.hero;
        // Tile 5 is 5 << 4 = 80 pixels, plus the hero's tileOffset, and the same value is used for
        // both axes.
        short start = (short) ((5 << 4) + hero.tileOffset);
        hero.idX = start;
        hero.idY = start;
        // The hero is placed first and the world is told of the step before resetView, so the view
        // starts on the hero.
        hero.moveTo(start, start);
        Game.world.onPlayerStep(start, start);
        Game.world.resetView();
        Game.world.execute();
    }

    /**
     * From the world, the in-game menu's entry: the world's left soft key (ModelCheckTask) opens the menu
     * (InGameMenuScreen), the left key opens the group, then runs its entry. ModelCheckTask opens the menu
     * only while the hero's itemCount is above 0, which nothing in the present code sets: this sets it.
     */
    static void menuEntry(int group, int entry) {
        Game.world.hero.itemCount = 1;
        Game.world.execute();
        // Key 12 opens the menu. Each press of key 8 steps down from the first item, so group 2
        // and entry 8 reach the third group's ninth entry.
        Emulator.press(12);
        for (int i = 0; i < group; i++) {
            Emulator.press(8);
        }
        Emulator.press(12);
        for (int i = 0; i < entry; i++) {
            Emulator.press(8);
        }
        Emulator.press(12);
    }

    /**
     * Keeps what ends a thread in readerStop instead of the default report: any thread's, or, with
     * readerOnly, the client's reader thread's alone (the others' are printed).
     */
    void recordStops(final boolean readerOnly) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                // The reader is looked up when a thread ends, so it is the reader of whichever
                // connection is live at that moment.
                if (!readerOnly || t == NetworkClient.getInstance().thread) {
                    readerStop = e;
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /** initGame's own steps after the resources it cannot load here: the client's listener and sender. */
    static void wire() {
        // Packets read go to PacketDispatcher, and ServerSender writes on the same NetworkClient
        // the reader belongs to.
        NetworkClient.getInstance().setListener(PacketDispatcher.getInstance());
        ServerSender.getInstance().connection = NetworkClient.getInstance();
    }

    /** Points GameScene's chosen server entry at the stand-in. */
    void pick() {
        GameScene.strings[GameScene.selectedIndex] = "127.0.0.1";
        GameScene.shortData[GameScene.selectedIndex] = (short) port;
    }

    /** The server list (GameScene) shown, pick, and fire: it connects to the stand-in and opens LoginScreen. */
    void pickOnTheServerList() {
        GameScene.getInstance().execute();
        pick();
        // Key 5, the centre key, fires the pick.
        Emulator.press(5);
    }

    /** wire and pick, then Game.connectServer; asserts the connection is keyed (hello and key) in time. */
    void connect() throws InterruptedException {
        wire();
        pick();
        Game.connectServer();
        // Fails the test if the key exchange has not finished within 5 s.
        assertTrue(connected());
    }

    /** Waits up to 5 s for the client's connection to be keyed (the stand-in's key taken). */
    static boolean connected() throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return NetworkClient.getInstance().encrypted;
            }
        }, 5000);
    }

    /** Sends 13 sub 1 for the hero and asserts a thread (the reader, at 12) stopped in time. */
    void play(int heroId) throws InterruptedException {
        // Sends 13 sub 1 with the hero's id. The answers arrive on the reader thread, so this
        // waits on readerStop.
        ServerSender.getInstance().sendIntPair(heroId, 1);
        assertTrue(readerStopped());
    }

    /** Waits up to 5 s for what ends a thread (the reader) to be kept in readerStop (see recordStops). */
    boolean readerStopped() throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return readerStop != null;
            }
        }, 5000);
    }

    /**
     * Sends a packet of the given type with the user and the password through the client's connection: what
     * sendLoginInfo (1) and sendStringPairMsg (39) send, up to their first hidden field.
     */
    static void sendUserAndPassword(int type, String user, String password) throws java.io.IOException {
        ByteStreamBuffer packet = new ByteStreamBuffer((byte) type);
        // Only the user and password are written, each by writeUTF as a two-byte length followed
        // by the text.
        packet.getOutStream().writeUTF(user);
        packet.getOutStream().writeUTF(password);
        // Goes out through ServerSender's connection, so wire must have run first.
        ServerSender.getInstance().connection.send(packet);
    }

    /** Waits up to 5 s for a line of the stand-in's log that starts with the given text. */
    boolean waitForLog(final String start) throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                List<String> lines = server.logLines();
                for (int i = 0; i < lines.size(); i++) {
                    // startsWith lets a test match a line whose end varies.
                    if (lines.get(i).startsWith(start)) {
                        return true;
                    }
                }
                return false;
            }
        }, 5000);
    }

    /** Waits up to 5 s for the given line in the stand-in's log. */
    boolean logged(final String line) throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // Matches whole lines only, unlike waitForLog and logShows.
                return server.logLines().contains(line);
            }
        }, 5000);
    }

    /** Waits up to 5 s for the stand-in's log (its lines together) to contain the given text. */
    boolean logShows(final String text) throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // Uses the list's toString, the lines joined by ", " inside brackets, so the text
                // may match across a line boundary.
                return server.logLines().toString().contains(text);
            }
        }, 5000);
    }

    /** Waits up to 5 s for the stand-in to have logged the item's use that many times. */
    boolean usesReach(final int item, final int times) throws InterruptedException {
        return Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                // The comparison is >=, so extra uses still count as reaching the number.
                return uses(item) >= times;
            }
        }, 5000);
    }

    /** How many times the stand-in has logged the item's use (22). */
    int uses(int item) {
        return count("22 use " + item);
    }

    /** How many of the stand-in's log lines are the line given. */
    int count(String line) {
        // frequency compares with equals, so only exact lines are counted.
        return java.util.Collections.frequency(server.logLines(), line);
    }

    /**
     * Closes the client's connection and stops the stand-in, then waits for the connection's reader to end
     * and its sender (which polls every 10 ms) to see it closed: left running, they would read and write
     * on the next test's connection, which the client keeps in the same fields.
     */
    void stop() {
        // The reader is read before close2, so the join waits on the thread that was running.
        Thread reader = NetworkClient.getInstance().thread;
        NetworkClient.getInstance().close2();
        server.stop();
        try {
            if (reader != null) {
                // The join is bounded at 2 s, so a reader that does not end cannot hang the test
                // run.
                reader.join(2000);
            }
            // 50 ms covers several of the sender's 10 ms polls.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // The interrupt flag is set again, so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
