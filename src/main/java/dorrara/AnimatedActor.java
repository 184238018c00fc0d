/*
 * Drives a map monster through a state machine of idle, move, attack, fixed-pose and
 * sparkle-spawning states, picking each tick's sprite frame from per-direction frame tables built
 * in the constructor. update runs the state held in aiState. setPath stores a target list and a
 * phase and starts the attack state. When the attack frames run out, that state either runs world
 * attacks or applies hits with damage text, then switches to moving. setVelocity switches to the
 * sparkle state, whose TwinkleSprite list paint draws and update drains.
 */
package dorrara;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AnimatedActor extends MapMonster {

    /**
     * TwinkleSprites spawned by state 5. Each is drawn while the actor is alive and dropped from
     * the list as soon as its visible flag turns true.
     */
    private Vector particles3 = new Vector();
    /**
     * Targets handed in by setPath, cast to Fighter when the attack sequence ends.
     */
    private Vector monsters = new Vector();
    /**
     * One row of frame indices per direction. update indexes rows by direction, so direction must
     * stay below the row count: 4 rows for move and attack, 5 for idle.
     */
    private byte[][] moveFrames;
    private byte[][] attackFrames;
    private byte[][] idleFrames;
    /**
     * Twinkles spawned so far. Only the constructor resets it, so state 5 spawns at most 15 over
     * the actor's life.
     */
    private byte spawnCount;
    /**
     * Chooses the attack outcome: 0 runs world attacks, 1 does nothing, and any other value deals
     * direct hits.
     */
    private byte phase;

    /**
     * Fills the three frame tables, one row per direction. Rows may differ in length, because
     * update wraps timer2 by each row's own length.
     */
    public AnimatedActor() {
        byte[][] moves;
        byte[] move0;
        byte[] move1;
        byte[] move2;
        byte[] move3;
        byte[][] attacks;
        byte[] attack0;
        byte[] attack1;
        byte[] attack2;
        byte[] attack3;
        byte[][] idles;
        byte[] idle0;
        byte[] idle1;
        byte[] idle2;
        byte[] idle3;
        byte[] idle4;
        moves = new byte[434 - 430][];
        move0 = new byte[269 - 261];
        move0[630 - 630] = 488 - 198 ^ 0x123;
        move0[650 - 465 ^ 0xb8] = 0x28b ^ 0x28a;
        move0[127 - 125] = 0x365 ^ 0x364;
        move0[827 - 481 ^ 0x159] = 0x1ce ^ 0x1cf;
        move0[126 - 99 ^ 0x1f] = 882 - 880;
        move0[476 - 471] = 760 - 333 ^ 0x1a9;
        move0[0x3d3 ^ 0x3d5] = 0x213 ^ 0x211;
        move0[472 - 289 ^ 0xb0] = 47 - 45;
        moves[479 - 467 ^ 0xc] = move0;
        move1 = new byte[18 - 10];
        move1[425 - 153 ^ 0x110] = 247 - 242;
        move1[780 - 779] = 672 - 667;
        move1[724 - 722] = 0x26a ^ 0x26f;
        move1[0x28f ^ 0x28c] = 562 - 272 ^ 0x127;
        move1[0x3c4 ^ 0x3c0] = 512 - 506;
        move1[691 - 686] = 521 - 515;
        move1[168 - 144 ^ 0x1e] = 353 - 36 ^ 0x13b;
        move1[490 - 483] = 0x18d ^ 0x18b;
        moves[0xb5 ^ 0xb4] = move1;
        move2 = new byte[538 - 472 ^ 0x4a];
        move2[503 - 503] = 689 - 688;
        move2[462 - 461] = 0x95 ^ 0x94;
        move2[188 - 186] = 396 - 242 ^ 0x9b;
        move2[0x84 ^ 0x87] = 0x343 ^ 0x342;
        move2[0x1de ^ 0x1da] = 0x252 ^ 0x250;
        move2[287 - 183 ^ 0x6d] = 531 - 529;
        move2[789 - 477 ^ 0x13e] = 635 - 633;
        move2[768 - 761] = 553 - 151 ^ 0x190;
        moves[222 - 70 ^ 0x9a] = move2;
        move3 = new byte[405 - 173 ^ 0xe0];
        move3[0x1f6 ^ 0x1f6] = 264 - 263;
        move3[0x65 ^ 0x64] = 0xf1 ^ 0xf0;
        move3[0x2c ^ 0x2e] = 0x14b ^ 0x14a;
        move3[0x386 ^ 0x385] = 434 - 433;
        move3[163 - 159] = 49 - 2 ^ 0x2d;
        move3[435 - 430] = 395 - 11 ^ 0x182;
        move3[0x28c ^ 0x28a] = 745 - 743;
        move3[13 - 6] = 153 - 151;
        moves[0x340 ^ 0x343] = move3;
        moveFrames = moves;
        attacks = new byte[662 - 658][];
        attack0 = new byte[0x109 ^ 0x10f];
        attack0[631 - 302 ^ 0x149] = 218 - 215;
        attack0[920 - 447 ^ 0x1d8] = 0x2bc ^ 0x2bf;
        attack0[731 - 729] = 0xe1 ^ 0xe2;
        attack0[960 - 957] = 0x353 ^ 0x350;
        attack0[340 - 336] = 406 - 403;
        attack0[734 - 420 ^ 0x13f] = 0x320 ^ 0x323;
        attacks[635 - 635] = attack0;
        attack1 = new byte[75 - 69];
        attack1[0x27c ^ 0x27c] = 444 - 437;
        attack1[77 - 54 ^ 0x16] = 190 - 183;
        attack1[19 - 17] = 717 - 499 ^ 0xdd;
        attack1[330 - 327] = 0x381 ^ 0x386;
        attack1[811 - 807] = 14 - 7;
        attack1[0x15a ^ 0x15f] = 992 - 985;
        attacks[858 - 857] = attack1;
        attack2 = new byte[48 - 42];
        attack2[606 - 281 ^ 0x145] = 115 - 112;
        attack2[477 - 233 ^ 0xf5] = 461 - 42 ^ 0x1a0;
        attack2[596 - 168 ^ 0x1ae] = 171 - 168;
        attack2[336 - 87 ^ 0xfa] = 810 - 426 ^ 0x183;
        attack2[267 - 263] = 583 - 124 ^ 0x1c8;
        attack2[614 - 493 ^ 0x7c] = 0x7c ^ 0x7f;
        attacks[455 - 453] = attack2;
        attack3 = new byte[746 - 426 ^ 0x146];
        attack3[460 - 460] = 23 - 20;
        attack3[0xa6 ^ 0xa7] = 0x25b ^ 0x258;
        attack3[0x308 ^ 0x30a] = 810 - 807;
        attack3[654 - 651] = 0x162 ^ 0x161;
        attack3[717 - 248 ^ 0x1d1] = 171 - 168;
        attack3[795 - 409 ^ 0x187] = 92 - 57 ^ 0x20;
        attacks[519 - 516] = attack3;
        attackFrames = attacks;
        idles = new byte[0xaa ^ 0xaf][];
        idle0 = new byte[436 - 27 ^ 0x193];
        idle0[0x345 ^ 0x340] = 133 - 132;
        idle0[198 - 192] = 515 - 343 ^ 0xad;
        idle0[0x12c ^ 0x12b] = 0x86 ^ 0x87;
        idle0[0x9a ^ 0x92] = 279 - 192 ^ 0x56;
        idle0[309 - 53 ^ 0x109] = 598 - 103 ^ 0x1ee;
        idles[0x33f ^ 0x33f] = idle0;
        idle1 = new byte[200 - 190];
        idle1[0x378 ^ 0x378] = 944 - 460 ^ 0x1e1;
        idle1[0x369 ^ 0x368] = 482 - 482 ^ 5;
        idle1[101 - 99] = 318 - 27 ^ 0x126;
        idle1[368 - 44 ^ 0x147] = 572 - 567;
        idle1[178 - 28 ^ 0x92] = 690 - 261 ^ 0x1a8;
        idle1[878 - 873] = 0x28f ^ 0x289;
        idle1[0x3b6 ^ 0x3b0] = 0x31c ^ 0x31a;
        idle1[678 - 671] = 1003 - 997;
        idle1[0x222 ^ 0x22a] = 836 - 434 ^ 0x194;
        idle1[342 - 149 ^ 0xc8] = 0x384 ^ 0x382;
        idles[714 - 713] = idle1;
        idle2 = new byte[520 - 179 ^ 0x15f];
        idle2[187 - 90 ^ 0x64] = 877 - 876;
        idle2[0x375 ^ 0x373] = 38 - 37;
        idle2[551 - 411 ^ 0x8b] = 0x382 ^ 0x383;
        idle2[0x15f ^ 0x157] = 689 - 373 ^ 0x13d;
        idle2[683 - 674] = 514 - 513;
        idles[0x35b ^ 0x359] = idle2;
        idle3 = new byte[0x2d3 ^ 0x2d9];
        idle3[468 - 378 ^ 0x5f] = 755 - 494 ^ 0x104;
        idle3[261 - 106 ^ 0x9d] = 0x114 ^ 0x115;
        idle3[399 - 392] = 0x222 ^ 0x223;
        idle3[993 - 985] = 270 - 113 ^ 0x9c;
        idle3[758 - 431 ^ 0x14e] = 0xb8 ^ 0xb9;
        idles[786 - 322 ^ 0x1d3] = idle3;
        idle4 = new byte[0x2d2 ^ 0x2d8];
        idle4[315 - 288 ^ 0x1e] = 254 - 253;
        idle4[0x38 ^ 0x3e] = 0xd2 ^ 0xd3;
        idle4[607 - 461 ^ 0x95] = 438 - 437;
        idle4[0x13 ^ 0x1b] = 0x2ce ^ 0x2cf;
        idle4[0xe1 ^ 0xe8] = 888 - 887;
        idles[601 - 213 ^ 0x180] = idle4;
        idleFrames = idles;
        spawnCount = 0;
    }

    public final void paint(Graphics graphics) {
        // A dead actor draws only its effects.
        if (!dead) {
            if (GameResources.handlers[typeIndex] != null && GameResources.handlers[typeIndex].image != null) {
                // Background image 5 pixels above the actor, anchored HCENTER|VCENTER (3).
                graphics.drawImage(GameResources.bgImage, idX, idY - (560 - 270 ^ 0x127), 848 ^ 851);
                // pendingTasks are painted before the body so they appear behind it, and tasks
                // after it so they appear in front.
                if (pendingTasks != null) {
                    for (int i = 350 - 183 ^ 0xa7; i < pendingTasks.size(); i++) {
                        ((CachedSprite) pendingTasks.elementAt(i)).paintCached(graphics, idX, idY);
                    }
                }
                // Frames are stacked vertically: source y is frame * frameWidth, with width frameY
                // and height frameWidth. For example, frame 2 with frameWidth 24 reads rows 48 to
                // 71. Direction 3 draws mirrored (TRANS_MIRROR, 2), and every other direction
                // draws untransformed. The anchor is HCENTER|BOTTOM (33) at idX, idY.
                graphics.drawRegion(GameResources.handlers[typeIndex].image, 0x142 ^ 0x142, frame * GameResources.handlers[typeIndex].frameWidth, GameResources.handlers[typeIndex].frameY, GameResources.handlers[typeIndex].frameWidth, direction == (0x18f ^ 0x18c) ? 0x129 ^ 0x12b : 388 - 38 ^ 0x15e, idX, idY, 464 - 354 ^ 0x4f);
                if (tasks != null) {
                    for (int i = 0x3a7 ^ 0x3a7; i < tasks.size(); i++) {
                        ((CachedSprite) tasks.elementAt(i)).paintCached(graphics, idX, idY);
                    }
                }
            }
            // Twinkles are drawn even when the sprite image is missing.
            int k = particles3.size();
            for (int i = 0x303 ^ 0x303; i < k; i++) {
                TwinkleSprite animatedSprite;
                if ((animatedSprite = (TwinkleSprite) particles3.elementAt(i)) != null) {
                    animatedSprite.draw(graphics);
                }
            }

        }
        drawEffects(graphics);
    }

    /**
     * Draws the top half of frame 0 (height frameWidth / 2) at x = i - offsetX, y = 0. It then
     * draws a 16×16 cell from arrowImage whose source x is animFrames[kindIndex] << 4 (for example
     * 2 gives 32), placed TOP|LEFT at (i - 15, 23).
     */
    public final void paintFrame(Graphics g, int i, int j) {
        try {
            if (GameResources.handlers[typeIndex] == null || GameResources.handlers[typeIndex].image == null) {
                return;
            }
            g.drawRegion(GameResources.handlers[typeIndex].image, 0x1f8 ^ 0x1f8, 753 - 753, GameResources.handlers[typeIndex].frameY, GameResources.handlers[typeIndex].frameWidth / (0x2a8 ^ 0x2aa), 642 - 642, i - GameResources.handlers[typeIndex].offsetX, 853 - 853, 0x101 ^ 0x101);
            g.drawRegion(GameResources.arrowImage, animFrames[kindIndex] << (616 - 357 ^ 0x107), 667 - 667, 860 - 350 ^ 0x1ee, 251 - 96 ^ 0x8b, 0x3ca ^ 0x3ca, i - (0x1c7 ^ 0x1c8), 633 - 296 ^ 0x146, 854 - 834);
        } catch (Exception exception) {
            // Any drawing failure is printed and the rest of the preview is skipped.
            exception.printStackTrace();
        }
    }

    public final void updateOffset() {
    }

    public final void knockBack(BaseSprite server) {
        super.knockBack(server);
    }

    /**
     * The arguments are ignored. The only effect is switching to state 5, which spawns twinkles.
     */
    public final void setVelocity(int x, int y) {
        aiState = 686 - 681;
    }

    /**
     * Each tick runs in order: twinkles, then tasks, then the current state, then effects.
     */
    public final void update() {
        for (int i = 0x1f8 ^ 0x1f8; i < particles3.size(); i++) {
            TwinkleSprite animatedSprite;
            if ((animatedSprite = (TwinkleSprite) particles3.elementAt(i)) != null) {
                animatedSprite.update();
                if (animatedSprite.visible) {
                    particles3.removeElement(animatedSprite);
                    if (particles3.size() == 0) {
                        // Once the last twinkle is gone, effectsDone becomes true.
                        effectsDone = (384 - 175 ^ 0xd0) != 0;
                    }
                }
            }
        }

        updateTasks();
        switch (aiState) {
            default:
                break;

            // Idle: timer2 advances by one and wraps to 0 past the row's last index, so a 10-entry
            // row cycles through indices 0 to 9.
            case 0:
                timer2 += 59 - 28 ^ 0x1e;
                if (timer2 > idleFrames[direction].length - (0x57 ^ 0x56)) {
                    timer2 = 0x3e3 ^ 0x3e3;
                }
                frame = idleFrames[direction][timer2];
                break;

            // Move: same wrap as idle, then the actor wanders while alive.
            case 2:
                timer2 += 616 - 498 ^ 0x77;
                if (timer2 > moveFrames[direction].length - (0x64 ^ 0x65)) {
                    timer2 = 687 - 267 ^ 0x1a4;
                }
                frame = moveFrames[direction][timer2];
                if (!dead) {
                    wander();
                }
                break;

            // Attack: on every third tick (timer2 3, 6, ...) five front effects appear: two at x
            // ±20 with y - 14, two at x ±20 with y - 4, and one at y + 4.
            case 3:
                timer2 += 0x37d ^ 0x37c;
                if (timer2 % (737 - 341 ^ 0x18f) == 0) {
                    EffectList.addFrontAt(idX - (0x306 ^ 0x312), idY - (0x382 ^ 0x38c), 786 - 756);
                    EffectList.addFrontAt(idX + (925 - 905), idY - (177 - 163), 559 - 284 ^ 0x10d);
                    EffectList.addFrontAt(idX - (651 - 149 ^ 0x1e2), idY - (625 - 307 ^ 0x13a), 603 - 376 ^ 0xfd);
                    EffectList.addFrontAt(idX + (809 - 789), idY - (740 - 303 ^ 0x1b1), 0x26c ^ 0x272);
                    EffectList.addFrontAt(idX, idY + (787 - 783), 178 - 148);
                }
                // When timer2 passes the row's last index it returns to 0, the phase outcome runs
                // once, and the state becomes moving (2). The frame is then read at index 0.
                if (timer2 > attackFrames[direction].length - (536 - 80 ^ 0x1c9)) {
                    timer2 = 691 - 691;
                    if (phase == 0) {
                        // Phase 0: one world attack per target, each with the same two fixed
                        // arguments.
                        for (int i = 0x7f ^ 0x7f; i < monsters.size(); i++) {
                            Fighter actor2 = (Fighter) monsters.elementAt(i);
                            Game.world.attack(this, actor2, 555 - 306 ^ 0xfd, 0x18 ^ 0x2c);
                        }

                    } else if (phase != 159 - 158) {
                        for (int j = 0x364 ^ 0x364; j < monsters.size(); j++) {
                            Fighter actor2;
                            if ((actor2 = (Fighter) monsters.elementAt(j)) != null) {
                                // hitValue is read before takeHit, so the text shows the value as
                                // it was when the hit landed.
                                int i = actor2.hitValue;
                                actor2.takeHit();
                                // The damage text is one decoded string followed by that value,
                                // placed near the target's feet.
                                Game.world.showText(new StringBuffer(strings[(794 - 3 ^ 3) - (404 - 317 ^ 0x121) ^ (0x110 ^ 0x8e)]).append(i).toString(), 570 - 177 ^ 0x189, actor2.idX, (actor2.idY + actor2.height) - (834 - 449 ^ 0x18e), 0x145 ^ 0x144, 0x281 ^ 0xfffffd7f);
                                // Fifteen back effects scattered around the target: x is idX - 12
                                // plus Trig.abs of a random remainder modulo 25, and y is idY - 30
                                // plus Trig.abs of a remainder modulo 35.
                                for (int k = 0x2e5 ^ 0x2e5; k < (465 - 143 ^ 0x14d); k++) {
                                    EffectList.addBackAt((actor2.idX - (703 - 304 ^ 0x183)) + Trig.abs(Fighter.random.nextInt() % (103 - 78)),
                                            actor2.idY - (0xc0 ^ 0xde) + Trig.abs(Fighter.random.nextInt() % (0x26d ^ 0x24e)), 540 - 507);

                                }

                            }
                        }

                    }
                    aiState = 447 - 445;
                }
                frame = attackFrames[direction][timer2];
                break;

            case 4:
                // Fixed pose: frame 3, or frame 7 when direction is 1.
                if (direction != (558 - 365 ^ 0xc0)) {
                    frame = 330 - 313 ^ 0x12;
                    break;
                }
                frame = 977 - 970;
                break;

            case 5:
                // Sparkle state: frame 3, plus one twinkle per tick until 15 exist. Offsets are
                // drawn from a Random reseeded with the clock on every tick, so spawns within the
                // same millisecond share offsets.
                frame = 202 - 164 ^ 0x25;
                if (spawnCount < (887 - 376 ^ 0x1f0)) {
                    spawnCount += 0x4d ^ 0x4c;
                    Random random = new Random(System.currentTimeMillis());
                    particles3.addElement(new TwinkleSprite(((idX - (0x290 ^ 0x29c)) + Trig.abs(random.nextInt() % (663 - 638))), ((idY - (0x157 ^ 0x149)) + Trig.abs(random.nextInt() % (637 - 602))), 0x2a7 ^ 0x2a7));
                }
                break;
        }
        updateEffects();
    }

    public final void setPath(Vector targets, byte newPhase) {
        // Stores the caller's Vector itself, so later changes to it by the caller affect which
        // targets are hit.
        monsters = targets;
        // Enters the attack state. timer2 is zeroed so the attack frames start at index 0.
        aiState = 0x46 ^ 0x45;
        velocityY = velocityX = timer2 = 527 - 399 ^ 0x80;
        phase = newPhase;
    }

    public final void loadFromSpawn(SpawnInfo header) {
        super.loadFromSpawn(header);
    }

    /**
     * Filled once by the static initializer. update reads one entry as the prefix of the damage
     * text.
     */
    private static String[] strings;

    static {
        strings = new String[0x151 ^ 0x33e ^ (1438 - 456 ^ 0x1b8)];
        decodeStrings("", 39770 - 175 - (0x340 ^ 0x3c7) ^ (0x12e ^ 0xb8), strings, 829 - 400 ^ (0x1a4 ^ 9));
        int i = (16674 - 102 ^ 0x8a) << 861 - 845 | 3497 - 368 ^ 0x19d;
    }

    private static int clampType(int i) {
        switch (i) {
            default:
                return 219 - 219;

            case 1:
                return 796 - 795;

            case 2:
                return 0x1cd ^ 0x1cf;

            case 3:
                return 583 - 141 ^ 0x1b9;

            case 4:
                return 613 - 445 ^ 0xac;

            case 5:
                return 355 - 193 ^ 0xa7;
        }
    }

    // Each entry is stored as a length character followed by that many characters.
    private static void decodeStrings(String encoded, int key, String[] out, int offset) {
        // Each character is XORed with key ^ mask, where the mask cycles over seven values chosen
        // by pos % 7; position 6 of each cycle takes the default branch. The decoded entries are
        // then written into out starting at slot offset.
        char[] chars = encoded.toCharArray();
        for (int pos = 424 - 133 ^ 0x123; pos < chars.length; pos++) {
            char mask;
            switch (pos % (502 - 415 ^ 0x50)) {
                default:
                    mask = 0x242 ^ 0xbc6b;
                    break;

                case 0:
                    mask = 12361 - 30;
                    break;

                case 1:
                    mask = 9434 - 473 ^ 0x12a;
                    break;

                case 2:
                    mask = 7842 - 244 ^ 0xe1;
                    break;

                case 3:
                    mask = 6255 - 445 ^ 0x19;
                    break;

                case 4:
                    mask = 47155 - 379 ^ 0x1b4;
                    break;

                case 5:
                    mask = 0x8c ^ 0x178b;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }

        int pos = 361 - 361,
                slot = offset;
        int length;
        // Each entry fills one slot and is interned. The loop ends when the characters run out, so
        // out must have room for every entry.
        for (; pos < chars.length; slot++) {
            length = chars[pos++];
            out[slot] = new String(chars, pos, length).intern();
            pos += length;
        }

    }
}
