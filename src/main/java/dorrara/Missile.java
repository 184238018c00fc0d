/*
 * A map effect that flies from the end point to the start point along a circular arc, then spawns
 * hit particles and floating text at the start point and removes itself. The constructor finds the
 * arc's centre (homeX, homeY), its radius, and the angles of both end points on it. Each update()
 * turns the current angle by speed degrees in the chosen direction and recomputes x and y from the
 * centre. paint() draws a ground image that moves in a straight line from the origin along the
 * initial heading, plus either a single image (sprite 1) or three jittering animated frames.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class Missile extends MapEffect {

    /**
     * +1 or -1; sets which way the arc bends and which way update() turns.
     */
    private short direction;
    private short heading;
    private short angle;
    private short startX;
    private short startY;
    private short originX;
    private short originY;
    private short homeX;
    private short homeY;
    private short radius;
    private short aimAngle;
    private short speed;
    private int count;
    private int prevX;
    private int prevY;
    /**
     * Per-particle animation frames, staggered so the three particles are out of phase.
     */
    private int frames[];

    private static final String[] STRINGS = new String[2];

    static {
        // fills STRINGS from the encoded table
        decodeStrings("", 25288, STRINGS, 0);
    }

    public Missile(int startX, int startY, int endX, int endY, int count) {
        speed = 10;
        frames = (new int[]{
            0, 2, 4
        });
        this.count = count;
        // Flying right (start to the right of end) turns one way, otherwise the other.
        if (startX < endX) {
            direction = 1;
        } else {
            direction = -1;
        }
        this.startX = (short) startX;
        this.startY = (short) startY;
        x = originX = (short) endX;
        y = originY = (short) endY;
        // Angle from the end point toward the start point; y is negated because screen y grows
        // downward.
        angle = (short) Trig.atan2(startX - endX, -(startY - endY));
        heading = angle;
        int distance = Trig.distance(startX, startY, endX, endY);
        // Midpoint offset: half the distance along that angle. The shift by 10 turns the Trig.cos
        // and Trig.sin results into fractions of 1024.
        int v = (distance / 2) * Trig.cos(Trig.normalizeAngle(angle)) >> 10;
        int v2 = -((distance / 2) * Trig.sin(Trig.normalizeAngle(angle))) >> 10;
        // Perpendicular to the flight line, on the side given by direction.
        int angle2 = Trig.normalizeAngle(angle + (90 * direction));
        int distance2 = distance / 3;
        int distance3 = 0;
        // distance3 is half how far the heading is from straight up or down, so steep shots bulge
        // more. At heading 90 it is 0 and the bulge gains 45; at heading 0 it is 45 and the bulge
        // gains nothing.
        if (heading < 180) {
            distance3 = Trig.abs(heading - 90) / 2;
        } else {
            distance3 = Trig.abs(heading - 270) / 2;
        }
        distance2 = distance2 + (45 - distance3);
        int v3 = (distance2 * Trig.cos(Trig.normalizeAngle(angle2))) >> 10;
        int v4 = -(distance2 * Trig.sin(Trig.normalizeAngle(angle2))) >> 10;
        // Centre = end point + midpoint offset + perpendicular bulge; the arc through both points
        // curves around it.
        homeX = (short) (endX + v + v3);
        homeY = (short) (endY + v2 + v4);

        radius = (short) Trig.distance(homeX, homeY, endX, endY);
        // angle starts at the end point's position on the circle; aimAngle is where the start
        // point lies.
        angle = (short) Trig.atan2(endX - homeX, -(endY - homeY));
        aimAngle = (short) Trig.atan2(startX - homeX, -(startY - homeY));
    }

    public final void update() {
        angle = (short) Trig.normalizeAngle(angle + speed * direction);
        int v = radius * Trig.cos(Trig.normalizeAngle(angle)) >> 10;
        int v2 = -(radius * Trig.sin(Trig.normalizeAngle(angle))) >> 10;
        prevX = x;
        prevY = y;
        // With sprite 1, x stays fixed, so that variant moves only vertically.
        if (sprite != 1) {
            x = homeX + v;
        }
        y = homeY + v2;
        int distance = Trig.distance(prevX, prevY, x, y);
        // Large steps slow the turn rate: a 17-pixel step gives speed 10 - 7/2 = 7.
        if (distance > 10) {
            speed = (short) (10 - distance % 10 / 2);
        }
        // Arrival when the angle is within one step of aimAngle. The text shows count after
        // STRINGS[0], or STRINGS[1] when count is 0, drawn 45 pixels above the start.
        if (Trig.abs(angle - aimAngle) < speed) {
            if (sprite != 1) {
                if(count != 0) Game.world.showText((new StringBuffer(STRINGS[0])).append(count).toString(), 0,
                        startX, startY - 45, 1, -2);
                else Game.world.showText(STRINGS[1], 0,
                        startX, startY - 45, 1, -2);
            }
            EffectList.addBackAt(startX, startY - 10, 12);
            ParticleSprite spriteparticle = null;
            if (sprite != 1) {
                // Both flag expressions evaluate to false here.
                spriteparticle = new ParticleSprite(startX, startY, 28, 3, 32, 31,
                        (4 & 4) == 1, (3 & 7) == 4);
                EffectList.frontEffects.addElement(spriteparticle);
            } else {
                spriteparticle = new ParticleSprite(startX, startY, 28, 3, 32, 31,
                        false, true);
                EffectList.backEffects.addElement(spriteparticle);
                EffectList.addBackAt(startX, startY, 48);
            }
            // Removing itself from backEffects ends the flight; the effect is then no longer
            // updated through that list.
            EffectList.backEffects.removeElement(this);
            if (sprite == 1) {
                EffectList.frontEffects.addElement(new ParticleSystem(startX, startY, null));
            }
        }
    }

    public final void paint(Graphics g) {
        // The ground image sits at the missile's distance from the origin, projected onto the
        // fixed heading, so it slides straight while the missile arcs.
        int distance = Trig.distance(originX, originY, x, y);
        int v = distance * Trig.cos(Trig.normalizeAngle(heading)) >> 10;
        int v2 = -(distance * Trig.sin(Trig.normalizeAngle(heading))) >> 10;
        g.drawImage(GameResources.bgImage, originX + v, originY + v2, Graphics.HCENTER | Graphics.VCENTER);
        if (sprite == 1) {
            g.drawImage(GameResources.dialogImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
            return;
        }
        // Each particle draws a 14-pixel-wide cell at a random offset, then advances its frame,
        // wrapping after 4 back to 0.
        for (int fi = 0; fi < 3; fi++) {
            GameResources.drawSpriteRegion(g, 4, 0, 14 * frames[fi], 14, 14,
                    x + GameResources.randomInt(10) - 5,
                    y + GameResources.randomInt(10) - 10,
                    3);
            frames[fi]++;
            if (frames[fi] >= 5) {
                frames[fi] = 0;
            }
        }
    }

    /**
     * Same decoding scheme as elsewhere, with this class's own position masks.
     */
    private static void decodeStrings(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 58643;
                    break;
                case 1:
                    mask = 6109;
                    break;
                case 2:
                    mask = 37971;
                    break;
                case 3:
                    mask = 55574;
                    break;
                case 4:
                    mask = 2746;
                    break;
                case 5:
                    mask = 19768;
                    break;
                default:
                    mask = 46601;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        // each entry is a length char followed by that many chars
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }

}
