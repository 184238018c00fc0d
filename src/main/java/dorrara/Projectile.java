/*
 * Effect that appears above (x, y), waits a random delay and then falls onto the point. On landing
 * it swaps itself for a front effect and shows a table string followed by value. The constructor
 * also adds a companion MapEffect, built with 34, to the front list. update moves this effect from
 * EffectList.backEffects to frontEffects on landing and removes it on a later odd Game.tick. paint
 * draws frames of sprite 61.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Projectile extends MapEffect 
{
	  /**
	   * life is the height above y at which paint draws the effect; 65 ^ 57 starts it at 120.
	   */
	  private int life = 80 - 15 ^ 0x39;
	  private byte frame2 = (byte) (958 - 958);
	  private byte fadeStep = (byte) (800 - 795);
	  private byte delay2 = (byte) (491 - 481);
	  private byte frameIndex;
	  private byte[] frames;
	  private int value;

	  public Projectile(int x, int y, int value) 
	  {
	    // Frame sequence 0, 1, 2, 3; update steps through it once per call and wraps back to 0.
	    frames = new byte[100 - 96];
	    frames[0x1bf ^ 0x1be] = (byte) (575 - 127 ^ 0x1c1);
	    frames[390 - 388] = (byte) (0x197 ^ 0x195);
	    frames[448 - 218 ^ 0xe5] = (byte) (198 - 7 ^ 0xbc);
	    this.x = x;
	    this.y = y;
	    // Fall delay comes from randomRange(5, 20) and counts down by one per update.
	    delay2 = (byte) GameResources.randomRange(0x2f2 ^ 0x2f7, 0x111 ^ 0x105);
	    MapEffect effect = new MapEffect(x, y,
	      643 - 609);
	    effect.delay = (byte) (922 - 919);
	    EffectList.addFront(effect);
	    this.value = value;
	  }

	  public final void update() {
	    frameIndex = (byte) (frameIndex + (211 - 88 ^ 0x7a));
	    if (frameIndex > frames.length - (0x1ee ^ 0x1ef))
	      frameIndex = (byte) (405 - 239 ^ 0xa6);
	    frame2 = frames[frameIndex];
	    if (delay2 > 0)
	      delay2 = (byte) (delay2 - (217 - 106 ^ 0x6e));
	    // Each step falls further than the last. With fadeStep 5, 13, 21, ..., life goes 120, 115,
	    // 102, 81, 52, 15, then below zero, and is clamped to 0 on the sixth step.
	    if ((delay2 <= 0) && (life > 0)) {
	      life -= fadeStep;
	      fadeStep = (byte) (fadeStep + (294 - 286));
	      if (life < 0) {
	        life = 0x97 ^ 0x97;
	        // On landing the effect moves from the back list to the front list.
	        EffectList.backEffects.removeElement(this);
	        EffectList.frontEffects.addElement(this);
	      }
	    }
	    // It finishes only on an odd Game.tick, so it ends on the landing tick or one tick later.
	    if ((life == 0) && 
	      (Game.tick % (0x3c4 ^ 0x3c6) == 232 - 231)) {
	      EffectList.addFrontAt(x, y, 846 - 784);
	      EffectList.frontEffects.removeElement(this);
	      // The text is entry 0 followed by value, shown 25 pixels above the landing point.
	      Game.world.showText(
	        new StringBuffer(stringTable[(0x7d ^ 0xb8) - (503 - 312 ^ 0x7a)]).append(value).toString(), 
	        0x3c ^ 0x3c, x, y - (761 - 436 ^ 0x15c), 0x15f ^ 0x15e, 825 - 827);
	    }
	  }

	  public final void paint(Graphics g) 
	  {
	    Image localImage;
	    // Source y is frame2 * sizes[61], width is offsets[61] and height is sizes[61], so frames
	    // are stacked vertically. The region is drawn centred (anchor 3) at y - life.
	    if ((localImage = GameResources.getSpriteB(623 - 129 ^ 0x1d3)) != null)
	      g.drawRegion(localImage, 441 - 441, frame2 * sizes[0x2a2 ^ 0x29f], 
	        offsets[355 - 339 ^ 0x2d], sizes[0x30c ^ 0x331], 0x1f0 ^ 
	        0x1f0, x, y - life, 
	        432 - 216 ^ 0xdb);
	  }

	  /**
	   * One-entry table, filled from index 0 at class load.
	   */
	  private static final String[] stringTable = new String[764 - 130 - (350 - 51 ^ 0x8f) ^ (0x171 ^ 0x1a6)];

	  static {
	    fillStringTable("", 1289 - 429 ^ 0x18e ^ (31014 - 7 ^ 0x1af), stringTable,
	      1004 - 306 - (0x314 ^ 0x1ae));
	    int i = (0x3bb ^ 0x49fc) << (0xa8 ^ 0xb8) | 13240 - 375;
	  }

	  private static int constantFor(int value) {
	    switch (value) {
	    case 2:
	      return 602 - 132 ^ 0x1d4;
	    case 1:
	      return 509 - 508;
	    case 3:
	      return 0x20f ^ 0x20c;
	    case 4:
	      return 868 - 864;
	    case 5:
	      return 375 - 370;
	    default:
	      return 750 - 361 ^ 0x185;
	    }
	  }

	  // Decodes the length-prefixed strings into the table, starting at index.
	  private static void fillStringTable(String enc, int seed, 
	    String[] table, int index) {
	    // XORs each char with seed ^ a key chosen by position mod 7, then interns length-prefixed
	    // records into table from index onward.
	    char[] arr = enc.toCharArray();

	    for (int i = 648 - 307 ^ 0x155;i < arr.length;i++) {
	      int c = 0;
	      switch (i % (758 - 494 ^ 0x10f)) {
	      case 0:c = 57681 - 370 ^ 0x98;
	        break;
	      case 1:c = 0x224 ^ 0x846e;
	        break;
	      case 2:c = 37459 - 135;
	        break;
	      case 3:c = 15128 - 172 ^ 0x1f1;
	        break;
	      case 4:c = 0x110 ^ 0x7e75;
	        break;
	      case 5:c = 27995 - 56 ^ 0x2;
	        break;
	      default:c = 5 ^ 0xbcc2;
	      }

	      arr[i] = (char)(arr[i] ^ (char)(seed ^ c));
	    }int offset = 778 - 778;
	    int counter = index;
	    while (offset < arr.length) {
	      int length = arr[(offset++)];
	      table[(counter++)] = new String(arr, offset, length).intern();
	      offset += length;
	    }
	  }

	}
