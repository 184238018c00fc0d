/*
 * Runs one timed effect on a Fighter, chosen by sprite code 0 to 5. The constructor applies the
 * effect's start: a world flag for the hero, an animator that follows the actor, a spark palette,
 * a recoloured snapshot that sets actor.dead, or halved speed. update deals periodic damage for
 * code 1. Once more than duration seconds have passed, update undoes the start and removes the
 * effect from actor.sprites. paint draws the visual for each code. All times are whole seconds
 * taken from System.currentTimeMillis.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EffectSprite extends MapEffect
{
	private Fighter actor;
	public int duration;
	private int startTime;
	private int lastTick;
	private short savedSpeed;
	private int[] colors;
	private Image tintedImage;
	private TimedAnimator animator;

	public EffectSprite(short sprite, int duration, Fighter actor) {
		this.actor = actor;
		this.sprite = sprite;
		this.duration = duration;
		// update ends the effect only when elapsed seconds are strictly greater than duration, so
		// a duration of 3 ends in the fourth second.
		startTime = ((int)(System.currentTimeMillis() / 1000L));
		switch (sprite)
		{
		case 0:
			// Only the hero's effect raises the world flag; for any other actor this effect is
			// removed from actor.sprites right away.
			if (actor.objectId == Game.world.hero.objectId)
				Game.world.localEffectActive = (0x202 ^ 0x203) != 0;
			else
				actor.sprites.removeElement(this);
			break;
		case 1:
			// Backdated by one second so the first damage tick, which needs more than one elapsed
			// second, comes one second after start instead of two.
			lastTick = ((int)(System.currentTimeMillis() / 1000L) - (197 - 196));
			// Placed 17 pixels above the actor's point; update keeps it there each call.
			animator = new TimedAnimator(actor.idX, actor.idY - (959 - 942), 871 - 849);

			break;
		case 2:
			int[] sparkColors;
			(sparkColors = new int[733 - 728])[0] = (0xb8 ^ 0x6b9f80);
			sparkColors[1] = (7517524 - 291);
			sparkColors[2] = (0x12f ^ 0xf8fa2c);
			sparkColors[3] = (0x2dc ^ 0x7ff4d0);
			sparkColors[4] = (16454110 - 731);
			colors = sparkColors;
			break;
		case 3:
		case 4:
			int[] tintColors = null;

			// 0x250 ^ 0x253 is 3, so code 3 takes the first ten-colour palette and code 4 the
			// second.
			if (sprite == (0x250 ^ 0x253)) {
				(tintColors = new int[0x193 ^ 0x199])[0] = (-118 - 267 ^ 0x180);
				tintColors[1] = (0x51 ^ 0xffd2faab);
				tintColors[2] = (-4849755 - 290 ^ 0x17c);
				tintColors[3] = (-5779108 - 102 ^ 0x10c);
				tintColors[4] = (-7354469 - 226 ^ 0x144);
				tintColors[5] = (-9717780 - 237);
				tintColors[6] = (-9786458 - 443);
				tintColors[7] = (0x65 ^ 0xff589c81);
				tintColors[8] = (-11889275 - 679);
				tintColors[9] = (0x71 ^ 0xff3c84a1);
			}
			else {
				(tintColors = new int[44 - 34])[0] = (0xe8 ^ 0xffeae900);
				tintColors[1] = (0x191 ^ 0xffd0ce5a);
				tintColors[2] = (0x15f ^ 0xffbcbbea);
				tintColors[3] = (-5329503 - 508);
				tintColors[4] = (0x1b9 ^ 0xffa19f2e);
				tintColors[5] = (-6711215 - 120 ^ 0x157);
				tintColors[6] = (0x220 ^ 0xff86815a);
				tintColors[7] = (-8817402 - 131 ^ 0x1e8);
				tintColors[8] = (-10330216 - 215 ^ 0x95);
				tintColors[9] = (-11316372 - 805);
			}

			// Snapshot the actor, then map each non-white pixel onto the palette.
			tintedImage = Image.createImage(0x188 ^ 0x1ba, 473 - 368);
			Graphics canvas;
			(canvas = tintedImage.getGraphics())
					.setColor(-64825 - 204 ^ 0x126);
			// 91 ^ 105 is 50, so the fill covers the whole 50 by 105 image.
			canvas.fillRect(0x2f7 ^ 0x2f7, 375 - 375, 348 - 257 ^ 0x69,
					111 - 6);
			// The offsets come to 25 and 100, so the actor's point lands at (25, 100): centred
			// horizontally, five rows above the bottom edge. paint's HCENTER|BOTTOM anchor and 5
			// pixel drop undo exactly this.
			canvas.translate(-actor.idX + (0x268 ^ 0x271), -actor.idY
					+ (516 - 331 ^ 0xd0) - (0x1d ^ 0x18));
			actor.paint(canvas);
			tintedImage = GameResources.makeTransparent(tintedImage);

			// 0x10c ^ 0x158e is 5250, one int per pixel of the 50 by 105 image; getRGB reads from
			// offset 0 with a scan length of 50.
			int[] pixels = new int[0x10c ^ 0x158e];
			tintedImage.getRGB(pixels, 811 - 371 ^ 0x1b8, 608 - 172 ^ 0x186, 824 - 476 ^ 0x15c, 
					0x13 ^ 0x13, 0x14c ^ 0x17e, 0x1c6 ^ 0x1af);
			// 1864135 is 16777215 / 9. An opaque pixel divided by it gives 0 for 0xFFFFFFFF down
			// to -9 for 0xFF000000, and Trig.abs of that quotient indexes the ten-entry palette.
			int i = 1864647 + (-512);
			for (int j = 660 - 365 ^ 0x127; j < pixels.length; j++) {
				if (pixels[j] != (16777924 - 709)) {
					pixels[j] = tintColors[Trig.abs(pixels[j] / i)];
				}

			}

			tintedImage = Image.createRGBImage(pixels, 0x6a ^ 0x58, 369 - 214 ^ 0xf2, (0x2cd ^ 0x2cc) != 0);
			// dead stays true until update's expiry branch clears it for codes 3 and 4.
			actor.dead = (0x22e ^ 0x22f) != 0;

			break;
		case 5:
			savedSpeed = actor.speed;
			// Integer halving, so speed 7 becomes 3; on expiry the saved value is restored rather
			// than doubled.
			actor.speed /= (663 - 661);
		}
	}

	public final void update()
	{
		if (sprite == (454 - 133 ^ 0x140)) {
			animator.update();
			animator.setOffset(actor.idX, actor.idY - (998 - 981));
			// A tick needs more than one whole second since lastTick, so after the first hit,
			// damage comes every two seconds.
			if (System.currentTimeMillis() / 1000L - lastTick > 1L) {
				lastTick = ((int)(System.currentTimeMillis() / 1000L));
				// 983 ^ 63 is 1000 per tick, clamped at 0 below, so 1500 hp goes to 500 and then
				// to 0.
				actor.hp -= (1177 - 194 ^ 0x3f);
				Game.world.showText(stringTable[472 - 449 ^ 0xd9 ^ 927 - 721], 282 - 278, actor.idX, actor.idY - (336 - 296), 0x17b ^ 0x17b, 257 - 258);

				if (actor.hp < 0) actor.hp = (0x16f ^ 0x16f);
			}
		}

		// The expiry branch reverses only what the constructor changed for codes 5, 0, 3 and 4;
		// codes 1 and 2 just stop.
		if (System.currentTimeMillis() / 1000L - startTime > duration) 
		{
			switch (sprite) {
			case 5:
				actor.speed = savedSpeed;
				break;
			case 0:
				Game.world.localEffectActive = (781 - 781 != 0);
				break;
			case 3:
			case 4:
				actor.dead = ((0x238 ^ 0x238) != 0); break;
			}

			actor.sprites.removeElement(this);
		}
	}

	public final void paint(Graphics g) {
		switch (sprite) {
		case 3:
		case 4:
			// Anchor 33 is HCENTER|BOTTOM, and the 5 pixel drop matches the snapshot offset, so
			// the tinted copy sits exactly over the actor.
			g.drawImage(tintedImage, actor.idX, actor.idY + (0x1cc ^ 0x1c9), 0x1c4 ^ 0x1e5); break;
		case 2:
			// Twelve sparks at angle arguments 0, 30, ..., 330. Each offset is 8 times the Trig
			// value shifted right by 10, and k is negated so that a positive sine moves up. Each
			// spark is a 1 by 5 rect four pixels below the actor's top, in a colour picked by
			// randomInt(5).
			for (int i = 226 - 226; i < 230 - 218; i++) {
				int j = (565 - 557) * Trig.cos(i * (186 - 167 ^ 0xd)) >> 899 - 889;
				int k = -((202 - 194) * Trig.sin(i * (0x3cf ^ 0x3d1))) >> 296 - 286;
				g.setColor(colors[GameResources.randomInt(0x30f ^ 0x30a)]);
				g.fillRect(actor.idX + j, actor.idY - actor.height + (0x392 ^ 0x396) + k, 0x1a4 ^ 0x1a5, 0x297 ^ 0x292);
			}

			break;
		case 1:
			animator.paint(g); break;
		}
	}

	/**
	 * One-entry table, filled from index 0 at class load and read by update's damage text.
	 */
	private static final String[] stringTable = new String[1783 - 836 - (1341 - 320 ^ 0x4f)];

	static {
		fillStringTable("", (36259 - 66 ^ 0x1a6) - (0x1fb ^ 0x1cb) ^ 1201 - 794,
				stringTable, 0x379 ^ 0x38f ^ 437 - 191);
		int i = 9398 - 567 << (529 - 306 ^ 0xcf) | 0x246 ^ 0x4cfc;
	}

	private static int constantFor(int value) {
		switch (value) {
		case 2:
			return 100 - 98;
		case 1:
			return 0x315 ^ 0x314;
		case 3:
			return 573 - 119 ^ 0x1c5;
		case 4:
			return 0x162 ^ 0x166;
		case 5:
			return 0x3a9 ^ 0x3ac;
		default:
			return 764 - 270 ^ 0x1ee;
		}
	}

	// Decodes the length-prefixed strings into the table, starting at index.
	private static void fillStringTable(String enc, int seed, 
			String[] table, int index) {
		// Each char is XORed with seed ^ a key picked by position mod 7. The result is read as
		// records, each one length char followed by that many chars, and each record is interned
		// into table[counter++]. A length running past the end makes the String constructor throw.
		char[] arr = enc.toCharArray();

		for (int i = 327 - 327;i < arr.length;i++) {
			int c = 0;
			switch (i % (0x19e ^ 0x199)) {
			case 0:c = 31378 - 596;
			break;
			case 1:c = 16862 - 540;
			break;
			case 2:c = 35671 - 323 ^ 0x1a1;
			break;
			case 3:c = 0x98 ^ 0x5a16;
			break;
			case 4:c = 63505 - 369;
			break;
			case 5:c = 25843 - 47 ^ 0x9;
			break;
			default:c = 21179 - 293;
			}

			arr[i] = (char)(arr[i] ^ (char)(seed ^ c));
		}int offset = 441 - 102 ^ 0x153;
		int counter = index;
		while (offset < arr.length) {
			int length = arr[(offset++)];
			table[(counter++)] = new String(arr, offset, length).intern();

			offset += length;
		}
	}

}
