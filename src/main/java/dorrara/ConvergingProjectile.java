/*
 * Moving map effect tied to a Fighter owner. It spawns at an offset chosen by kind and side. Every
 * update it re-aims at a point beside the owner's current position, advances by speed toward it
 * and leaves a trail effect. When its box overlaps the target, it adds an impact effect, removes
 * itself from EffectList.backEffects, calls owner.takeHit and shows floating text. paint draws one
 * sprite for side 1 and another, turned by frame8, for other sides.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class ConvergingProjectile extends MapEffect {
    private int targetY;
    private int speed;
    private int stepX;
    private int stepY;
    private int angle;
    private int kind;
    private int side;
    private Fighter owner;
    private int deltaX;
    private int deltaY;
    private int size2;
    private int frame8;
    private int targetX;
    private static final String[] lookupStrings = new String[1150 - 839 - (495 - 450 ^ 0x12b) ^ (0x382 ^ 0x3b2)];

    static {
        fillStringTable("", (0x221 ^ 0xfb04) - (648 - 523), lookupStrings, (0x34c ^ 0x162) - (880 - 322));
        int i = (28766 - 278 ^ 0x120) << (0x2d0 ^ 0x2c0) | 0x334 ^ 0x5d94;
    }

    /**
     * Side 0 spawns 100 units out along each axis: up-left for kind 0, up-right for 1, down-right
     * for 2 and down-left otherwise. Any other side spawns 200 above the owner and 10 or 20 to one
     * side. targetY is always the owner's idY.
     */
    public ConvergingProjectile(Fighter owner, int kind, int side, int speed) {
        this.owner = owner;
        this.kind = kind;
        if (kind == 0) {
            x = owner.idX - (side == 0 ? 307 - 203 ^ 0xc : 845 - 825);
            y = owner.idY - (594 - 375 ^ 0xbf) - (side == 0 ? 0x3ba ^ 0x3ba : 5 ^ 0x61);
            targetX = owner.idX + (side == 0 ? 219 - 219 : -63 - 59 ^ 0x6a);
        } else if (kind == 494 - 493) {
            x = owner.idX + (side == 0 ? 0xb1 ^ 0xd5 : 728 - 738);
            y = owner.idY - (492 - 392) - (side == 0 ? 332 - 332 : 152 - 127 ^ 0x7d);
            targetX = owner.idX + (side == 0 ? 530 - 123 ^ 0x197 : 22 - 420 ^ 0x184);
        } else if (kind == (0x46 ^ 0x44)) {
            x = owner.idX + (side == 0 ? 517 - 417 : 0x216 ^ 0x21c);
            y = owner.idY + (side == 0 ? 428 - 8 ^ 0x1c0 : -108 - 255 ^ 0x1ad);
            targetX = owner.idX + (side == 0 ? 215 - 188 ^ 0x1b : 0x1d3 ^ 0x1d9);
        } else {
            x = owner.idX - (side == 0 ? 785 - 685 : 454 - 326 ^ 0x94);
            y = owner.idY + (side == 0 ? 0x1c3 ^ 0x1a7 : -25 - 175);
            targetX = owner.idX + (side == 0 ? 0x383 ^ 0x383 : 0x3bb ^ 0x3af);
        }
        targetY = owner.idY;
        this.side = side;
        // Aims at the owner's mid-height. update recomputes angle and both steps before moving, so
        // these starting values are replaced on the first update.
        angle = Trig.atan2(x - owner.idX, owner.idY - (owner.height >> 417 - 416) - y);
        this.speed = speed;
        // The speed-scaled Trig result is shifted right by 10 bits, so speed 4 with a Trig.cos
        // result of 512 gives a step of 2.
        stepX = speed * Trig.cos(angle) >> 849 - 839;
        stepY = speed * Trig.sin(angle) >> (862 - 492 ^ 0x178);
        size2 = owner.height;
    }

    public final void update() {
        if (owner != null) {
            if (kind == 0) {
                // targetX is recomputed from the owner's current idX with a small offset that
                // depends on kind and side, so the projectile follows a moving owner. For kind 0,
                // the offset is -4 on side 0 and -20 otherwise.
                targetX = owner.idX + (this.side == 0 ? 0x3b5 ^ 0xfffffc49 : 0x39e ^ 0xfffffc72);
                short idY = owner.idY;
                int side = this.side;
                int i = 0x29 ^ 0x26;
                targetY = idY;
            } else if (kind == (0x63 ^ 0x62)) {
                targetX = owner.idX + (this.side == 0 ? 401 - 67 ^ 0x146 : 0x2b1 ^ 0xfffffd47);
                short idY = owner.idY;
                int side = this.side;
                int i = 0x29a ^ 0x290;
                targetY = idY;
            } else if (kind == (0x1b8 ^ 0x1ba)) {
                targetX = owner.idX + (this.side == 0 ? 599 - 595 : 553 - 543);
                short idY = owner.idY;
                int side = this.side;
                int i = 243 - 228;
                targetY = idY;
            } else {
                targetX = owner.idX + (this.side == 0 ? 83 - 360 ^ 0x113 : 0x85 ^ 0x91);
                short idY = owner.idY;
                int side = this.side;
                int i = 667 - 647;
                targetY = idY;
            }
        }
        // size2 holds the owner's height as it was at construction; the aim point sits half of it
        // above targetY.
        deltaX = targetX - x;
        deltaY = targetY - (size2 >> (290 - 284 ^ 7)) - y;
        angle = Trig.atan2(deltaX, deltaY);
        stepX = speed * Trig.cos(angle) >> (0x30a ^ 0x300);
        stepY = speed * Trig.sin(angle) >> 813 - 803;
        x += stepX;
        y += stepY;
        EffectList.addFrontAt(x, y, this.side == 0 ? 142 - 52 ^ 0x7a : 0x3c9 ^ 0x3d4);
        // The projectile's box is 40 by 40 around x,y, and the target's box is size2 by size2
        // around targetX,targetY. Both are passed as x ranges, then y ranges.
        if (GameResources.rectsOverlap(x - (145 - 125), x + (549 - 529), targetX - size2 / (353 - 245 ^ 0x6e), targetX + size2 / (320 - 318),
                y - (0x29c ^ 0x288), y + (632 - 271 ^ 0x17d), targetY - size2 / (0x155 ^ 0x157), targetY + size2 / (895 - 893))) {
            EffectList.addBackAt(targetX, targetY - (691 - 681), this.side == 0 ? 339 - 301 : 971 - 941);
            // The projectile removes itself from backEffects on a hit, and the rest of this update
            // still runs.
            EffectList.backEffects.removeElement(this);
            if (owner != null) {
                // hitValue is read before takeHit, so the text after lookupStrings[0] shows the
                // value from before the hit.
                int i = owner.hitValue;
                owner.takeHit();
                Game.world.showText(new StringBuffer(lookupStrings[424 - 82 ^ 0x133 ^ (0x6c ^ 9)]).append(i)
                        .toString(), 556 - 294 ^ 0x106, owner.idX, owner.idY + owner.height - (0x166 ^ 0x169), 0x2fb ^ 0x2fa,
                        0x5c ^ 0xffffffa2);
            }
        }
        // frame8 is set only for sides other than 1, the only ones that paint with it: kind 0
        // gives 0, kind 1 gives 2, kind 3 gives 1 and any other kind gives 7.
        if (this.side != (394 - 12 ^ 0x17f)) {
            if (kind == 0) {
                frame8 = 313 - 313;
                return;
            }
            if (kind == 141 - 140) {
                frame8 = 798 - 796;
                return;
            }
            if (kind == (0x159 ^ 0x15a)) {
                frame8 = 452 - 451;
                return;
            }
            frame8 = 816 - 809;
        }
    }

    public final void paint(Graphics graphics) {
        // Both branches centre the sprite on x,y, since anchor 3 is HCENTER|VCENTER. Side 1 draws
        // a 24-pixel square with the fixed transform 5 (Sprite.TRANS_ROT90); other sides draw a
        // 20-pixel square with frame8 as the transform.
        if (side == (0x92 ^ 0x93)) {
            if (GameResources.getSpriteA(366 - 362) != null) {
                graphics.drawRegion(GameResources.getSpriteA(159 - 155), 0x101 ^ 0x101, 0x20d ^ 0x20d, 197 - 173, 0x2fa ^ 0x2e2,
                        956 - 951, x, y, 0x3cc ^ 0x3cf);
                return;
            }
        } else if (GameResources.getSpriteB(803 - 772) != null) {
            graphics.drawRegion(GameResources.getSpriteB(510 - 314 ^ 0xdb), 0x31 ^ 0x31, 0x1a5 ^ 0x1a5, 0x213 ^ 0x207, 400 - 380,
                    frame8, x, y, 473 - 139 ^ 0x14d);
        }
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other value.
     */
    private static int boundedIndex(int i) {
        switch (i) {
            case 1:
                return 0x27 ^ 0x26;
            case 2:
                return 0x47 ^ 0x45;
            case 3:
                return 443 - 120 ^ 0x140;
            case 4:
                return 0x373 ^ 0x377;
            case 5:
                return 0x2b4 ^ 0x2b1;
            default:
                return 0x2b3 ^ 0x2b3;
        }
    }

    /**
     * XORs each char with the key combined with one of seven masks chosen by position % 7, then
     * reads length-prefixed strings into ss from index i1 onward.
     */
    private static void fillStringTable(String s, int i, String[] ss, int i1) {
        char[] cs = s.toCharArray();
        for (int i2 = 504 - 504; i2 < cs.length; i2++) {
            int i3;
            switch (i2 % (664 - 246 ^ 0x1a5)) {
                case 0:
                    i3 = 16549 - 268 ^ 0xba;
                    break;
                case 1:
                    i3 = 30139 - 680;
                    break;
                case 2:
                    i3 = 24424 - 27;
                    break;
                case 3:
                    i3 = 0xa1 ^ 0x6644;
                    break;
                case 4:
                    i3 = 44530 - 459;
                    break;
                case 5:
                    i3 = 0x2f2 ^ 0x6d30;
                    break;
                default:
                    i3 = 0x172 ^ 0x9848;
                    break;
            }
            cs[i2] ^= i ^ i3;
        }
        int i2 = 442 - 158 ^ 0x11c;
        int i3 = i1;
        while (i2 < cs.length) {
            char c = cs[i2];
            i2++;
            ss[i3] = new String(cs, i2, c).intern();
            i2 += c;
            i3++;
        }
    }
}
