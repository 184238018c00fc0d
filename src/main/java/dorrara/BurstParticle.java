/*
 * Particle that starts at (x, y) and aims at a point offset by Trig's cos and sin of the angle
 * times 100 over 1024, fixed once in the constructor.
 */
package dorrara;

public final class BurstParticle {

    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public boolean active;

    public BurstParticle(ParticleSystem system, int x, int y, int angle) {
        this.x = x;
        this.y = y;
        this.targetX = x + (Trig.cos(angle) * 100) / 1024;
        this.targetY = y + (Trig.sin(angle) * 100) / 1024;
    }

}
