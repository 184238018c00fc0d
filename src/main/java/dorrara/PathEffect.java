/*
 * Animates a two-stage map effect. After an initial delay, one sprite rises from 30 px below the
 * given y to 60 px above it. After a short pause, a second sprite walks a precomputed list of
 * points to (endX, endY). update advances all counters once per tick and paint draws whichever
 * stage is active. On arrival the effect adds an effect at the target through EffectList, sets
 * finished, and may show the fighter's hitValue as floating text.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PathEffect extends MapEffect {

    public PathEffect(int x, int y, int endX, int endY, Fighter unit, int delay) {
        this.unit = unit;
        ((MapEffect) this).x = x;
        super.y = y + 30;
        this.endX = endX;
        this.endY = endY;
        // frame10 picks sprite A image 15 and the column of AnimatedEffect.sourceRows that gives
        // its frame width and height.
        frame10 = 15;
        startY = y - 60;
        delay6 = delay;
        // dx and dy span from the start x and the top of the rise (startY) to the end point, so
        // the path starts where the rise ends.
        dx = endX - ((MapEffect) this).x;
        dy = endY - startY;
        // precompute the path points, at least two
        int count = (Math.abs(dx) + Math.abs(dy)) / 20;
        if (count < 2) {
            count = 2;
        }
        xs = new int[count];
        ys = new int[count];
        // Example: dx = 100 and dy = -40 give count = 140 / 20 = 7 points spaced a seventh of the
        // way apart. The last stored point lies one step short of the end, and update later
        // overwrites it with the exact end.
        int step = 0;
        while (step < count) {
            xs[step] = ((MapEffect) this).x + dx * step / count;
            ys[step] = startY + dy * step / count;
            ++step;
        }
        imageId = (short) 55;
    }

    public final void paint(Graphics graphics) {
        Image image;
        // Nothing is drawn while delay6 is still zero or above.
        if (delay6 >= 0) {
            return;
        }
        // The rising sprite is drawn only until it reaches startY. Its image holds two halves
        // stacked vertically, and phaseY picks which half is shown.
        if (super.y > startY && (image = GameResources.getSpriteB(imageId)) != null) {
            graphics.drawRegion(image, 0, image.getHeight() * phaseY / 2, image.getWidth(),
                    image.getHeight() / 2, Sprite.TRANS_NONE, ((MapEffect) this).x, super.y, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The travelling sprite takes its width and height from sourceRows, uses phaseX to pick
        // one of three stacked frames, and is drawn at the current path point.
        if (visible && (image = GameResources.getSpriteA(frame10)) != null) {
            graphics.drawRegion(image, 0, AnimatedEffect.sourceRows[1][frame10] * phaseX, AnimatedEffect.sourceRows[0][frame10],
                    AnimatedEffect.sourceRows[1][frame10], Sprite.TRANS_NONE, xs[index], ys[index], Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void update() {
        // phaseX cycles 0, 1, 2 and phaseY cycles 0, 1 on every tick, including during the delay.
        phaseX = (byte) ((phaseX + 1) % 3);
        phaseY = (byte) ((phaseY + 1) % 2);
        // With a delay of 0, the first tick brings delay6 to -1, so motion starts on that same
        // tick.
        if (delay6 >= 0) {
            --delay6;
        }
        if (delay6 < 0) {
            if (super.y > startY) {
                // Rises 10 px per tick. From y + 30 to y - 60 is 90 px, so the rise takes nine
                // ticks.
                super.y -= 10;
            }
            // age counts ticks spent at the top and stops climbing at 7.
            if (super.y <= startY && age <= 6) {
                ++age;
            }
            // age equals 2 on only one tick, so back effect 54 is added once at the top.
            if (age == 2) {
                EffectList.addBackAt(((MapEffect) this).x, super.y, 54);
            }
            if (age >= 6 && !visible) {
                visible = true;
            }
            // The path index advances one point per tick once age passes 6, which is one tick
            // after visible turns on.
            if (age > 6 && index < xs.length) {
                ++index;
            }
            // Once the index passes the last point, it is clamped back and that point becomes the
            // exact end.
            if (index >= xs.length) {
                index = xs.length - 1;
                xs[index] = endX;
                ys[index] = endY;
                EffectList.addFrontAt(endX, endY, 53);
                finished = true;
                // Text appears only for a non-null unit whose hitValue is neither 0 nor 2000000.
                // It is placed at the unit's idX and at idY plus the unit's height minus 15.
                if (unit != null && (unit.hitValue != 0 && unit.hitValue != 2000000)) {
                    Game.world.showText(new StringBuffer(decodedStrings[0]).append(unit.hitValue).toString(), 0, unit.idX, unit.idY + unit.height - 15, 1, -2);
                }
            }
        }
    }
    /**
     * Path points, one per step. The final slot is replaced with the end point on arrival.
     */
    private int[] xs;
    private int[] ys;
    private int dx;
    private int dy;
    /**
     * Current position in xs and ys.
     */
    private int index;
    /**
     * Ticks since the rise reached startY, capped at 7.
     */
    private int age;
    private int startY;
    private int endX;
    private int endY;
    private int frame10;
    private byte phaseX;
    private byte phaseY;
    /**
     * Counts down once per tick. The effect stays still and undrawn while this is zero or above.
     */
    private int delay6;
    /**
     * Turns on when age reaches 6 and gates drawing of the travelling sprite.
     */
    private boolean visible;
    private short imageId;
    private Fighter unit = null;
    private static final String[] decodedStrings = new String[1];

    static {
        decodeStrings("", 30820, decodedStrings, 0);
        int packedValue = 15753 << 16 | 20311;
    }

    /**
     * Returns 1 to 5 unchanged and 0 for every other input.
     */
    private static int codeFor(int code) {
        int number;
        switch (code) {
            default: {
                number = 0;
                break;
            }
            case 1: {
                number = 1;
                break;
            }
            case 2: {
                number = 2;
                break;
            }
            case 3: {
                number = 3;
                break;
            }
            case 4: {
                number = 4;
                break;
            }
            case 5: {
                number = 5;
            }
        }
        return number;
    }

    // XOR-decodes a block of length-prefixed strings into the table, starting at the given slot
    private static void decodeStrings(String packed, int key, String[] table, int offset) {
        int slot;
        int mask;
        char[] chars = packed.toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            // The mask depends on pos % 7, with the default branch taking remainder 6.
            switch (pos % 7) {
                default: {
                    mask = key ^ 9157;
                    break;
                }
                case 0: {
                    mask = key ^ 53446;
                    break;
                }
                case 1: {
                    mask = key ^ 1536;
                    break;
                }
                case 2: {
                    mask = key ^ 2836;
                    break;
                }
                case 3: {
                    mask = key ^ 38540;
                    break;
                }
                case 4: {
                    mask = key ^ 13946;
                    break;
                }
                case 5: {
                    mask = key ^ 10483;
                }
            }
            chars[pos] ^= mask;
            ++pos;
        }
        int readPos = 0;
        slot = offset;
        // Reads length-prefixed records into consecutive slots starting at offset.
        while (readPos < chars.length) {
            int length = chars[readPos];
            table[slot] = new String(chars, ++readPos, length).intern();
            readPos += length;
            ++slot;
        }
    }
}
