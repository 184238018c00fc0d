/*
 * A renderer that, when constructed, applies a hit to the victim and shows its hit value. After
 * that, each update sweeps an angle around a circle and spawns a game effect at that angle from
 * the source's position. The direction and the number of turns (1 to 3) are chosen at random, and
 * once that many turns are done the object removes itself from Camera.effects. tick, render and
 * spawnEffect do nothing, so all visible output comes from the effects it adds.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class FloatingText extends AbstractRenderer {

    private int posX;
    private int posY;
    /**
     * Angle from 0 to 360 that moves 30 per update in the sweep direction.
     */
    private int target;
    /**
     * Angle that chases target by speed per update; each wrap past 360 or below 0 counts one turn
     * in elapsed.
     */
    private int current;
    private int elapsed;
    private int speed;
    private int duration;
    private boolean rising;

    // Obfuscated string constants
    private static final String[] strings = new String[1];

    static {
        decodeStrings("", 21768, strings, 0);
        int i = 13866 << 16 | 15189;
    }

    public FloatingText(Fighter source, Fighter victim, int speed) {
        posX = source.idX;
        posY = source.idY;
        this.speed = speed;

        // roll is 0 or 1, so each direction has an even chance. Both angles start at the end of
        // the range they move away from: 0 when rising, 360 when falling.
        int roll = Trig.abs(Game.random.nextInt(2));
        duration = Trig.abs(Game.random.nextInt(3)) + 1;
        rising = roll == 0 ? true : false;
        current = target = rising ? 0 : 360;

        if (victim != null) {
            // hitValue is read before takeHit, so the number shown is the value from before the
            // hit is applied.
            int value = victim.hitValue;
            victim.takeHit();
            EffectList.addBackAt(victim.idX,
                             victim.idY + victim.height - 10,
                             11);
            Game.world.showText(new StringBuffer(strings[0]).append(value).toString(),
                         0,
                         victim.idX,
                         victim.idY + victim.height - 15,
                         1,
                         -2);
        }
    }

    @Override
    public final void spawnEffect(int x, int y, int width, int height, byte frame, Fighter source, Fighter target) {
    }

    @Override
    public final void update() {
        if (rising) {
            target += 30;
            if (target > 360) {
                target -= 360;
            }
            // Example: with speed 20, current 350 becomes 370, wraps to 10, and elapsed counts one
            // turn.
            if (current != target) {
                current += speed;
                if (current > 360) {
                    current -= 360;
                    elapsed += 1;
                }
            }
        } else {
            target -= 30;
            if (target < 0) {
                target += 360;
            }
            if (current != target) {
                current -= speed;
                if (current < 0) {
                    current += 360;
                    elapsed += 1;
                }
            }
        }

        if (elapsed >= duration) {
            if (Camera.effects.contains(this)) {
                Camera.effects.removeElement(this);
            }
            elapsed = 0;
        }

        // An effect spawns only when current lands on a multiple of 30. Speed 20 from 0 hits 20,
        // 40, 60, so one spawns every third update.
        if (current % 30 == 0) {
            Game.world.addEffect(current,
                         10,
                         null,
                         null,
                         1,
                         false,
                         0,
                         0,
                         posX,
                         posY,
                         true);
        }
    }

    @Override
    public final void tick(int delta) {
    }

    @Override
    public final void render(Graphics g) {
    }

    private static int mapIndex(int index) {
        switch (index) {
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
     * Each char is XORed with key and with a constant picked by its position modulo 7. The result
     * is split into length-prefixed records that are interned into target starting at index.
     */
    private static void decodeStrings(String obf, int key, String[] target,
            int index) {
        char[] data = obf.toCharArray();

        int i = 0;
        while (i < data.length) {
            int mixedKey;
            switch (i % 7) {
            case 0:
                mixedKey = 7412;
                break;
            case 1:
                mixedKey = 14328;
                break;
            case 2:
                mixedKey = 33136;
                break;
            case 3:
                mixedKey = 12734;
                break;
            case 4:
                mixedKey = 42324;
                break;
            case 5:
                mixedKey = 45453;
                break;
            default:
                mixedKey = 46405;
                break;
            }

            data[i] ^= key ^ mixedKey;
            i++;
        }

        int start = 0;
        int out = index;

        while (start < data.length) {
            int len = data[start++];
            target[out] = new String(data, start,
                    len).intern();
            out++;
            start += len;
        }
    }
}
