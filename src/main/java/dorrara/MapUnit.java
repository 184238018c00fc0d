/*
 * Map sprite placed on a 16-pixel tile grid. Its constructor loads an overlay image and a base
 * image, whose names are built from a static string table and the per-type offsets slot. paint
 * draws the base, then the bobbing overlay, then a type icon from Camera. update releases
 * lockedTarget, animates the overlay, and steps a timer while the hero is close by. The static
 * block fills the name table and the per-slot offset tables that paint reads.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapUnit extends BaseSprite {

	public int type;
	private int frame;
	private static String[] names;
	public String name;
	public int tier;
	private static final String[] STR_TABLE;
	private int timer;
	private Image[] images;
	private static byte[] xOffsets;
	private static byte[] yOffsets;
	public byte level;
	private static byte[] offsets;
	public BaseSprite lockedTarget;
	
	public MapUnit() {
		super();
		level = 0;
		timer = 0;
		frame = 0;
	}
	
	public MapUnit(int ltoX, int ltoY, int type, ResourcePack resource_pack) {
		this.level = 0;
		super.layer = 2;
		super.yOffset = 30;
		super.xOffset = 40;
		// Tile coordinates become pixel centres: tile (3, 5) gives (56, 88).
		this.idX = (short) ((ltoX << 4) + 8);
		this.idY = (short) ((ltoY << 4) + 8);
		this.type = type;
		this.timer = 0;
		this.frame = 0;
		// Index 0 is the overlay and index 1 is the base. The two names differ only in the suffix
		// taken from STR_TABLE[33] or STR_TABLE[35].
		this.images = new Image[] {
				resource_pack.getImage(STR_TABLE[32] + offsets[type] + STR_TABLE[33] + STR_TABLE[34]),
				resource_pack.getImage(STR_TABLE[32] + offsets[type] + STR_TABLE[35] + STR_TABLE[34])
		};
		
		// Tiers follow creation order through the shared TileMap.phase: with phase 0, this unit
		// gets tier 1 and leaves phase at 1.
		if (type == 4) {
			tier = TileMap.phase + 1;
			TileMap.phase++;
		}
	}
	
	public final String getName() {
		if (name != null) {
			return name;
		}
		// names has 32 entries, so type must be between 0 and 31.
		return names[type];
	}
	
	
	public void paint(Graphics g) {
		g.drawImage(images[1], idX, idY, Graphics.HCENTER | Graphics.BOTTOM);
		if (images[0] != null) {
			// offsets[type] is between 0 and 17, which matches the 18-entry xOffsets and yOffsets.
			// frame / 5 is 0 for frames 0–4 and 1 for frames 5–9, so the overlay bobs by one
			// pixel.
			g.drawImage(images[0], idX + xOffsets[offsets[type]], idY + yOffsets[offsets[type]] + (frame / 5), Graphics.HCENTER | Graphics.BOTTOM);
		}
		
		Image img;
		// The icon sits yOffset + 5 pixels above the foot, unless Camera returns hudLeftImage for
		// this type.
		if (!(img = Camera.getIcon(type)).equals(GameResources.hudLeftImage)) {
			g.drawImage(img, idX, idY - yOffset - 5, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}
	
	public void paintAt(Graphics g, int x, int y) {
		// Clips a 20x22 box centred on x. With yOffset 30, its top is at y = 2. The overlay is
		// preferred, and the base is used only when there is no overlay.
		g.setClip(x - 10, 32 - yOffset, 20, 22);
		if (images[0] != null) {
			g.drawImage(images[0], x, 32 - yOffset, Graphics.HCENTER | Graphics.TOP);
		} else if (images[1] != null) {
			g.drawImage(images[1], x, 32 - yOffset, Graphics.HCENTER | Graphics.TOP);
		}
	}
	
	public void setPosition(short toX, short toY) {
		this.idX = toX;
		this.idY = toY;
	}
	
	public void update() {
		super.update();
		if (lockedTarget != null) {
			// A lock lasts only while this unit is the world's selected unit.
			if (this != Game.world.selectedUnit) {
				lockedTarget = null;
			}
		}
		
		if (images[0] != null) {
			// frame advances only when an overlay exists and wraps after 9, giving a ten-update
			// cycle.
			frame++;
			if (frame > 9) {
				frame = 0;
			}
		}
		
		// count down while the player stands within one tile
		if (Game.world.hero != null
			&& Trig.abs((idX / 16) - (Game.world.hero.idX / 16)) <= 1
			&& Trig.abs((idY / 16) - (Game.world.hero.idY / 16)) <= 1
		) {
			// Tile distance uses integer division, so "near" means within one tile on both axes.
			// While the hero stays near, timer runs 0, -1, -2, 0 and so on; otherwise it holds its
			// value.
			if (timer <= -2) {
				timer = 0;
			} else {
				timer--;
			}
		}
	}
	
	public boolean isVisible() {
		return true;
	}

	public int getLevel() {
		return this.level;
	}
	
	public final int getType() {
		return this.type;
	}

	private static int mapCode(int n) {
		switch (n) {
			case 1: return 1;
			case 2: return 2;
			case 3: return 3;
			case 4: return 4;
			case 5: return 5;
			default: return 0;
		}
	}
	
	static {
		String s = "";
		int n = 117;
		n <<= 4;
		n |= 9;
		n = (n ^ 0x22) << 1;
		STR_TABLE = new String[36];
		// Entries 0–31 become unit names, and entries 32–35 are the image name parts.
		decodeStrings(s, n, STR_TABLE, 0);
		
		char[] chrs = s.toCharArray();
		
		{
			// computed but never read
			int mask = 6024 << 16 | 1954;

			// Type n is named by STR_TABLE[n].
			String[] _names = new String[32];
			_names[0x00] = STR_TABLE[0];
			_names[0x01] = STR_TABLE[1];
			_names[0x02] = STR_TABLE[2];
			_names[0x03] = STR_TABLE[3];
			_names[0x04] = STR_TABLE[4];
			_names[0x05] = STR_TABLE[5];
			_names[0x06] = STR_TABLE[6];
			_names[0x07] = STR_TABLE[7];
			_names[0x08] = STR_TABLE[8];
			_names[0x09] = STR_TABLE[9];
			_names[0x0A] = STR_TABLE[10];
			_names[0x0B] = STR_TABLE[11];
			_names[0x0C] = STR_TABLE[12];
			_names[0x0D] = STR_TABLE[13];
			_names[0x0E] = STR_TABLE[14];
			_names[0x0F] = STR_TABLE[15];
			_names[0x10] = STR_TABLE[16];
			_names[0x11] = STR_TABLE[17];
			_names[0x12] = STR_TABLE[18];
			_names[0x13] = STR_TABLE[19];
			_names[0x14] = STR_TABLE[20];
			_names[0x15] = STR_TABLE[21];
			_names[0x16] = STR_TABLE[22];
			_names[0x17] = STR_TABLE[23];
			_names[0x18] = STR_TABLE[24];
			_names[0x19] = STR_TABLE[25];
			_names[0x1A] = STR_TABLE[26];
			_names[0x1B] = STR_TABLE[27];
			_names[0x1C] = STR_TABLE[28];
			_names[0x1D] = STR_TABLE[29];
			_names[0x1E] = STR_TABLE[30];
			_names[0x1F] = STR_TABLE[31];
			names = _names;
		}
		{
			// Maps a type to a shared image and offset slot: types 11–15 all use slot 11, type 26
			// reuses slot 1, and type 0 uses slot 0.
			byte[] data = new byte[32];
			data[1] = 1;
			data[2] = 2;
			data[3] = 3;
			data[4] = 4;
			data[5] = 5;
			data[6] = 6;
			data[7] = 7;
			data[8] = 8;
			data[9] = 9;
			data[10] = 10;
			data[11] = 11;
			data[12] = 11;
			data[13] = 11;
			data[14] = 11;
			data[15] = 11;
			data[16] = 12;
			data[17] = 12;
			data[18] = 12;
			data[19] = 12;
			data[20] = 12;
			data[21] = 14;
			data[22] = 13;
			data[23] = 15;
			data[24] = 16;
			data[25] = 17;
			data[26] = 1;
			data[27] = 3;
			data[28] = 2;
			data[29] = 6;
			data[30] = 9;
			data[31] = 13;
			offsets = data;
		}
		{
			// Entries that are not set stay 0, so most slots draw the overlay unshifted
			// horizontally.
			byte[] data = new byte[18];
			data[2] = 2;
			data[4] = 1;
			data[7] = 2;
			xOffsets = data;
		}
		{
			byte[] data = new byte[18];
			data[0] = -7;
			data[1] = -4;
			data[2] = -5;
			data[3] = -5;
			data[4] = -5;
			data[5] = -9;
			data[6] = -9;
			data[7] = -10;
			data[8] = -7;
			data[10] = -11;
			data[11] = -10;
			data[12] = -9;
			data[13] = -10;
			data[15] = -5;
			data[16] = -9;
			data[17] = -5;
			yOffsets = data;
		}
	}
	
	/**
	 * Each char is XORed with key1 and with one of seven constants chosen by its position mod 7.
	 * The result is then split into length-prefixed strings, which are written to out starting at
	 * index key2.
	 */
	private static void decodeStrings(String in, int key1, String[] out, int key2) {
		char[] buf = in.toCharArray();
		for (int i = 0; i < buf.length; i++) {
			int pos;
			switch (i % 7) {
				case 0:
					pos = 16491;
					break;
				case 1:
					pos = 29850;
					break;
				case 2:
					pos = 9334;
					break;
				case 3:
					pos = 63379;
					break;
				case 4:
					pos = 24882;
					break;
				case 5:
					pos = 30831;
					break;
				default:
					pos = 37731;
					break;
			}
			buf[i] = (char) (buf[i] ^ key1 ^ pos);
		}
		// each entry is a length char followed by that many chars
		int pos = 0;
		int i = key2;
		while (pos < buf.length) {
			char c = buf[pos];
			pos++;
			String x = new String(buf, pos, c);
			// Interning lets equal entries share one instance.
			x = x.intern();
			out[i++] = x;
			pos += c;
		}
	}
}
