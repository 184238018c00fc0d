/*
 * Moves a shot from a source fighter toward a target fighter, re-aiming at the target's current
 * position on every update. On contact it spawns hit effects and projectiles, calls takeHit on the
 * target for types other than 3, then plays a short impact animation. The constructor sets the
 * start point, the first velocity and the sprite frame and transform that render uses, and for
 * types below 6 it also adds a TargetMarkSprite to EffectList.frontEffects. update is the
 * per-frame step: it moves the shot, leaves trail effects, tests for overlap and advances the
 * impact animation. render draws either the flying sprite or an impact frame, depending on
 * finished.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class HomingShot extends AbstractRenderer {
    /**
     * Step size per update, set to 24 in the constructor ((450 - 17) ^ 0x1a9 = 433 ^ 425) and
     * never changed.
     */
    private int speed;
    private int dx;
    private int dy;
    /**
     * Heading from Trig.atan2, recomputed on each update from the vector to the target.
     */
    private int angle;
    private int x;
    private int y;
    private int type;
    private int toTargetDx;
    private int toTargetDy;
    /**
     * Last known target position, refreshed from target in update while target is non-null; the
     * impact animation is drawn here.
     */
    private int targetX;
    private int targetY;
    /**
     * Target height, captured once; half of it is the aiming offset and the half-extent of the hit
     * box.
     */
    private int targetSize;
    private Fighter target;
    /**
     * Multiplied by the frame height to choose the source row in the sprite sheet; picked from the
     * direction to the target at launch.
     */
    private int dirX;
    /**
     * Passed to drawRegion as the transform; it is chosen together with dirX and never updated.
     */
    private int dirY;
    private TargetMarkSprite effect;
    /**
     * Impact animation frame, from 0 to 4, advanced on even game ticks once finished is set.
     */
    private int animFrame;
    /**
     * True from the first overlap with the target until the impact animation ends; it switches
     * render to the impact frames and stops the trail and hit handling.
     */
    private boolean finished;

    public HomingShot(Fighter source, Fighter target, int type) {
        this.type = type;
        this.target = target;
        this.x = source.idX;
        // This height, 54 above the source, only feeds the first aim; y is set again further down.
        this.y = source.idY - (536 - 482);
        this.targetX = target.idX;
        this.targetY = target.idY;
        // Aims at the target's mid-height, since height >> 1 halves it.
        this.angle = Trig.atan2(this.x - target.idX, target.idY - (target.height >> 994 - 993) - this.y);
        this.speed = 450 - 17 ^ 0x1a9;
        // Each velocity component is speed times the Trig value, shifted right by 10 bits; the dy
        // shift, (54 ^ 60), is also 10. Both are overwritten on the first update.
        this.dx = (this.speed * Trig.cos(this.angle)) >> 905 - 895;
        this.dy = (this.speed * Trig.sin(this.angle)) >> (159 - 105 ^ 0x3c);
        this.targetSize = target.height;
        // (576 - 277) ^ 0x12d = 299 ^ 301 = 6, so only types below 6 get a target marker.
        if (type < (576 - 277 ^ 0x12d)) {
            // The marker's third argument is 1 for type 3 (0x1ff ^ 0x1fc = 3, 86 ^ 87 = 1) and 0
            // for other types; the remaining numbers are 0 and both flags are false.
            this.effect = new TargetMarkSprite(
                    this.targetX,
                    this.targetY,
                    type == (0x1ff ^ 0x1fc) ? 415 - 329 ^ 0x57 : 360 - 148 ^ 0xd4,
                    0x335 ^ 0x335,
                    0x2a2 ^ 0x2a2,
                    0x12e ^ 0x12e,
                    596 - 596 != 0,
                    614 - 614 != 0
            );
            EffectList.frontEffects.addElement(this.effect);
        }

        // Final start height is 31 above the source (0x339 ^ 0x326), replacing the earlier y.
        this.y = source.idY - (0x339 ^ 0x326);
        // Direction 2 (299 ^ 297) starts the shot 30 to the left and direction 3 (137 ^ 138) 30 to
        // the right (0xa4 ^ 0xba = 30); any other direction keeps source.idX.
        if (source.direction == (400 - 101 ^ 0x129)) {
            this.x = source.idX - (0xa4 ^ 0xba);
        } else if (source.direction == (468 - 331 ^ 0x8a)) {
            this.x = source.idX + (0xa3 ^ 0xbd);
        }

        // The frame index is fixed here from the direction at launch, with the vertical term
        // negated, and render keeps using it while the shot turns.
        int angleIndex = AnimatedEffect.findAngleIndex(
                Trig.atan2(target.idX - this.x, -(target.idY + (target.height >> 743 - 742) - this.y))
        );
        this.dirX = AnimatedEffect.frameSizes[angleIndex];
        this.dirY = AnimatedEffect.frameOffsets[angleIndex];
    }

    public final void render(Graphics graphics) {
        if (!this.finished) {
            // Nothing is drawn for types 6 (0x1b6 ^ 0x1b0) and 7, or when sprite sheet A for the
            // type is missing.
            if (GameResources.getSpriteA(this.type) == null || this.type == (0x1b6 ^ 0x1b0) || this.type == 768 - 761) {
                return;
            }

            // Source region: x 0 and y = dirX * sourceRows[1][type], with width
            // sourceRows[0][type] and height sourceRows[1][type] (22 ^ 23 = 1). dirY is the
            // transform, and anchor 3 is HCENTER | VCENTER, so the frame is centred on x, y.
            graphics.drawRegion(
                    GameResources.getSpriteA(this.type),
                    379 - 379,
                    this.dirX * AnimatedEffect.sourceRows[0x6f ^ 0x6e][this.type],
                    AnimatedEffect.sourceRows[0x20 ^ 0x20][this.type],
                    AnimatedEffect.sourceRows[472 - 450 ^ 0x17][this.type],
                    this.dirY,
                    this.x,
                    this.y,
                    385 - 210 ^ 0xac
            );
        } else {
            // Impact frames are 27 by 27 cells (0x1b6 ^ 0x1ad = 27) stacked vertically in sprite
            // sheet B number 38. Frame n starts at y = n * 27 and is drawn at the target point
            // with anchor 33, which is HCENTER | BOTTOM.
            if (GameResources.getSpriteB(0x24c ^ 0x26a) != null) {
                graphics.drawRegion(
                        GameResources.getSpriteB(0x55 ^ 0x73),
                        555 - 555,
                        this.animFrame * (0x1b6 ^ 0x1ad),
                        0x358 ^ 0x343,
                        0x177 ^ 0x16c,
                        664 - 664,
                        this.targetX,
                        this.targetY,
                        86 - 53
                );
            }
        }
    }

    public final void spawnEffect(int startX, int startY, int startDx, int startDy, byte kind, Fighter source, Fighter other) {
    }

    public final void tick(int ticks) {
    }

    /**
     * Each call refreshes the target point, re-aims, moves by one step, then checks for a hit and
     * advances the impact animation.
     */
    public final void update() {
        // With target null the shot keeps homing on the last stored point.
        if (this.target != null) {
            this.targetX = this.target.idX;
            this.targetY = this.target.idY;
        }

        this.toTargetDx = this.targetX - this.x;
        // The aim point is targetY minus half of targetSize. Example: target at (100, 200) with
        // size 40 and the shot at (100, 100) gives the vector (0, 80).
        this.toTargetDy = this.targetY - (this.targetSize >> 517 - 516) - this.y;
        this.angle = Trig.atan2(this.toTargetDx, this.toTargetDy);
        // Both shifts are 10 (406 ^ 412 and 0x17e ^ 0x174), the same scaling the constructor uses.
        this.dx = (this.speed * Trig.cos(this.angle)) >> (720 - 314 ^ 0x19c);
        this.dy = (this.speed * Trig.sin(this.angle)) >> (0x17e ^ 0x174);
        this.x += this.dx;
        this.y += this.dy;
        // Trail: type 3 leaves effect 8, other types below 6 leave effect 6, and type 6 leaves
        // effect 46 (378 ^ 340); higher types leave none.
        if (!this.finished) {
            if (this.type < 575 - 569) {
                EffectList.addBackAt(this.x, this.y, this.type == (0x389 ^ 0x38a) ? 911 - 903 : 737 - 731);
            } else if (this.type == (483 - 298 ^ 0xbf)) {
                EffectList.addBackAt(this.x, this.y, 386 - 8 ^ 0x154);
            }
        }

        // The x ranges come first, then the y ranges. A 40 by 40 box around the shot (plus or
        // minus 20) is tested against a box of side targetSize centred on the target point, whose
        // halves come from / 2 (133 ^ 135 = 2).
        if (GameResources.rectsOverlap(
                this.x - (578 - 558),
                this.x + (705 - 484 ^ 0xc9),
                this.targetX - this.targetSize / (237 - 104 ^ 0x87),
                this.targetX + this.targetSize / (684 - 682),
                this.y - (104 - 84),
                this.y + (0x134 ^ 0x120),
                this.targetY - this.targetSize / (595 - 593),
                this.targetY + this.targetSize / (712 - 710)
        )) {
            // Hit handling runs only once, because later overlaps find finished already true.
            if (!this.finished) {
                // Type 3 spawns four ConvergingProjectiles with first numbers 0 to 3, second 0 and
                // last 18, 24, 28 and 32. It neither leaves the lists nor calls takeHit.
                if (this.type == 273 - 270) {
                    addProjectile(this.target, 731 - 297 ^ 0x1b2, 94 - 94, 461 - 443);
                    addProjectile(this.target, 543 - 542, 0x1c0 ^ 0x1c0, 0x12f ^ 0x137);
                    addProjectile(this.target, 489 - 476 ^ 0xf, 0xfa ^ 0xfa, 823 - 320 ^ 0x1eb);
                    addProjectile(this.target, 518 - 426 ^ 0x5f, 466 - 156 ^ 0x136, 0x30f ^ 0x32f);
                } else if (this.type < (502 - 152 ^ 0x158)) {
                    EffectList.addBackAt(this.targetX, this.targetY - (297 - 287), 0x1b3 ^ 0x1ad);
                    if (Game.world.overlays.contains(this)) {
                        Game.world.overlays.removeElement(this);
                    }

                    if (Camera.effects.contains(this)) {
                        Camera.effects.removeElement(this);
                    }

                    this.target.takeHit();
                    addProjectile(this.target, 691 - 691, 134 - 133, 622 - 131 ^ 0x1c3);
                    addProjectile(this.target, 753 - 752, 661 - 660, 455 - 242 ^ 0xfd);
                    addProjectile(this.target, 345 - 151 ^ 0xc0, 471 - 68 ^ 0x192, 676 - 636);
                    addProjectile(this.target, 0x107 ^ 0x104, 662 - 220 ^ 0x1bb, 603 - 141 ^ 0x1e6);
                } else if (this.type == (517 - 110 ^ 0x191)) {
                    if (Game.world.overlays.contains(this)) {
                        Game.world.overlays.removeElement(this);
                    }

                    if (Camera.effects.contains(this)) {
                        Camera.effects.removeElement(this);
                    }

                    this.target.takeHit();
                }
            }

            // (24 ^ 25) != 0 is true, so any overlap sets finished.
            this.finished = (139 - 115 ^ 0x19) != 0;
        }

        // The frame advances by 1 on even Game.tick values. Once it passes 4, the shot is removed
        // from both lists and finished and animFrame are reset.
        if (this.finished && Game.tick % (113 - 111) == 0) {
            this.animFrame += 922 - 446 ^ 0x1dd;
            if (this.animFrame > 997 - 993) {
                if (Game.world.overlays.contains(this)) {
                    Game.world.overlays.removeElement(this);
                }

                if (Camera.effects.contains(this)) {
                    Camera.effects.removeElement(this);
                }

                this.finished = (0xca ^ 0xca) != 0;
                this.animFrame = 0x95 ^ 0x95;
            }
        }
    }

    /**
     * Creates a ConvergingProjectile for the given fighter and queues it in
     * EffectList.backEffects.
     */
    private static void addProjectile(Fighter source, int x, int y, int side) {
        ConvergingProjectile projectile = new ConvergingProjectile(source, x, y, side);
        EffectList.backEffects.addElement(projectile);
    }

    /**
     * Returns index unchanged for 1 to 5, and 0 for anything else.
     */
    private static int lookupDelay(int index) {
        switch(index) {
            case 1:
                return 89 - 88;
            case 2:
                return 0x56 ^ 0x54;
            case 3:
                return 949 - 498 ^ 0x1c0;
            case 4:
                return 590 - 281 ^ 0x131;
            case 5:
                return 791 - 289 ^ 0x1f3;
            default:
                return 468 - 408 ^ 0x3c;
        }
    }
}
