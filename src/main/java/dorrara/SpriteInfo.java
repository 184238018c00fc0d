/*
 * Holds a sprite's name, label, size, index and state. The constructor sets all three size fields
 * to 2 when the third argument equals stringTable[0] and to 3 otherwise. It stores the tag in
 * value and starts state at 0.
 */
package dorrara;

public final class SpriteInfo
{
	public String name;
	public String label;
	public short widthUnits;
	public short heightUnits;
	public short depthUnits;
	public short index;
	public short state;
	public byte value;
	private static final String[] stringTable;
	
	public SpriteInfo(final byte tag, final String name, final String s, final String s2, final String s3, final String label, final int n, final int n2) {
		this.value = tag;
		this.name = name;
		this.label = label;
		// equals is called on s, so a null s throws NullPointerException.
		if (s.equals(SpriteInfo.stringTable[0])) {
			this.widthUnits = 2;
			this.heightUnits = 2;
			this.depthUnits = 2;
		}
		else {
			this.widthUnits = 3;
			this.heightUnits = 3;
			this.depthUnits = 3;
		}
		// n is cast to short, so values outside -32768..32767 wrap around.
		this.index = (short)n;
		this.state = 0;
	}
	
	private static int mapIndex(final int index) {
		switch (index) {
			case 1: {
				return 1;
			}
			case 2: {
				return 2;
			}
			case 3: {
				return 3;
			}
			case 4: {
				return 4;
			}
			case 5: {
				return 5;
			}
			default: {
				return 0;
			}
		}
	}
	
	static {
		decodeStrings("", 50877, stringTable = new String[1], 0);
		int i = (15481 << 16) | 24335;
	}
	
	/**
	 * Each char is XORed with key and a mask chosen by its position modulo 7 before the entries
	 * are split and interned into array from start.
	 */
	private static void decodeStrings(final String s, final int key, final String[] array, final int start) {
		final char[] charArray = s.toCharArray();
		for (int i = 0; i < charArray.length; ++i) {
			int mask;
			switch (i % 7) {
				case 0: {
					mask = 4697;
					break;
				}
				case 1: {
					mask = 62856;
					break;
				}
				case 2: {
					mask = 28570;
					break;
				}
				case 3: {
					mask = 10815;
					break;
				}
				case 4: {
					mask = 36388;
					break;
				}
				case 5: {
					mask = 47151;
					break;
				}
				default: {
					mask = 26652;
					break;
				}
			}
			charArray[i] ^= key ^ mask;
		}
		// each entry is a length char followed by that many chars
		int pos = 0;
		int index = start;
		while (pos < charArray.length) {
			final char length = charArray[pos];
			++pos;
			array[index] = new String(charArray, pos, length).intern();
			pos += length;
			++index;
		}
	}
}
