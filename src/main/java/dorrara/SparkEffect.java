/*
 * Shows a world effect as a fountain of rising colored sparks, or in mode 0 as a two-row looping
 * header image, and can act as a pickup point. update adds two particles per call while on screen;
 * paint draws, moves and ages them, so particles only advance while painted. When active, a sprite
 * mismatch empties an effect list, and a hero within 17 units triggers one server message.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SparkEffect extends MapEffect {
    /**
     * The first four colors are chosen by a particle's remaining flags; the last two are fixed
     * colors for kinds 5 and 15.
     */
    private static int[] palette = new int[]{0xE4FBFB, 0xB0F8F8, 0x79FBFB, 0x3DFBFB, 0xF9FE7A, 0xFE8C7A};
    private int frame3 = 0;
    private byte mode = 0;

    private Vector particles = new Vector();
    private boolean active = false;
    /**
     * Set after the first pickup, so the server message and orbit effect happen at most once per
     * instance.
     */
    private boolean finished2 = false;

    private static int paletteIndex(int i) {
        switch (i) {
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

    public SparkEffect(int x, int y, short sprite, byte mode, boolean active) {
        this.active = active;
        this.x = x;
        this.y = y;
        this.sprite = sprite;
        this.mode = mode;
        this.finished2 = false;
    }

    public final void update() {
        // Spawn new particles only while the effect is visible on screen
        if (this.sprite != 0 && this.mode != 0
                && this.x + 20 > Camera.x
                && this.x - 20 < Camera.x + Game.screenWidth
                && this.y > Camera.y
                && this.y < Camera.y + Game.screenHeight) {
            for (int i = 0; i < 2; i++) {
                int angle = GameResources.randomInt(360);
                // Both offsets are 18 times the Trig value shifted right by 10, which divides by
                // 1024 and rounds down.
                int dx = 18 * Trig.cos(Trig.normalizeAngle(angle)) >> 10;
                int rise;
                // dy keeps two thirds of the vertical offset, so a rise of 12 becomes 12 - 4 = 8
                // and the ring of spawn points is flattened.
                int dy = (rise = -(18 * Trig.sin(Trig.normalizeAngle(angle))) >> 10) - rise / 3;
                PacketHeader particle;
                (particle = new PacketHeader((this.x + dx), (this.y + dy),
                        (byte) (15 + GameResources.randomInt(20)))).kind = (byte) GameResources.randomInt(20);
                particles.addElement(particle);
            }
        }
        if (this.active) {
            // When the world's active sprite differs, mode 1 empties the back list and mode 0
            // empties the front list; other modes do nothing here.
            if (this.sprite != Game.world.activeSprite) {
                if (this.mode == 1) {
                    EffectList.backEffects.removeAllElements();
                    return;
                }
                if (this.mode == 0) {
                    EffectList.frontEffects.removeAllElements();
                    return;
                }
            } else {
                if (!finished2
                        && Trig.distance(this.x, this.y, Game.world.hero.idX, Game.world.hero.idY) < 17) {
                    ServerSender.getInstance().sendIntIntShort(this.x, this.y, this.sprite);
                    Game.world.pendingTarget = null;
                    OrbitEffect.getInstance().execute();
                    finished2 = true;
                }
            }
        }
    }

    public final void paint(Graphics graphics) {
        if (this.x + 20 > Camera.x
                && this.x - 20 < Camera.x + Game.screenWidth
                && this.y > Camera.y
                && this.y - 40 < Camera.y + Game.screenHeight) {
            if (this.mode != 0) {
                for (int i = 0; i < particles.size(); i++) {
                    PacketHeader particle;
                    if ((particle = (PacketHeader) particles.elementAt(i)).kind == 5) {
                        graphics.setColor(palette[4]);
                    } else if (particle.kind == 15) {
                        graphics.setColor(palette[5]);
                    } else {
                        // flags sets both color and height: flags 25 uses palette[2] and draws a 1
                        // + 8 = 9 pixel streak above the particle, which then rises 2 pixels per
                        // paint.
                        graphics.setColor(palette[particle.flags / 10]);
                    }
                    graphics.fillRect(particle.left, particle.top - (1 + particle.flags / 3), 1, 1 + particle.flags / 3);
                    particle.top -= 2;
                    particle.flags -= 1;
                    // A particle is removed once flags drops below 0, so one starting at 15 is
                    // painted 16 times.
                    if (particle.flags < 0) {
                        particles.removeElementAt(i);
                    }
                }
                return;
            }
            // Each row is held for 6 ticks, so two rows make a 12-tick loop.
            graphics.drawRegion(GameResources.getHeaderImage(), 0, (frame3 / 6) * 24, 39, 24, Sprite.TRANS_NONE, this.x,
                    this.y, Graphics.HCENTER | Graphics.VCENTER);
            // The counter only advances while the effect is on screen, so the animation pauses
            // while it is scrolled away.
            frame3 += 1;
            if (frame3 >= 12) {
                frame3 = 0;
                return;
            }
        }
    }
}
