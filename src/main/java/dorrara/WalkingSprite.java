/*
 * Hero sprite that follows a queued tile path, sidesteps blocked moves and reports its position,
 * built on Actor. Each update walks at most one path step, and only once the sprite is within 3
 * pixels of its anchor; before moving it checks Game.world for an interaction or an occupied tile.
 * Touch input held across two updates can trigger an interaction in the facing direction. A static
 * 2 by 5 grid of CooldownBar cells is built once and restored from a saved record tied to the hero
 * name. Other methods format skill info lines, bag and time values from a static string table
 * decoded at class load.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite that walks a queued tile path and builds the skill info lines.
 */
public final class WalkingSprite extends Actor {

	/**
	 * True when the pointer was pressed on the previous update, so the touch branch in update acts
	 * only on a press held across two updates.
	 */
	private boolean touchHeld;
	/**
	 * Set after a held touch triggers an interaction; cleared on the next update that reaches the
	 * path block, so one hold triggers at most once per walk cycle.
	 */
	private boolean dragging;
	public boolean selected;
	public byte state;
	public Vector items;
	public Vector effects;
	/**
	 * Shared by all instances: row 0 and row 1, five cells each, created lazily by loadCells.
	 */
	public static CooldownBar[][] cells;
	public static ItemInfo[] tiles;
	public static short[] stepCosts;
	public boolean active;
	public boolean paused;
	public boolean ended;
	public short power;
	public short lastX;
	public short lastY;
	/**
	 * Count of path steps taken; the walk loop starts at path.length - 1 - stepIndex, so the path
	 * is consumed from its last entry towards index 0.
	 */
	public int stepIndex;
	/**
	 * Packed tile steps, tile x in the high byte and tile y in the low byte, relative to the
	 * camera origin tile; a walked entry is set to -1, and any entry of 0 or less is skipped.
	 */
	public short[] path;
	public short cursor;
	public int tickX;
	public int tickY;
	public String label;
	/**
	 * Once true, no further position checks are sent from update; the constructor starts it false.
	 */
	public boolean ready;
	public static Vector pendingEvents;
	public static Vector pendingTasks;
	public static Vector waiting;
	public static Vector cache;
	/** Character list entry: id, looks, and how the entry is shown. */
	public int id;
	public byte kind;
	public int amount;
	public int price;
	public int iconIndex = -1;
	/** Own stats. */
	public long gold;
	public long gems;
	public long exp;
	public long expToNext;
	public long expTotal;
	public int maxMp;
	public int hits;
	public int lives;
	public int posX;
	public int posY;
	public int rank;
	public byte statusCode;
	public int animFrame;
	public int[] itemCounts = new int[128];
	public int targetId;
	public int partyId = -1;
	public int status;
	public long lastActionTime;
	public boolean pending;
	public boolean busy;
	public int activeIndex;
	public BaseSprite partner;
	/** Where the auto mode started. */
	public short startX;
	public short startY;
	/** Creation preview. */
	public int index = -1;
	public int anchorOffset;
	public int depthUnits;
	public int widthUnits;
	public int heightUnits;
	public int extraState;
	public Image image;
	public int flip;
	public int imageOffsetX;
	public int imageOffsetY;
	/** The bag item picked up to be moved or stored, until the move is sent or cleared. */
	public Item selectedItem;
	/** Skill points left to learn or raise a skill. */
	public int skillPoints;
	/** Gold price of the paid services, by service. */
	public int[] prices = new int[3];
	/** Bag size in pages of 42 items. */
	public int bagPages = 1;
	/** Largest amount that can be handed over at once. */
	public int quantityLimit;
	/** The quick-use item keys (14 to 18) are blocked; the last one used and when. */
	public boolean itemUseLocked;
	public long lastItemUseTime;
	public byte lastItemSlot;
	public boolean locked;
	public boolean muted;
	/** Grid limit kept while the grid is changed, restored on reset. */
	public long currentValue;
	public boolean flagged;
	/** When the stored cooldown (Actor.cooldown) was last applied. */
	public long lastUseTime;

	/**
	 * Runs only while cells is null, so a second call keeps the grid from the first. Defaults come
	 * first, so a missing record, a different hero name or a read error still leaves usable cells.
	 */
	public final void loadCells() {
		if (cells != null) {
			return;
		}
		cells = new CooldownBar[2][5];
		for (int row = 0; row < 5; row++) {
			cells[0][row] = new CooldownBar();
			cells[1][row] = new CooldownBar();
		}
		if (Actor.skillLevels[1] > 0) {
			cells[0][0].setSlot(1, false);
		}
		if (Actor.skillLevels[2] > 0) {
			cells[0][1].setSlot(2, false);
		}
		cells[0][2].setSlot(0, false);
		cells[0][3].setLevel(1);
		cells[0][4].setLevel(4);
		cells[1][3].setLevel(1);
		cells[1][4].setLevel(4);

		// The record must start with the hero name, followed by four values per cell in row order;
		// the read order below must match whatever writes this record.
		byte[] saved = RecordStoreHelper.readRecord(strings[0]);
		if (saved == null) return;
		ByteArrayInputStream bais = new ByteArrayInputStream(saved);
		DataInputStream dis = new DataInputStream(bais);

		try {
			if (!dis.readUTF().equals(Game.world.hero.name)) {
				return;
			}
			for (int i = 0; i < cells.length; i++) {
				for (int j = 0; j < cells[i].length; j++) {
					CooldownBar cell = cells[i][j];
					// visibleState 2 means the stored byte is a level for setLevel; any other
					// state treats it as a slot passed to setSlot with the dirty flag.
					cells[i][j].visibleState = dis.readUnsignedByte();
					final byte level = dis.readByte();

					cell.dirty = dis.readBoolean();

					if (cell.visibleState != 2) {
						cell.setSlot(level, cell.dirty);
					} else {
						cell.setLevel(level);
					}

					// Each cell carries one trailing byte; the value from the last cell read is
					// the one left in Camera.savedSetting.
					Camera.savedSetting = dis.readByte();
				}
			}

			dis.close();
		} catch (IOException e) {
		}
	}

	public final int priceOf(int service) {
		return prices[service];
	}

	public final int getItemCount() {
		return Actor.entries.size();
	}

	/** Whether the bag's pages (42 cells each) are full. */
	public final boolean isFull() {
		// For example, with bagPages 2 the bag counts as full at 84 entries or more.
		return getItemCount() >= 42 * bagPages;
	}

	public final int getValue() {
		return mp;
	}

	public final String describeHp() {
		return String.valueOf(hp);
	}

	public final int getRank() {
		return rank;
	}

	/** Draws the hero at (px, py) instead of its map position. */
	public final void paintAt(Graphics g, short px, short py) {
		// The map position is swapped in just for the paint call and put back afterwards, so the
		// sprite does not move.
		short ox = idX;
		short oy = idY;
		idX = px;
		idY = py;
		paint(g);
		idX = ox;
		idY = oy;
	}

	public final String formatTime() {
		// elapsedTenths is split into whole units and tenths: 123 gives "12", strings[1], "3",
		// strings[2].
		return String.valueOf(elapsedTenths / 10) + strings[1] + elapsedTenths % 10 + strings[2];
	}

	/**
	 * Entries are unique by label; a second entry with an existing label is dropped, even when its
	 * id differs.
	 */
	public static void addEntry(NamedCount entry) {
		for (int i = 0; i < Actor.namedEntries.size(); i++) {
			if (((NamedCount) Actor.namedEntries.elementAt(i)).label.equals(entry.label)) {
				return;
			}
		}
		Actor.namedEntries.addElement(entry);
	}

	/**
	 * Removes only the first entry with a matching id and returns its label, or an empty string
	 * when no entry has that id.
	 */
	public static String removeEntry(short id) {
		NamedCount entry = null;
		for (int i = 0; i < Actor.namedEntries.size(); i++) {
			NamedCount candidate = (NamedCount) Actor.namedEntries.elementAt(i);
			if (candidate.id == id) {
				entry = candidate;
				Actor.namedEntries.removeElementAt(i);
				return entry.label;
			}
		}
		return "";
	}

	@Override
	public final void update() {
		super.update();
		if (!movementLocked && path != null) {
			// A new step is taken only once the sprite is within 3 pixels of its anchor on both
			// axes, so steps do not pile up while a move is still running.
			if (Trig.abs(idX - anchorX) <= 3
					&& Trig.abs(idY - anchorY) <= 3) {
				for (int i = Math.max(0, path.length - 1 - stepIndex); i >= 0; i--) {
					if (path[i] > 0) {
						// each step packs the tile x in the high byte and the tile y in the low byte
						byte stepX = (byte) (Camera.originTileX + (path[i] >> 8));
						// With originTileX 10, originTileY 20 and an entry of 0x0305, the step is
						// tile (13, 25), which is pixel x 208 + tileOffset and y 400 + tileOffset,
						// given 16-pixel tiles.
						byte stepY = (byte) (Camera.originTileY + (path[i] & 0xFF));
						// Facing up, or on a map with a script, an interaction at the next tile
						// ends the walk instead of moving onto it.
						if (Camera.viewMode != 2 && (direction == 1 || TileMap.hasScript) && Game.world.interactAt((stepX << 4) + tileOffset, (stepY << 4) + tileOffset, direction)) {
							path = null;
							stepIndex = 0;
							break;
						} else if (Game.world.isOccupied((stepX << 4) + tileOffset, (stepY << 4) + tileOffset)) {
							path = null;
							stepIndex = 0;
							break;
						}
						moveTo((short) ((stepX << 4) + tileOffset), (short) ((stepY << 4) + tileOffset));
						Game.world.onPlayerStep((short) ((stepX << 4) + tileOffset), (short) ((stepY << 4) + tileOffset));
						// Marks the step as used so the next pass skips it, then stops after this
						// one move.
						path[i] = -1;
						stepIndex += 1;
						break;
					}
					// Reaching index 0 without finding a positive entry means every step was used,
					// so the path is dropped.
					if (i == 0) {
						path = null;
						stepIndex = 0;
						break;
					}
				}
			}
			dragging = false;
		}
		// The difference against the stored time is compared with zero so that one check is sent
		// once that moment has passed; the next one is scheduled checkInterval milliseconds later.
		if (!ready && System.currentTimeMillis() - Camera.nextCheckTime >= 0L) {
			Camera.nextCheckTime = Camera.checkInterval + System.currentTimeMillis();
			ready = true;
			ServerSender.getInstance().sendPositionCheck(idX, idY);
		}
		if (Game.canvas.hasPointerEvents() && Camera.viewMode != 2) {
			// Looks one tile of 32 pixels ahead in the facing direction: 2 is left, 3 is right, 0
			// is down and 1 is up.
			if (touchHeld && !dragging && pointerState == 1) {
				int offsetX = 0;
				int offsetY = 0;
				if (direction == 2) {
					offsetX = -32;
				} else if (direction == 3) {
					offsetX = 32;
				}
				if (direction == 0) {
					offsetY = 32;
				} else if (direction == 1) {
					offsetY = -32;
				}
				// The interaction is tried only after the sprite has moved at least 16 pixels on
				// either axis from lastX or lastY.
				if ((Math.abs(idX - lastX) >= 16 || Math.abs(idY - lastY) >= 16)
						&& Game.world.interactAt(idX + offsetX, idY + offsetY, direction)) {
					path = null;
					dragging = true;
					return;
				}
			}
			if (pointerState == 1) {
				touchHeld = true;
				return;
			}
			touchHeld = false;
		}
	}

	/**
	 * Level -1 gives the locked lines and level 0 the unlearned lines; in the short view every
	 * learned skill gets five lines. The detailed view covers only certain class and entry pairs
	 * and returns null for any other pair or class.
	 */
	public final String[] buildInfoLines(int entryId) {
		if (Actor.skillLevels[entryId] == -1) {
			return new String[]{
				strings[3],
				strings[4] + BehaviorFactory.levelTexts[entryId][1]
			};
		} else if (Actor.skillLevels[entryId] == 0) {
			return new String[]{
				strings[3],
				infoLine(entryId)
			};
		} else if (!Board.getInstance().isDetailed()) {
			return new String[]{
				strings[5] + BehaviorFactory.titleText((byte) entryId, Actor.skillLevels[entryId]) + strings[6],
				String.valueOf(BehaviorFactory.baseValues[characterClass][entryId])
				+ BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]) + strings[2],
				strings[7] + BehaviorFactory.skillName((byte) entryId),
				strings[8] + BehaviorFactory.requirementText(entryId, Actor.skillLevels[entryId]),
				Actor.skillLevels[entryId] < 9 ? strings[4]
				+ BehaviorFactory.levelTexts[entryId][Actor.skillLevels[entryId]] : ""
			};
		} else {
			// Picks the bonusValues row by class, then by entryId - 4: class 0 with entry 5 gives
			// row 5, and class 2 with entry 7 gives row 6.
			byte[][] densities = new byte[][]{new byte[]{1, 5}, new byte[]{1, 2}, new byte[]{3, 4, 5, 6}, new byte[]{0, 1}, new byte[]{0, 3}};
			String recipeText = strings[8] + BehaviorFactory.requirementText(entryId, Actor.skillLevels[entryId]);
			switch (characterClass) {
				case 0:
					if (entryId == 4) {
						return new String[]{
							strings[9],
							strings[10]
							+ BehaviorFactory.classValues[characterClass][entryId][Actor.skillLevels[entryId]]
							+ strings[2],
							recipeText,
							Actor.skillLevels[entryId] < 9 ? strings[4]
							+ BehaviorFactory.levelTexts[entryId][Actor.skillLevels[entryId]] : ""};
					} else if (entryId == 5) {
						return new String[]{
							strings[11],
							strings[12],
							strings[13]
							+ BehaviorFactory.bonusValues[densities[characterClass][entryId - 4]][Actor.skillLevels[entryId]]
							+ strings[14],
							strings[15] + BehaviorFactory.classValues[characterClass][entryId][Actor.skillLevels[entryId]]
							+ strings[2],
							recipeText,
							Actor.skillLevels[entryId] < 9 ? strings[4]
							+ BehaviorFactory.levelTexts[entryId][Actor.skillLevels[entryId]] : ""
						};
					}
					break;
				case 1:
					if (entryId == 5) {
						return new String[]{
							strings[16],
							strings[17],
							strings[18] + BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]) + strings[2],
							Actor.skillLevels[entryId] < 9 ? strings[4]
							+ BehaviorFactory.levelTexts[entryId][Actor.skillLevels[entryId]] : ""};
					} else if (entryId == 4) {
						return new String[]{
							strings[19] + BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]) + strings[2],
							strings[13] + BehaviorFactory.bonusValues[densities[characterClass][entryId - 4]][Actor.skillLevels[entryId]]
							+ strings[14],
							recipeText,
							Actor.skillLevels[entryId] < 9 ? strings[4]
							+ BehaviorFactory.levelTexts[entryId][Actor.skillLevels[entryId]] : ""};
					}
					break;
				case 2:
					if (entryId == 5) {
						return new String[]{
							strings[20],
							strings[17],
							strings[18] + BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]) + strings[2],
							Actor.skillLevels[entryId] < 9 ? strings[4]
							+ BehaviorFactory.levelTexts[entryId][Actor.skillLevels[entryId]] : ""};
					} else if (entryId == 4) {
						return new String[]{
							strings[21] + BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]) + strings[22],
							strings[13] + BehaviorFactory.bonusValues[densities[characterClass][entryId - 4]][Actor.skillLevels[entryId]]
							+ strings[14],
							recipeText,
							Actor.skillLevels[entryId] < 9 ? strings[4]
							+ BehaviorFactory.levelTexts[entryId][Actor.skillLevels[entryId]] : ""};
					} else if (entryId == 6) {
						return new String[]{
							strings[23],
							strings[24] + BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]) + strings[2],
							recipeText,
							Actor.skillLevels[entryId] < 9 ? strings[4]
							+ BehaviorFactory.levelTexts[entryId][Actor.skillLevels[entryId]] : ""};
					} else if (entryId == 7) {
						return new String[]{
							strings[25],
							strings[26],
							strings[27],
							strings[28] + BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]) + strings[2],
							strings[13] + BehaviorFactory.bonusValues[densities[characterClass][entryId - 4]][Actor.skillLevels[entryId]]
							+ strings[14],
							recipeText,
							Actor.skillLevels[entryId] < 9 ? strings[4]
							+ BehaviorFactory.levelTexts[entryId][Actor.skillLevels[entryId]] : ""};
					}
					break;
				case 3:
					if (entryId == 5) {
						return new String[]{
							strings[29],
							strings[17],
							strings[18] + BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]) + strings[2],
							infoLine(entryId)
						};
					} else if (entryId == 4) {
						return new String[]{
							strings[30],
							strings[31],
							strings[32],
							strings[33] + BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]) + strings[2],
							recipeText,
							infoLine(entryId)};
					}
					break;
				case 4:
					if (entryId == 5) {
						return new String[]{
							strings[34],
							strings[18] + BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]) + strings[2],
							infoLine(entryId)};
					} else if (entryId == 4) {
						return new String[]{
							strings[35],
							strings[36] + BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]),
							strings[13] + BehaviorFactory.valueText(entryId, Actor.skillLevels[entryId]) + strings[14],
							recipeText,
							infoLine(entryId)
						};
					}
					break;
				default:
					break;
			}
			return null;
		}
	}

	/**
	 * Same next-level line as in the other cases: blank at level 9 or above, otherwise strings[4]
	 * followed by the level text.
	 */
	private static String infoLine(int entryId) {
		return Actor.skillLevels[entryId] < 9 ? strings[4]
				+ BehaviorFactory.levelTexts[entryId][Actor.skillLevels[entryId]] : "";
	}

	/**
	 * Sidesteps around a block by one 16-pixel row or column. A horizontal move tries up, then
	 * down, and a vertical move tries left, then right. Each try needs both the target cell and
	 * the current cell free on layer 2; when dx is non-zero, dy is ignored.
	 */
	public final boolean tryStep(int dx, int dy) {
		short oldX = idX;

		if (dx != 0) {
			if (!TileMap.isSolid(idX + dx, idY - 16, 2)
					&& !TileMap.isSolid(idX, idY - 16, 2)) {
				// Only y changes here, and oldX equals idX, so the sprite shifts straight up one
				// row.
				moveTo(oldX, (short) (idY - 16));
				return true;
			} else if (!TileMap.isSolid(idX + dx, idY + 16, 2)
					&& !TileMap.isSolid(idX, idY + 16, 2)) {
				moveTo(oldX, (short) (idY + 16));
				return true;
			}
		} else if (dy != 0) {
			if (!TileMap.isSolid(idX - 16, idY + dy, 2)
					&& !TileMap.isSolid(idX - 16, idY, 2)) {
				moveTo((short) (idX - 16), idY);
				return true;
			} else if (!TileMap.isSolid(idX + 16, idY + dy, 2)
					&& !TileMap.isSolid(idX + 16, idY, 2)) {
				moveTo((short) (idX + 16), idY);
				return true;
			}
		}

		return false;
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// The target line is drawn after the sprite itself, so it appears on top.
		drawPathLine(g);
	}

	/**
	 * Draws a line from the player to the current target.
	 */
	private void drawPathLine(Graphics g) {
		if (g == null) {
			return;
		}

		try {
			if (Game.world == null || Game.world.hero == null) {
				return;
			}

			if (Game.world.target == null) {
				return;
			}

			if (!(Game.world.target instanceof BaseSprite)) {
				return;
			}

			BaseSprite target = Game.world.target;

			if (Game.world.target != target) {
				return;
			}

			final short srcX = Game.world.hero.idX;
			// Both ends of the line are raised 12 pixels from the hero and target positions; the
			// line is drawn only when the two points differ.
			final int srcY = Game.world.hero.idY - 12;
			final short destX = target.idX;
			final int destY = target.idY - 12;

			if (srcX != destX || srcY != destY) {
				g.setColor(0x660066);
				g.drawLine(srcX, srcY, destX, destY);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Levels 1 to 5 map to themselves; any other value maps to 0.
	 */
	private static int mapLevelIndex(int level) {
		switch (level) {
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 4;
			case 5:
				return 5;
			default:
				return 0;
		}
	}

	/**
	 * The lists are created per instance, while the static queues are created once in the class
	 * initializer.
	 */
	public WalkingSprite() {
		this.items = new Vector();
		this.effects = new Vector();
		this.ended = false;
		this.stepIndex = 0;
		this.label = "";
		this.ready = false;
	}

	/**
	 * XOR-decodes a packed table: each entry is a length char followed by its chars.
	 */
	private static void decodeStrings(String encoded, int secondaryKey, String[] table, int startIndex) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int keyPart;
			// The key part cycles with the position modulo 7 and is combined with secondaryKey for
			// each char.
			switch (i % 7) {
				case 0:
					keyPart = 7159;
					break;
				case 1:
					keyPart = 23249;
					break;
				case 2:
					keyPart = 21834;
					break;
				case 3:
					keyPart = 18965;
					break;
				case 4:
					keyPart = 16256;
					break;
				case 5:
					keyPart = 36261;
					break;
				default:
					keyPart = 48926;
					break;
			}
			chars[i] ^= secondaryKey ^ keyPart;
		}

		int pos = 0;
		int index = startIndex;
		while (pos < chars.length) {
			// After decoding, each entry is one length char followed by that many chars; entries
			// fill the table from startIndex onward.
			int len = chars[pos];
			table[index] = new String(chars, pos + 1, len).intern();
			pos += 1 + len;
			index++;
		}
	}

	/**
	 * Declared before the static block, so the array already exists when the block decodes into
	 * it.
	 */
	private static final String[] strings = new String[37];
	static {
		// Fills the string table before any method reads it and creates the shared queues once for
		// all instances.
		decodeStrings("", 51738, strings, 0);
		pendingEvents = new Vector();
		pendingTasks = new Vector();
		waiting = new Vector();
		cache = new Vector();
	}
}
