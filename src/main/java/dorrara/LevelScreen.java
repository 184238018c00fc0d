/*
 * Drives and draws a creature that circles the hero. A homing motion steers its head toward random
 * waypoints placed around the hero, and a twelve-entry position history forms its trailing body.
 * The images and the sprite rectangle table are static, loaded once in the static block and shared
 * by every instance. Each update moves the head, picks facing indexes from the motion direction
 * and from the tail slope, records the trail every second tick, and on some ticks spawns an effect
 * toward the hero. Painting uses those indexes to choose sprite rectangles, offsets and draw
 * order.
 */
package dorrara;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelScreen extends Fighter {
    /**
     * Position history, newest at index 0 and oldest at index 11; update and paint read the fixed
     * slots 2, 9 and 11, so the length must stay at least 12.
     */
    private short[] xTrail = new short[12];
    private short[] yTrail = new short[12];
    private HomingMotion navigator;
    private Fighter target3;
    private Fighter chaser;
    /**
     * Set to navigator.direction / 2 and used to index the eight-entry offset and frame tables, so
     * it must stay within 0 to 7.
     */
    private int moveState;
    /**
     * Half the angle index of the tail segment from slot 11 to slot 9; it indexes sequence,
     * frameDelays and frameOffsetX/Y, which have eight entries each.
     */
    private int animIndex;
    private byte[] offsetX7;
    private byte[] offsetY4;
    private byte[] frameOffsetX;
    private byte[] frameOffsetY;
    private byte[] frameIndexes;
    private byte[] frameWidths;
    private byte[] sequence;
    private byte[] frameDelays;
    private static Image iconImage;
    private static Image tileImage;
    /**
     * Rectangles into tileImage, read from the third resource as one count byte followed by five
     * bytes per entry: layers, srcX, srcY, width, height.
     */
    private static SpriteSheet spriteTable;

    static {
        final String OBF = "";
        String[] strings = new String[3];
        // Three resource names are rebuilt from the table with key 57002: entries 0 and 1 are
        // image paths and entry 2 names the sprite table stream.
        decodeStringTable(OBF, 57002, strings, 0);

        spriteTable = new SpriteSheet();
        try {
            iconImage = Image.createImage(strings[0]);
            tileImage = Image.createImage(strings[1]);
            final InputStream spriteInput = "".getClass().getResourceAsStream(strings[2]);
            byte spriteCount = (byte) spriteInput.read();
            spriteTable.layers = new byte[spriteCount];
            spriteTable.srcX = new byte[spriteCount];
            spriteTable.srcY = new byte[spriteCount];
            spriteTable.width = new byte[spriteCount];
            spriteTable.height = new byte[spriteCount];
            for (int i = 0; i < spriteCount; i++) {
                spriteTable.layers[i] = (byte) spriteInput.read();
                spriteTable.srcX[i] = (byte) spriteInput.read();
                spriteTable.srcY[i] = (byte) spriteInput.read();
                spriteTable.width[i] = (byte) spriteInput.read();
                spriteTable.height[i] = (byte) spriteInput.read();
            }
        } catch (IOException e) {
            // On a read failure the trace is printed and loading stops, so any image or table
            // array not yet assigned stays null and entries not yet read stay zero.
            e.printStackTrace();
        }
    }

    public LevelScreen() {
        new PacketHeader();
        offsetX7 = new byte[]{5, 3, -1, -8, -8, 0, 0, 2};
        offsetY4 = new byte[]{-5, -8, -10, -7, -2, 0, 0, -3};
        frameOffsetX = new byte[]{-12, -6, 0, 10, 10, 7, 0, -8};
        frameOffsetY = new byte[]{4, 8, 12, 8, -2, -8, -10, -4};
        frameIndexes = new byte[]{2, 3, 4, 3, 2, 1, 0, 1};
        frameWidths = new byte[]{0, 0, 0, 2, 2, 2, 0, 0};
        sequence = new byte[]{9, 6, 9, 6, 9, 6, 9, 6};
        frameDelays = new byte[]{4, 3, 3, 1, 7, 0, 0, 2};

        target3 = Game.world.hero;
        // The creature starts 80 units left of the hero and 80 units above.
        idX = (short) (target3.idX - 80);
        idY = (short) (target3.idY - 80);

        // Filling every slot with the start point lets update and paint read slots 2, 9 and 11
        // before any shift has happened.
        for (int i = 0; i < xTrail.length; i++) {
            xTrail[i] = idX;
            yTrail[i] = idY;
        }

        // chaser serves as a movable waypoint: update rewrites its coordinates and hands it to the
        // navigator as the next target.
        chaser = new EventSink(this);
        navigator = new HomingMotion();
        navigator.tracking = true;
        navigator.setAngle(20);
        navigator.launch(7, idX, idY, 7, target3);
    }

    public final void update() {
        updateTasks();
        navigator.update();

        // once the navigator reaches its waypoint, pick a new random point around the target
        if (navigator.alive) {
            // The flag and the age are reset so that this branch runs again only after the
            // navigator sets alive once more.
            navigator.alive = false;
            navigator.age = 0;
            // Each axis gets the target coordinate minus 80 plus randomInt(160); for example, a
            // hero x of 300 and a draw of 40 put the waypoint at x 260.
            chaser.idX = (short) (target3.idX - 80 + GameResources.randomInt(160));
            chaser.idY = (short) (target3.idY - 80 + GameResources.randomInt(160));
            navigator.target = chaser;
        }

        idX = (short) navigator.x;
        idY = (short) navigator.y;
        // For example, direction 13 gives moveState 6.
        moveState = navigator.direction / 2;
        // The tail slope takes slot 9 minus slot 11 with y negated, so upward on screen gives a
        // positive vertical term; slot 9 at (100,40) and slot 11 at (100,60) give atan2(0, 20).
        animIndex = AnimatedEffect.findAngleIndex(Trig.atan2(xTrail[9] - xTrail[11], -(yTrail[9] - yTrail[11]))) / 2;

        // Because the history shifts only on even ticks, the 12 slots span about 24 ticks of
        // movement.
        if ((Game.tick % 2) == 0) {
            for (int i = xTrail.length - 1; i > 0; i--) {
                xTrail[i] = xTrail[i - 1];
                yTrail[i] = yTrail[i - 1];
            }
            xTrail[0] = idX;
            yTrail[0] = idY;
        }

        // This block runs once every 20 ticks, at ticks 10, 30, 50 and so on. Positions are raised
        // by 50 to match the height at which the head and body are drawn.
        if ((Game.tick % 20) == 10) {
            int dist = Trig.distance(target3.idX, target3.idY, xTrail[2], yTrail[2] - 50);
            int dist2 = Trig.distance(target3.idX, target3.idY, idX + offsetX7[moveState], idY + offsetY4[moveState] - 50);
            int angle2 = Trig.atan2(target3.idX - xTrail[2], -(target3.idY - (yTrail[2] - 50)));
            int angle = Trig.atan2(target3.idX - (idX + offsetX7[moveState]), -(target3.idY - (idY + offsetY4[moveState] - 50)));

            // An effect is spawned only when the head is nearer the hero than body slot 2 and the
            // two bearings to the hero differ by less than 50.
            if (dist > dist2 && Trig.abs(angle2 - angle) < 50) {
                int dir = Trig.atan2(xTrail[2] - (idX + offsetX7[moveState]), -(yTrail[2] - 50 - (idY + offsetY4[moveState] - 50)));
                // The spawn point sits 10 units from the head, on the side opposite slot 2: -10
                // times the cosine and sine of dir, shifted right by 10 bits. dy drops one
                // negation because screen y was negated in the atan2 call.
                int dx = -10 * Trig.cos(dir) >> 10;
                int dy = -(-10 * Trig.sin(dir)) >> 10;
                Camera.spawnEffect(4, this, target3, idX + offsetX7[moveState] + dx, idY + offsetY4[moveState] - 50 + dy, 0, (byte) 0, dir);
            }
        }
    }

    public final void paint(Graphics g) {
        // Slot 11 is drawn here and again in the loop below, and the head position is drawn after
        // that, all at ground level before anything raised by 50.
        g.drawImage(iconImage, xTrail[11], yTrail[11], Graphics.HCENTER | Graphics.VCENTER);
        for (int i = 0; i < xTrail.length - 1; i++) {
            g.drawImage(iconImage, xTrail[i], yTrail[i], Graphics.HCENTER | Graphics.VCENTER);
        }
        g.drawImage(iconImage, idX, idY, Graphics.HCENTER | Graphics.VCENTER);

        if (pendingTasks != null) {
            int i = 0;
            while (i < pendingTasks.size()) {
                ((CachedSprite) pendingTasks.elementAt(i)).paintCached(g, idX, idY);
                i++;
            }
        }

        // The body sprite is drawn at the oldest slot: sequence picks the table row from
        // animIndex, and the frameDelays entry is passed as the drawRegion transform.
        g.drawRegion(tileImage, spriteTable.srcX[sequence[animIndex]],
                spriteTable.srcY[sequence[animIndex]], spriteTable.width[sequence[animIndex]],
                spriteTable.height[sequence[animIndex]], frameDelays[animIndex],
                xTrail[11] + frameOffsetX[animIndex], yTrail[11] + frameOffsetY[animIndex] - 50, Graphics.HCENTER | Graphics.VCENTER);
        // For moveState 1 to 3 the trail is painted after the head, so it covers the head; for the
        // other states the head covers the trail.
        if (moveState == 1 || moveState == 2 || moveState == 3) {
            paintHead(g);
            paintTrail(g);
        } else {
            paintTrail(g);
            paintHead(g);
        }

        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                ((CachedSprite) tasks.elementAt(i)).paintCached(g, idX, idY);
            }
        }
    }

    private void paintTrail(Graphics g) {
        // Slot 11 is skipped because the body sprite is drawn there; every other slot uses table
        // row 5.
        for (int i = 0; i < xTrail.length - 1; i++) {
            g.drawRegion(tileImage, spriteTable.srcX[5], spriteTable.srcY[5], spriteTable.width[5],
                    spriteTable.height[5], Sprite.TRANS_NONE, xTrail[i], yTrail[i] - 50, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    private void paintHead(Graphics g) {
        // frameIndexes picks the table row and the frameWidths entry serves as the drawRegion
        // transform, both chosen by moveState.
        g.drawRegion(tileImage, spriteTable.srcX[frameIndexes[moveState]],
                spriteTable.srcY[frameIndexes[moveState]], spriteTable.width[frameIndexes[moveState]],
                spriteTable.height[frameIndexes[moveState]], frameWidths[moveState],
                idX + offsetX7[moveState], idY + offsetY4[moveState] - 50, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Returns the code unchanged for 1 to 5 and 0 for anything else.
     */
    private static int codeToFrame(int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Each char is XORed with xorKey ^ a mask that cycles through seven constants by position mod
     * 7. The buffer is then split into interned strings written to out starting at outIndex. More
     * entries than out can hold throw ArrayIndexOutOfBoundsException, and a length running past
     * the end throws StringIndexOutOfBoundsException.
     */
    private static void decodeStringTable(String obf, int xorKey, String[] out, int outIndex) {
        int i;
        char[] arr = obf.toCharArray();
        int mask;
        for (i = 0; i < arr.length; i++) {
            switch (i % 7) {
                case 0:
                    mask = 61237;
                    break;
                case 1:
                    mask = 3461;
                    break;
                case 2:
                    mask = 17605;
                    break;
                case 3:
                    mask = 63589;
                    break;
                case 4:
                    mask = 46214;
                    break;
                case 5:
                    mask = 24094;
                    break;
                default:
                    mask = 15218;
            }
            arr[i] = (char) (arr[i] ^ (xorKey ^ mask));
        }
        // each entry is stored as a length character followed by that many characters
        int pos = 0;
        int destIndex = outIndex;
        while (pos < arr.length) {
            int len = arr[pos++];
            out[destIndex++] = new String(arr, pos, len).intern();
            pos += len;
        }
    }
}
