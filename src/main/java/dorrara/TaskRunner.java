/*
 * Polls every 500 ms and performs loads that other code requests through its pending fields or
 * through startLoad, then resets each field to -1. Every pending field starts at -1 (for example,
 * -259 ^ 0x102 = -1), and each check and reset uses an expression equal to -1. exitRequested makes
 * the loop call initGame on the active midlet.
 */
package dorrara;

import game.GameMidlet;

import java.io.IOException;

public final class TaskRunner implements Runnable {
    private int pendingX = -175 - 84 ^ 0x102;
    private int pendingY = 90 - 91;
    public int pendingA = 754 - 755;
    public int pendingB = 620 - 621;
    public int pendingC = 743 - 744;
    public int pendingD = -7 - 461 ^ 0x1d3;
    private int loadIndex = 362 - 363;
    public int pendingE = 124 - 131 ^ 6;
    private Action loadCallback;
    public boolean exitRequested = (0x1bf ^ 0x1bf) != 0;
    private byte[] loadData = null;

    /**
     * Queues a level load and resets TileMap at once on the caller's thread; run picks the request
     * up on a later pass and runs the callback after TileMap.loadLevel.
     */
    public final void startLoad(int index, Action callback, byte[] data) {
        this.loadIndex = index;
        this.loadCallback = callback;
        this.loadData = data;
        TileMap.reset();
    }

    public final void run() {
        while (true) {
            try {
                // An interrupt only prints its stack trace, and the loop goes on.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A tile grid load needs both coordinates, and both go back to -1 afterwards.
            if (this.pendingX != (0x200 ^ 0xfffffdff) && this.pendingY != 243 - 244) {
                GameResources.loadTileGrid(this.pendingX, this.pendingY);
                this.pendingX = 0x3cd ^ 0xfffffc32;
                this.pendingY = -243 - 195 ^ 0x1b5;
            }

            // Needs both pendingA and pendingB set; pendingC is passed along but not reset.
            if (this.pendingA != (-177 - 52 ^ 0xe4) && this.pendingB != 574 - 575) {
                GameResources.loadTileCellNames(this.pendingA, this.pendingB, this.pendingC);
                this.pendingA = 0x1a0 ^ 0xfffffe5f;
                this.pendingB = 804 - 805;
            }

            if (this.pendingD != (-99 - 190 ^ 0x120)) {
                try {
                    // keeps the IOException handler valid even if loadSpriteSet declares none
                    if (false) {
                        throw (IOException) null;
                    }
                    GameResources.loadSpriteSet(this.pendingD);
                } catch (IOException e) {
                }

                this.pendingD = 0x259 ^ 0xfffffda6;
            }

            // The index is copied and reset before loading. loadCallback must be non-null here,
            // and loadData is released after the callback.
            if (this.loadIndex != (0x3c2 ^ 0xfffffc3d)) {
                int index = this.loadIndex;
                this.loadIndex = -130 - 163 ^ 0x124;
                TileMap.loadLevel(index, this.loadData);
                this.loadCallback.execute();
                this.loadData = null;
            }

            if (this.pendingE != (0x188 ^ 0xfffffe77)) {
                GameResources.loadSpriteAt(this.pendingE);
                this.pendingE = 186 - 398 ^ 0xd3;
            }

            // The flag is cleared only after initGame returns.
            if (this.exitRequested) {
                GameMidlet.activeMidlet.initGame();
                this.exitRequested = (0xdc ^ 0xdc) != 0;
            }
        }
    }

    /**
     * Returns code unchanged for 1 to 5, and 0 for anything else.
     */
    private static int lookupCode(int code) {
        switch (code) {
            case 1:
                return 0x14e ^ 0x14f;
            case 2:
                return 722 - 434 ^ 0x122;
            case 3:
                return 0x2ec ^ 0x2ef;
            case 4:
                return 148 - 144;
            case 5:
                return 0x36b ^ 0x36e;
            default:
                return 405 - 231 ^ 0xae;
        }
    }
}
