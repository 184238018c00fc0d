/*
 * Moves a sprite from a start point toward a Fighter in equal steps and, on arrival, shows hit
 * text and spawns follow-up map effects on that fighter. spawnEffect must run before update or
 * render: it builds the xs/ys path and, through findAngleIndex and the static tables, picks a
 * frame row and a drawRegion transform from the direction of travel. update advances one path
 * point per call, and render draws the current frame at that point using the width, height and
 * frame stride that sourceRows holds for the effect type. The static block fills every lookup
 * table once when the class loads.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedEffect extends AbstractRenderer {
   /**
    * Number shown over the target on arrival; text appears only when it is nonzero and differs
    * from 2000000.
    */
   private int value;
   /**
    * 18 ascending cut points, from 0 up to 370, that split the Trig.atan2 result into sectors for
    * findAngleIndex.
    */
   private static int[] angleBounds;
   private Fighter target;
   /**
    * Sprite-sheet row chosen by direction; render multiplies it by the frame height to get the
    * source y.
    */
   private int frameX;
   /**
    * Row used instead of frameX for types 16 and 18; only type 18 advances it.
    */
   private byte frameIndex;
   /**
    * Outcome code: picks the SoundCue label shown, drives the MapMonster reaction, and kind 1
    * suppresses the type-specific impact effects.
    */
   private byte kind;
   /**
    * Effect id of an extra status marker added on arrival; -1 means none.
    */
   public byte defaultState;
   /**
    * Selects the image from GameResources and the column of sourceRows, so it must lie in 0..19.
    */
   private int type;
   private int[] xs;
   private int angleIndex;
   private int[] ys;
   private int step;
   /**
    * One entry per sector index from findAngleIndex; the chosen entry becomes the drawRegion
    * transform.
    */
   public static final int[] frameOffsets;
   /**
    * Holds the frameOffsets entry used as the drawRegion transform; type 7 also hands it to the
    * MapEffect it spawns on arrival.
    */
   private int frameW;
   public static final byte[] frameSizes;
   /**
    * Two rows indexed by type: row 0 is the frame width, row 1 the frame height and the vertical
    * stride between frames.
    */
   public static final byte[][] sourceRows;
   private static final String[] strings;

   public AnimatedEffect(int type) {
      // Starts at -1 so no status marker is spawned unless a caller sets defaultState afterwards.
      this.defaultState = 185 - 186;
      this.type = type;
   }

   public final void tick(int value) {
   }

   public final void render(Graphics graphics) {
      Image image;
      // Nothing is drawn while the sprite image for this type is unavailable.
      if((image = GameResources.getSpriteA(type)) != null) {
         // Types 16 and 18 choose the frame by frameIndex and draw untransformed; other types use
         // the direction row frameX with transform frameW. Anchor 3 centres the frame on the path
         // point.
         if(type == (0x4e ^ 0x5c) || type == (487 - 471)) {
            graphics.drawRegion(image, 0x172 ^ 0x172, frameIndex * sourceRows[0x198 ^ 0x199][type], sourceRows[618 - 618][type], sourceRows[883 - 882][type], 635 - 226 ^ 0x199, xs[step], ys[step], 0x295 ^ 0x296);
            return;
         }

         // Example: a frame height of 24 and frameX 2 give a source region starting at y 48.
         graphics.drawRegion(image, 0x147 ^ 0x147, frameX * sourceRows[0x173 ^ 0x172][type], sourceRows[596 - 162 ^ 0x1b2][type], sourceRows[312 - 311][type], frameW, xs[step], ys[step], 0x127 ^ 0x124);
      }

   }

   /**
    * The target must be non-null. Mode 7 aims 10 units right of the target, mode 8 aims 10 left
    * and 10 up, and any other mode aims at idX and idY plus verticalSpeed.
    */
   public final void spawnEffect(int mode, int startX, int startY, int value, byte kind, Fighter source, Fighter target) {
      this.kind = kind;
      this.target = target;
      this.value = value;
      int offsetX = 812 - 812;
      int offsetY = 805 - 805;
      int dx = target.idX - startX;
      int dy = target.idY + target.verticalSpeed - startY;
      if(mode == 929 - 922) {
         dx = target.idX + (560 - 403 ^ 0x97) - startX;
         dy = target.idY + target.verticalSpeed - startY;
      } else if(mode == (124 - 116)) {
         dx = target.idX - (330 - 320) - startX;
         dy = target.idY - (887 - 877) + target.verticalSpeed - startY;
      }

      // Path length in steps from the Manhattan distance, at least two
      int steps;
      // One step per 20 units of |dx| + |dy|, floored. Example: dx 60, dy -40 gives 100 / 20 = 5
      // steps; dx 15, dy 10 gives 1, raised to 2.
      if((steps = (Trig.abs(dx) + Trig.abs(dy)) / (786 - 450 ^ 0x144)) < (482 - 227 ^ 0xfd)) {
         steps = 40 - 38;
      }

      xs = new int[steps];
      ys = new int[steps];

      // Filling starts at index 1, and the last point stops one step short of the target. Example:
      // startX 0, dx 60, 5 steps gives xs[1..4] = 12, 24, 36, 48; division truncates toward zero.
      for(int i = 0x2d9 ^ 0x2d8; i < steps; ++i) {
         xs[i] = startX + i * dx / steps;
         ys[i] = startY + i * dy / steps;
      }

      // dy is negated, so a target above the start (smaller y) gives a positive second argument;
      // the sector found sets both the frame row and the transform.
      angleIndex = findAngleIndex(Trig.atan2(dx, -dy));
      frameX = frameSizes[angleIndex];
      frameW = frameOffsets[angleIndex];
   }

   /**
    * Returns the first i with angleBounds[i] <= angle <= angleBounds[i + 1], so a cut-point value
    * falls into the lower sector. Example: 100 lies in 75..105 and gives 4; 350 lies in the last
    * sector, 345..370, which folds back to 0; angles below 0 or above 370 also give 0. The result
    * is 0..15, matching frameOffsets.
    */
   public static int findAngleIndex(int angle) {
      for(int i = 507 - 333 ^ 0xae; i < angleBounds.length - (0x3da ^ 0x3db); ++i) {
         if(angle >= angleBounds[i] && angle <= angleBounds[i + (0x2f6 ^ 0x2f7)]) {
            if(i >= 886 - 870) {
               return 164 - 164;
            }

            return i;
         }
      }

      return 577 - 577;
   }

   /**
    * Advances one point per call and clamps step at xs.length; the arrival block runs whenever
    * step equals xs.length after the clamp.
    */
   public final void update() {
      if(type == (0x38a ^ 0x398)) {
         // Only type 18 animates, cycling frameIndex through 0, 1, 2, 3.
         frameIndex = (byte)((frameIndex + (0x3d9 ^ 0x3d8)) % (209 - 142 ^ 0x47));
      }

      step += 506 - 428 ^ 0x4f;
      if(step >= xs.length) {
         step = xs.length;
      }

      if(step == xs.length) {
         // Shows strings[0] followed by the number, 15 units above the aim point.
         if(value != 0 && value != (0x14f ^ 0x1e85cf)) {
            Game.world.showText((new StringBuffer(strings[(388 - 43 ^ 0x12d) - (243 - 2 ^ 0x85)])).append(value).toString(), 0xf5 ^ 0xf5, target.idX, target.idY + target.verticalSpeed - (427 - 233 ^ 0xcd), 615 - 614, 0x3a7 ^ 0xfffffc59);
         }

         // kind 0 and any kind outside soundNames show no label.
         if(kind != 0 && kind < SoundCue.soundNames.length) {
            Game.world.showText(SoundCue.soundNames[kind], 672 - 258 ^ 0x19e, target.idX, target.idY + target.verticalSpeed - (132 - 117), 650 - 648, 636 - 638);
         }

         target.timer = 246 - 244;
         // Targets with objectType 1 are treated as MapMonster: kind 0 calls updateOffset and adds
         // effect 11 ten units up; kind 2 calls landOnGround and adds effect 12 ten units up.
         if(target.objectType == (280 - 279)) {
            if(kind == 0) {
               ((MapMonster)target).updateOffset();
               EffectList.addBackAt(target.idX, target.idY + target.verticalSpeed - (348 - 338), 294 - 283);
            } else if(kind == (624 - 437 ^ 0xb9)) {
               ((MapMonster)target).landOnGround();
               EffectList.addBackAt(target.idX, target.idY + target.verticalSpeed - (839 - 413 ^ 0x1a0), 0x204 ^ 0x208);
            }
         }

         // Type effects: 1 adds 9; 2 adds four effect-16 markers (10 left, 10 right, two 10 up); 5
         // adds 30; 8 adds 11; 13 and 18 add 50; single ones sit 10 units above the aim point.
         if(kind != (0x28c ^ 0x28d)) {
            if(type == (0x270 ^ 0x271)) {
               EffectList.addBackAt(target.idX, target.idY + target.verticalSpeed - (572 - 562), 474 - 118 ^ 0x16d);
            }

            if(type == (791 - 789)) {
               EffectList.addBackAt(target.idX - (0x247 ^ 0x24d), target.idY + target.verticalSpeed, 640 - 624);
               EffectList.addBackAt(target.idX + (514 - 504), target.idY + target.verticalSpeed, 0x11f ^ 0x10f);
               EffectList.addBackAt(target.idX, target.idY + target.verticalSpeed - (335 - 231 ^ 0x62), 0x3de ^ 0x3ce);
               EffectList.addBackAt(target.idX, target.idY + target.verticalSpeed - (0x2c2 ^ 0x2c8), 760 - 396 ^ 0x17c);
            }

            if(type == (386 - 288 ^ 0x67)) {
               EffectList.addBackAt(target.idX, target.idY + target.verticalSpeed - (0x3e3 ^ 0x3e9), 154 - 134 ^ 0xa);
            }

            if(type == (522 - 493 ^ 0x1a)) {
               // Type 7 adds one MapEffect object, carrying frameW, to both the back and front
               // lists.
               MapEffect sprite = new MapEffect(target.idX, target.idY + target.verticalSpeed, frameW);
               EffectList.backEffects.addElement(sprite);
               EffectList.frontEffects.addElement(sprite);
            }

            if(type == (377 - 348 ^ 0x15)) {
               EffectList.addBackAt(target.idX, target.idY + target.verticalSpeed - (730 - 720), 257 - 246);
            }

            if(type == (0x35b ^ 0x356)) {
               EffectList.addBackAt(target.idX, target.idY + target.verticalSpeed - (643 - 308 ^ 0x145), 0xd5 ^ 0xe7);
            }

            if(type == (529 - 31 ^ 0x1e0)) {
               EffectList.addBackAt(target.idX, target.idY + target.verticalSpeed - (601 - 344 ^ 0x10b), 715 - 483 ^ 0xda);
            }

            // Runs only when defaultState was set. The marker sits half the target's frameHeight
            // above idY, without verticalSpeed, and gets delay 0 for state 30 and 1 otherwise.
            if(defaultState != (0x1a9 ^ 0xfffffe56)) {
               MapEffect status;
               (status = new MapEffect(target.idX, target.idY - target.frameHeight / (981 - 979), defaultState)).delay = defaultState == (0x1ae ^ 0x1b0)?(byte)(167 - 167):(byte)(170 - 169);
               EffectList.backEffects.addElement(status);
            }
         }

         active = (0x29e ^ 0x29f) != 0;
      }

   }

   /**
    * Maps 1..5 to themselves and any other code to 0.
    */
   private static int decodeIndex(int code) {
      switch(code) {
      case 1:
         return 482 - 340 ^ 0x8f;
      case 2:
         return 692 - 690;
      case 3:
         return 275 - 272;
      case 4:
         return 409 - 405;
      case 5:
         return 0x1ae ^ 0x1ab;
      default:
         return 448 - 166 ^ 0x11a;
      }
   }

   // Decodes length-prefixed strings masked with the key and a 7-entry XOR cycle
   private static void initStrings(String encoded, int key, String[] table, int start) {
      char[] chars = encoded.toCharArray();

      int pos;
      int mask;
      for(pos = 367 - 64 ^ 0x12f; pos < chars.length; ++pos) {
         // The mask repeats with period 7 over the char position; since XOR undoes itself, the
         // same key and masks restore the text.
         switch(pos % (359 - 352)) {
         case 0:
            mask = 46394 - 812;
            break;
         case 1:
            mask = 0x13b ^ 0xe1f2;
            break;
         case 2:
            mask = 28625 - 548;
            break;
         case 3:
            mask = 30569 - 923;
            break;
         case 4:
            mask = 0xda ^ 0xfaa4;
            break;
         case 5:
            mask = 20444 - 774;
            break;
         default:
            mask = 0x58 ^ 0x3f22;
         }

         chars[pos] = (char)(chars[pos] ^ key ^ mask);
      }

      pos = 511 - 511;

      // Each entry is a length char followed by that many chars. Example: decoded 3, 'a', 'b',
      // 'c', 1, 'x' sets table[start] to "abc" and table[start + 1] to "x". The table needs a slot
      // per entry and lengths must fit the data, or an index exception is thrown.
      for(int slot = start; pos < chars.length; ++slot) {
         int length = chars[pos++];
         table[slot] = (new String(chars, pos, length)).intern();
         pos += length;
      }

   }

   static {
      // One slot filled from slot 0; update reads strings[0] as the prefix of the value text.
      initStrings("", 38881 - 734 - (1058 - 527), strings = new String[538 - 282 ^ 0xe0 ^ (0x17c ^ 0x9d)], 369 - 47 ^ (199 - 87 ^ 0x132));
      int seed = 24171 - 255 << (282 - 114 ^ 0xb8) | 0x9e ^ 0x1d4c;
      // Index 0 keeps its default 0; the bounds rise to 370 at index 17.
      int[] bounds = new int[435 - 418 ^ 3];
      bounds[0x47 ^ 0x46] = 178 - 163;
      bounds[0xb9 ^ 0xbb] = 0x205 ^ 0x220;
      bounds[0x3ae ^ 0x3ad] = 0x90 ^ 0xa4;
      bounds[219 - 27 ^ 0xc4] = 918 - 843;
      bounds[585 - 580] = 510 - 405;
      bounds[0x3d0 ^ 0x3d6] = 0x17f ^ 0x100;
      bounds[416 - 295 ^ 0x7e] = 506 - 364;
      bounds[0x13b ^ 0x133] = 742 - 320 ^ 0x103;
      bounds[8 ^ 1] = 0xc3 ^ 0;
      bounds[79 - 54 ^ 0x13] = 438 - 221;
      bounds[0x298 ^ 0x293] = 1141 - 909;
      bounds[613 - 601] = 746 - 491;
      bounds[892 - 387 ^ 0x1f4] = 162 - 45 ^ 0x168;
      bounds[354 - 340] = 321 - 99 ^ 0x1ed;
      bounds[875 - 860] = 0x1fb ^ 0xb9;
      bounds[245 - 194 ^ 0x23] = 612 - 271 ^ 0xc;
      bounds[0x2c2 ^ 0x2d3] = 543 - 173;
      angleBounds = bounds;
      // Two rows of 20 bytes each, so types 0..19 are the valid columns.
      byte[][] rows = new byte[0x68 ^ 0x6a][];
      int firstRow = 588 - 456 ^ 0x84;
      byte[] row0 = new byte[408 - 344 ^ 0x54];
      row0[298 - 10 ^ 0x120] = (byte)(651 - 635);
      row0[0xfb ^ 0xfa] = (byte)(572 - 123 ^ 0x1d9);
      row0[10 - 8] = (byte)(295 - 4 ^ 0x107);
      row0[294 - 58 ^ 0xef] = (byte)(930 - 906);
      row0[447 - 443] = (byte)(595 - 244 ^ 0x147);
      row0[347 - 186 ^ 0xa4] = (byte)(0x1e2 ^ 0x1c6);
      row0[0x277 ^ 0x271] = (byte)(0x128 ^ 0x139);
      row0[0x372 ^ 0x375] = (byte)(478 - 447 ^ 3);
      row0[0x142 ^ 0x14a] = (byte)(322 - 294);
      row0[565 - 556] = (byte)(0x1df ^ 0x196);
      row0[0xd7 ^ 0xdd] = (byte)(97 - 6 ^ 0x7b);
      row0[478 - 300 ^ 0xb9] = (byte)(0xf4 ^ 0xfa);
      row0[223 - 128 ^ 0x53] = (byte)(0x314 ^ 0x301);
      row0[127 - 64 ^ 0x32] = (byte)(494 - 291 ^ 0xf3);
      row0[0x354 ^ 0x35a] = (byte)(159 - 103);
      row0[0x28a ^ 0x285] = (byte)(0xd5 ^ 0xff);
      row0[1014 - 998] = (byte)(262 - 218 ^ 2);
      row0[0x1f ^ 0xe] = (byte)(417 - 217 ^ 0xd0);
      row0[0x1a8 ^ 0x1ba] = (byte)(238 - 209);
      row0[0x15 ^ 6] = (byte)(531 - 499);
      rows[firstRow] = row0;
      int secondRow = 0xe0 ^ 0xe1;
      byte[] row1;
      (row1 = new byte[0x171 ^ 0x165])[0x150 ^ 0x150] = (byte)(617 - 377 ^ 0xe0);
      row1[919 - 918] = (byte)(549 - 525);
      row1[0x19d ^ 0x19f] = (byte)(0x2e9 ^ 0x2cd);
      row1[529 - 182 ^ 0x158] = (byte)(977 - 953);
      row1[343 - 117 ^ 0xe6] = (byte)(458 - 31 ^ 0x1b3);
      row1[265 - 72 ^ 0xc4] = (byte)(630 - 130 ^ 0x1d0);
      row1[723 - 717] = (byte)(5 ^ 0x14);
      row1[70 - 63] = (byte)(283 - 14 ^ 0x111);
      row1[580 - 457 ^ 0x73] = (byte)(803 - 492 ^ 0x12b);
      row1[761 - 752] = (byte)(0x175 ^ 0x13c);
      row1[0x394 ^ 0x39e] = (byte)(832 - 800);
      row1[795 - 411 ^ 0x18b] = (byte)(253 - 235 ^ 0x1f);
      row1[895 - 883] = (byte)(0x89 ^ 0x99);
      row1[995 - 982] = (byte)(628 - 574);
      row1[451 - 364 ^ 0x59] = (byte)(897 - 393 ^ 0x1ce);
      row1[991 - 976] = (byte)(494 - 453);
      row1[996 - 980] = (byte)(414 - 364);
      row1[391 - 360 ^ 0xe] = (byte)(77 - 26 ^ 0x2b);
      row1[0x3db ^ 0x3c9] = (byte)(236 - 208);
      row1[322 - 291 ^ 0xc] = (byte)(0x112 ^ 0x132);
      rows[secondRow] = row1;
      sourceRows = rows;
      // 16 entries, one per sector; indexes 0 to 2 keep 0, the Sprite TRANS_NONE transform.
      int[] offsets = new int[0x18f ^ 0x19f];
      offsets[502 - 134 ^ 0x173] = 980 - 973;
      offsets[731 - 727] = 686 - 680;
      offsets[825 - 473 ^ 0x165] = 858 - 852;
      offsets[0x2bb ^ 0x2bd] = 0xf8 ^ 0xfe;
      offsets[0x371 ^ 0x376] = 39 - 37;
      offsets[486 - 316 ^ 0xa2] = 383 - 256 ^ 0x7d;
      offsets[0xc3 ^ 0xca] = 488 - 414 ^ 0x49;
      offsets[0x230 ^ 0x23a] = 0x8e ^ 0x8d;
      offsets[160 - 149] = 600 - 331 ^ 0x109;
      offsets[704 - 476 ^ 0xe8] = 443 - 438;
      offsets[474 - 461] = 0x8d ^ 0x88;
      offsets[545 - 274 ^ 0x101] = 0x335 ^ 0x330;
      offsets[171 - 156] = 0x1f ^ 0x1e;
      frameOffsets = offsets;
      byte[] sizes;
      (sizes = new byte[650 - 372 ^ 0x10f])[898 - 416 ^ 0x1e3] = (byte)(683 - 333 ^ 0x15f);
      sizes[755 - 470 ^ 0x11f] = (byte)(0x138 ^ 0x13a);
      sizes[0x35 ^ 0x36] = (byte)(310 - 309);
      sizes[258 - 8 ^ 0xff] = (byte)(630 - 301 ^ 0x148);
      sizes[0x13a ^ 0x13c] = (byte)(0x70 ^ 0x72);
      sizes[507 - 109 ^ 0x189] = (byte)(121 - 120);
      sizes[766 - 757] = (byte)(358 - 268 ^ 0x5b);
      sizes[568 - 382 ^ 0xb0] = (byte)(0x295 ^ 0x297);
      sizes[0x9b ^ 0x90] = (byte)(319 - 318);
      sizes[0x36f ^ 0x362] = (byte)(724 - 295 ^ 0x1ac);
      sizes[628 - 614] = (byte)(0x196 ^ 0x194);
      sizes[0x2f ^ 0x20] = (byte)(333 - 262 ^ 0x46);
      sizes[557 - 540] = (byte)(543 - 218 ^ 0x144);
      sizes[0x5c ^ 0x4e] = (byte)(857 - 855);
      sizes[806 - 787] = (byte)(517 - 516);
      sizes[452 - 431] = (byte)(937 - 936);
      sizes[0x39c ^ 0x38a] = (byte)(986 - 984);
      sizes[0x32 ^ 0x25] = (byte)(0xd0 ^ 0xd1);
      frameSizes = sizes;
   }
}
