/*
 * Animates a flame that drops onto a map point and then bursts into rings. The constructor places
 * the point and queues a separate type-34 MapEffect on the front list. update first waits out a
 * delay, then shrinks the drop offset with growing speed. On landing, the object moves itself from
 * backEffects to frontEffects. It then emits three rings of small effects on odd ticks and removes
 * itself. paint draws the falling sheet frames while the offset is positive, and the still icon
 * once it has landed.
 */
package dorrara;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FlameEffect extends MapEffect
{
    /**
     * Shared by all instances and loaded once in the static block. It stays null if the image load
     * throws.
     */
    private static TileSprite sheet;
    private static Image icon;
    /**
     * The vertical distance above y at which the sprite is drawn. It counts down to 0, and 0 means
     * landed.
     */
    private int riseOffset;
    private byte frame;
    private byte riseSpeed;
    private byte delay;
    /**
     * The radius of the next ring. It grows by 10 per ring, and the effect ends when it reaches
     * 30.
     */
    private byte pulses;
    private static final String[] strings = new String[2];
    
    static {
        decodeStrings("", 0xD351, FlameEffect.strings, 0);
        final int key = 0x67924943;
        // Slot 0 names the animation sheet and slot 1 the landed icon. A failed load is only
        // printed, and the fields are left unassigned.
        try {
            FlameEffect.sheet = new TileSprite(Image.createImage(FlameEffect.strings[0]), 12, 39);
            FlameEffect.icon = Image.createImage(FlameEffect.strings[1]);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public FlameEffect(final int x, final int y) {
        this.riseOffset = 120;
        this.frame = (byte)0;
        this.riseSpeed = (byte)5;
        this.delay = (byte)10;
        this.x = x;
        this.y = y;
        // The companion effect gets its own delay of 3 and lives on the front list independently
        // of this object.
        final MapEffect eff = new MapEffect(x, y, 34);
        eff.delay = (byte)3;
        EffectList.frontEffects.addElement(eff);
    }
    
    public final void update() {
        if (this.delay > 0) {
            this.delay -= 1;
        }
        // Because delay is decremented before this check, the fall begins on the 10th update. The
        // offset then steps 120, 115, 105, 90, 70, 45, 15, and then -20, which is clamped to 0.
        // The speed grows by 5 after each step, so the fall accelerates.
        if (this.delay <= 0 && this.riseOffset > 0) {
            this.riseOffset -= this.riseSpeed;
            this.riseSpeed += 5;
            // Crossing zero is the landing moment. The object switches lists here, so this block
            // runs only once.
            if (this.riseOffset < 0) {
                this.riseOffset = 0;
                EffectList.backEffects.removeElement(this);
                EffectList.frontEffects.addElement(this);
            }
        }
        // Rings are emitted only on odd ticks, so the three rings take about six ticks after
        // landing.
        if (this.riseOffset == 0 && Game.tick % 2 == 1) {
            for (int i = 0; i < 10; ++i) {
                // Ten points are placed 36 degrees apart. The product is shifted right 10 bits to
                // scale the sine and cosine values down to pixels. dy is negated because screen y
                // grows downward.
                int dx = this.pulses * Trig.cos(i * 36) >> 10;
                int dy = -(this.pulses * Trig.sin(i * 36)) >> 10;
                // Subtracts about two thirds of dy, which flattens the ring into an ellipse. For
                // example, dy = -20 gives -20/3 = -6, and -(-6)<<1 = 12, so dy becomes -8.
                dy += -(dy / 3) << 1;
                EffectList.addFrontAt(this.x + dx, this.y + dy - 10, 15);
            }
            // The first ring has radius 0, so all ten points share the centre. The later rings
            // have radius 10 and 20. After the third ring pulses reaches 30 and the effect removes
            // itself.
            this.pulses += 10;
            if (this.pulses == 30) {
                EffectList.frontEffects.removeElement(this);
            }
        }
    }
    
    /**
     * paint also advances the animation counter, so the frame rate follows paint calls, not update
     * calls.
     */
    public final void paint(final Graphics g) {
        if (this.riseOffset > 0) {
            FlameEffect.sheet.drawFrame(this.frame / 3, this.x, this.y - this.riseOffset, 0, 33, g);
        }
        else {
            g.drawImage(FlameEffect.icon, this.x, this.y, Graphics.HCENTER | Graphics.BOTTOM);
        }
        // frame runs 0 to 5 and wraps, so frame / 3 shows sheet frame 0 for three paints and then
        // frame 1 for three paints.
        this.frame += 1;
        if (this.frame >= 6) {
            this.frame = (byte)0;
        }
    }
    
    private static int lookupOffset(final int i) {
        switch (i) {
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
    
    private static void decodeStrings(final String data, final int key, final String[] r, final int typebytes) {
        final char[] chars = data.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int ss;
            switch (i % 7) {
                case 0: {
                    ss = 0xC4F1;
                    break;
                }
                case 1: {
                    ss = 0xAAAB;
                    break;
                }
                case 2: {
                    ss = 0x7555;
                    break;
                }
                case 3: {
                    ss = 0xCDCB;
                    break;
                }
                case 4: {
                    ss = 0x22EB;
                    break;
                }
                case 5: {
                    ss = 0xE6B4;
                    break;
                }
                default: {
                    ss = 0x70E3;
                    break;
                }
            }
            chars[i] ^= key ^ ss;
        }
        // each entry is a length character followed by that many characters
        int pos = 0;
        int slot = typebytes;
        while (pos < chars.length) {
            final int length = chars[pos++];
            r[slot] = new String(chars, pos, length).intern();
            pos += length;
            ++slot;
        }
    }
}
