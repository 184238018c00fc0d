/*
 * Holds one entry to draw, a kind code plus index, and draws it at a point by picking a different
 * sprite lookup for each kind. Only kinds 3, 4, 6 and 12 draw anything. Exceptions thrown while
 * drawing are caught. The one string is unmasked when the class loads.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class RenderEntry {
	/**
	 * Evaluates to 1.
	 */
	public byte scale = (byte)(646 ^ 0x287);
	public byte kind;
	public int index;
	public String label;
	public String[] labels;
	private static final String[] strings;
	static {
		strings = new String[1];
		decodeStrings("", 56064, strings, 0);
		String x = "";
		int y = 6525 << 16 | 28386 ^ 0x1b9;
	}
	
	public final void draw(Graphics g, int x, int y) {
		try {
		switch (this.kind) {
			case 3: {
				// Kind 3 looks up a template by index and draws its iconId.
				SpriteManager.drawSprite(g, GameResources.findTemplate(this.index).iconId, x, y);
				break;
			}
			case 4: {
				// Kind 4 uses index into WalkingSprite.tiles, so an index outside that array is
				// caught below.
				GameResources.drawShortSprite(g, WalkingSprite.tiles[this.index].iconId, x, y, 3);
				break;
			}
			case 6: {
				// Kind 6 narrows index to a short key and passes the found entity's weight as the
				// sprite argument.
				GameResources.drawSpriteSimpleB(g, GameResources.findEntityByKey((short) this.index).weight, x, y);
				break;
			}
			case 12: {
				// Kind 12 offsets index by 7500, so index 3 draws sprite 7503; a sum above 32767
				// wraps when cast to short.
				SpriteManager.drawSprite(g, (short) (this.index + 7500), x, y);
				break;
			}
		}
		} catch (Exception e) {
			// the description is built but not used
			StringBuffer sb = new StringBuffer(String.valueOf(this.kind));
			// The decoded string sits between kind and index in the text.
			sb.append(strings[0]);
			sb.append(this.index);
			sb.toString();
		}
	}
	// Returns the value for 1 to 5, otherwise 0.
	private static int levelOrZero(int y) {
		switch (y) {
			case 1: { return 1; }
			case 2: { return 2; }
			case 3: { return 3; }
			case 4: { return 4; }
			case 5: { return 5; }
			default: { return 0; }
		}
	}
	// Unmasks the text and splits it into length-prefixed strings.
	private static void decodeStrings(String t, int k, String[] r, int j) {
		char[] b = t.toCharArray();
		int i = 0;
		while (i < b.length) {
			int m = 0;
			switch (i % 7) {
				case 0: {
					m = 13593;
					break;
				}
				case 1: {
					m = 28863;
					break;
				}
				case 2: {
					m = 29154;
					break;
				}
				case 3: {
					m = 28736;
					break;
				}
				case 4: {
					m = 26952;
					break;
				}
				case 5: {
					m = 17903;
					break;
				}
				default: {
					m = 7460;
					break;
				}
			}
			// Same scheme as in Launcher but with its own seven masks; compound XOR on a char
			// keeps the low 16 bits.
			b[i] ^= k ^ m;
			++i;
		}
		int c = 319 ^ 319;
		int o = j;
		while (c < b.length) {
			int n = b[c];
			++c;
			// Interned, so equal decoded strings share one instance.
			r[o] = new String(b, c, n).intern();
			c += n;
			++o;
		}
	}
}
