/*
 * Runs a worker thread that steers TileMap.levelId through 3, 6 and 9 by sending requests through
 * ServerSender, then repeats until the hero stands within two tiles of a fixed tile on level 9.
 * execute starts the worker only when the static running flag is clear. run loops over
 * decideNextStep, re-enters level 9 through level 6 when the hero is off target, refreshes the
 * hero's session and pauses 300 ms. Setting finished stops the loop and every wait.
 */
package dorrara;

public final class GameLoopThread extends Thread implements Action
{
    private Camera game;
    private final int startDelay;
    /**
     * execute returns early while this is set, and run clears it when the worker exits.
     */
    public static volatile boolean running;
    /**
     * Stop signal for the worker: run sets it when the target is reached, and both the run loop
     * and every waitForPlayerState poll check it.
     */
    public static volatile boolean finished;
    
    public GameLoopThread() {
        this(Game.world, 0);
    }
    
    public GameLoopThread(Camera game, int delay) {
        this.game = game;
        this.startDelay = delay;
    }
    
    @Override
    public final void execute() {
        if (GameLoopThread.running) {
            return;
        }
        // This expression evaluates to false and the one on the next line to true, so a fresh
        // worker starts unfinished.
        GameLoopThread.finished = ((13 ^ 4 ^ 9) != 0);
        GameLoopThread.running = ((95 ^ 72 ^ 111 ^ 80) != 0);
        // A new thread is started each time because a Thread object can only be started once.
        new GameLoopThread(this.game, this.startDelay).start();
    }
    
    /**
     * Any exception, including an interrupt, ends the sleep early and is dropped.
     */
    public static void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        }
        catch (Exception ex) {
            return;
        }
    }

    public static int manhattanDistance(int x1, int y1, int x2, int y2) {
        return Math.abs(x2 - x1) + Math.abs(y2 - y1);
    }

    private boolean isInGame() {
        return Game.world != null && Game.world.hero != null && Game.world.hero.state == 3;
    }

    /**
     * True for any level outside 0, 70, 301, 1701, 3, 6 and 9; decideNextStep first sends such a
     * level toward level 3.
     */
    private boolean isBusy() {
        return TileMap.levelId != 0 && TileMap.levelId != 70 && TileMap.levelId != 301 && TileMap.levelId != 1701
                && TileMap.levelId != 3 && TileMap.levelId != 6 && TileMap.levelId != 9;
    }

    private boolean isNearTarget() {
        if (Game.world != null && Game.world.hero != null) {
            if (TileMap.levelId == 9) {
                // Shifting by 4 turns positions into tiles: idX 448 and idY 240 give (28, 15), at
                // distance 1 from (27, 15), so this returns true.
                final int heroX = Game.world.hero.idX >> 4;
                final int heroY = Game.world.hero.idY >> 4;
                final int targetX = 27;
                final int targetY = 15;
                final int dist = manhattanDistance(heroX, heroY, targetX, targetY);
                if (dist <= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Polls TileMap.levelId every 10 ms and returns true once it equals the argument; it returns
     * false after 8000 ms or when finished is set.
     */
    private boolean waitForPlayerState(int requiredState) {
        long startTime = System.currentTimeMillis();
        while (!finished) {
            if (TileMap.levelId == requiredState) {
                return (25 * 1 ^ 34) != 0;
            }
            if (System.currentTimeMillis() - startTime > 8000L) {
                return false;
            }
            sleepQuietly(10L);
        }
        return false;
    }

    /**
     * Acts only when a hero exists: it stamps the action time, sets pending (the expression is
     * true) and state 4, sends byte 19 and an empty flush, retargets the orbit effect, and
     * unpauses and unlocks the camera.
     */
    private void refreshSession() {
        if (Game.world != null && Game.world.hero != null) {
            Game.world.hero.lastActionTime = System.currentTimeMillis();
            Game.world.hero.pending = ((98 ^ 39 ^ 94) != 0);
            Game.world.hero.state = (byte) 4;
            ServerSender.getInstance().sendLoadByte(19);
            ServerSender.getInstance().sendFlushNoData();
            OrbitEffect.getInstance().setTarget(Camera.focusX, 0, 0);
            Camera.paused = false;
            Camera.locked = false;
        }
    }

    private boolean recoverFromState() {
        if (TileMap.levelId != 9) {
            return false;
        }
        ServerSender.getInstance().sendByteShort((byte) 1, 6);
        // -56 ^ -50 is 6, so this waits for the level-6 request sent just above.
        return waitForPlayerState(-56 ^ -50);
    }

    /**
     * Each hop runs only after the previous wait succeeds, so one call can chain 3, 6 and 9; true
     * means it ended on level 9 near the target.
     */
    private boolean decideNextStep() {
        if (isBusy() || TileMap.levelId == 3 || TileMap.levelId == 6 || TileMap.levelId == 9) {
            if (isBusy()) {
                ServerSender.getInstance().sendByteShort((byte) 0, 3);
                if (!waitForPlayerState(3)) {
                    return false;
                }
            }
            if (TileMap.levelId == 3) {
                ServerSender.getInstance().sendByteShort((byte) 0, 6);
                if (!waitForPlayerState(6)) {
                    return false;
                }
            }
            if (TileMap.levelId == 6) {
                ServerSender.getInstance().sendByteShort((byte) 1, 9);
                if (!waitForPlayerState(9)) {
                    return false;
                }
                sleepQuietly(10L);
                return isNearTarget();
            }
            if (TileMap.levelId == 9) {
                return isNearTarget();
            }
            return false;
        }
        return false;
    }

    @Override
    public final void run() {
        try {
            while (!finished) {
                if (decideNextStep()) {
                    finished = true;
                    return;
                }
                // When the hero is on level 9 but off target, stepping back to 6 lets the next
                // decideNextStep re-enter 9; if that step fails, the session refresh still runs.
                if (TileMap.levelId == 9) {
                    if (!isNearTarget()) {
                        if (recoverFromState()) {
                            sleepQuietly(10L);
                            continue;
                        }
                    }
                }
                refreshSession();
                sleepQuietly(300L);
            }
        }
        catch (Exception ex) {
            running = false;
            finished = false;
            return;
        }
        finally {
            // This runs on every exit, including success, so both flags are false once the worker
            // ends and execute can start a new one.
            running = false;
            finished = false;
        }
        running = ((49 & 45 & 10) != 0);
        finished = false;
    }

    private static int codeToDelay(int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }

    static {
        GameLoopThread.running = false;
        GameLoopThread.finished = false;
    }
}
