/*
 * Decodes messages from the game server and applies them to the client's shared state. getInstance
 * lazily creates one dispatcher, and handlePacket switches on the packet's kind. Each case either
 * hands the packet to a reader elsewhere or reads its fields in exact stream order and applies
 * them. Results go to Game.world, Camera, GameResources and various screen singletons, or straight
 * into static tables. The static initializer fills the strings table once, before any message is
 * shown. A failed read anywhere is caught at the end of handlePacket, so a short or malformed
 * message is dropped without reaching the caller.
 */
package dorrara;

import game.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class PacketDispatcher extends ValueTable {
	/**
	 * The one shared dispatcher. It is null until getInstance first runs and is then kept for the
	 * life of the class.
	 */
	private static PacketDispatcher instance;

	/**
	 * Fixed message texts. handlePacket picks them by computed index for notices, prompts, list
	 * titles, separators and record-store keys. The static initializer below fills them once, when
	 * the class loads.
	 */
	private static final String[] strings = new String[0x63 ^ 0x169 ^ (501 - 219 ^ 0x37)];

	static {
		String buf = "";
		// Unpacks buf into strings. The second argument is combined with each position's key to
		// restore the characters, and the last argument is the first slot written.
		initStringTable(buf, (0x1b5 ^ 0xcb6a) - (0x353 ^ 0x393) ^ (0x3ce ^ 0x275), strings, 1331 - 424 - (0xa0 ^ 0x32b));
		int x = 15312 - 837 << 597 - 581 | 0x299 ^ 0x41fd;
	}

	/**
	 * Creates the dispatcher on the first call only; every later call returns that same object.
	 */
	public static PacketDispatcher getInstance() {
		if (instance == null) {
			instance = new PacketDispatcher();
		}
		return instance;
	}

	// Reads one server message and dispatches it by its kind.
	public final void handlePacket(ByteStreamBuffer packet) {
		// All decoding shares this one try. A read past the end of the data, an index outside an
		// array, or a null lookup jumps to the catch at the bottom, which prints the trace and
		// abandons the rest of this message. handlePacket then returns normally.
		try {
			Object o = null;
			// Fields carry no tags, so each case must read them in exactly the order and width the
			// server writes them. Reading one field too few or too many shifts every later value.
			// Cases that only pass the packet on leave the whole body to that reader.
			switch (packet.kind) {
				case -76:
					Camera.readClanInfo(packet);
					return;
				case -75:
					Game.world.readPacketMinus75(packet);
					return;
				case -74:
					Game.world.readPacketMinus74(packet);
					return;
				case -73:
					Camera.readPacketMinus73(packet);
					return;
				case -71:
					Game.world.readPacketMinus71(packet);
					return;
				case -70:
					Game.world.readPacketMinus70(packet);
					return;
				case -69:
					Game.world.readForgeOptionReply(packet);
					return;
				case -68:
					Game.world.readForgeReply(packet);
					return;
				case -67:
					Camera.readStackReply(packet);
					return;
				case -66:
					Camera.readItemMenuSlots(packet);
					return;
				case -65:
					// This kind has its own try, so a short body ends the message silently instead
					// of printing a trace in the outer catch.
					try {
						short first = packet.getInStream().readShort();
						short second = packet.getInStream().readShort();
						byte flag = packet.getInStream().readByte();
						Game.world.onPacketMinus65(first, second, flag);
						return;
					} catch (Exception e) {
						return;
					}
				case -64:
					Game.world.readQuestStep(packet);
					return;
				case -63:
					ItemGrid.getInstance().readItems(packet);
					ItemGrid.getInstance().execute();
					return;
				case -62: {
					byte mApID;
					// The first byte selects the step. 0 opens the card screen and lets it read
					// its own item list. 1 reads a prompt with a list of choices. 2 shows a fixed
					// message, resets the screen and ends the draw in the world. Any other value
					// is read and ignored.
					if ((mApID = packet.getInStream().readByte()) == 0) {
						// execute runs before readItems, so the screen is opened first and then
						// filled from the rest of the packet.
						CardDrawScreen.getInstance().execute();
						CardDrawScreen.getInstance().readItems(packet);
						return;
					}
					if (mApID == (487 - 184 ^ 0x12e)) {
						byte menuId = packet.getInStream().readByte();
						String msg = packet.getInStream().readUTF();
						byte optionCount;
						String[] options = new String[optionCount = packet.getInStream().readByte()];
						// The counter is narrowed to byte after each step. Because optionCount is
						// a byte too, at most 127, the counter never reaches the wrap point. A
						// negative count already fails when the array is allocated.
						for (int i = 670 - 670; i < optionCount; i = (byte) (i + (0x3e6 ^ 0x3e7))) {
							options[i] = packet.getInStream().readUTF();
						}
						CardDrawScreen.getInstance().revealItem(menuId, msg, options);
						return;
					}
					if (mApID == (569 - 217 ^ 0x162)) {
						Game.showMessage(strings[(0x1b8 ^ 0x17d) - (0x39b ^ 0x319) ^ 236 - 134]);
						CardDrawScreen.getInstance().reset();
						Game.world.endCardDraw();
						return;
					}
					return;
				}
				case -61: {
					// The wire order is first, second, third, target, fourth, then an optional
					// byte. The call takes them in a different order, with target before third.
					byte first = packet.getInStream().readByte();
					byte second = packet.getInStream().readByte();
					byte third = packet.getInStream().readByte();
					short target = packet.getInStream().readShort();
					byte fourth = packet.getInStream().readByte();
					// This is the default when the trailing byte is absent. The read below throws
					// at the end of data, the empty catch swallows it, and 0 is passed on.
					int surviveTime = 790 - 481 ^ 0x135;
					try {
						surviveTime = packet.getInStream().readByte();
					} catch (Exception ex) {
					}
					// The first argument is always the fixed value 1000; it is not read from the
					// packet.
					Game.world.onPacketMinus61((short) (1255 - 255), first, second, target, third, fourth, (byte) surviveTime);
					return;
				}
				case -60:
					Game.showMessage(packet.getInStream().readUTF());
					return;
				case -59: {
					byte count = packet.getInStream().readByte();
					// Each loop pass reads one gate record. Tile positions are shifted left by 4
					// into pixels, so tile 3 becomes 48. portName is passed twice.
					for (int j = 0x2d8 ^ 0x2d8; j < count; j = (byte) (j + (227 - 43 ^ 0xb9))) {
						byte first = packet.getInStream().readByte();
						byte dir = packet.getInStream().readByte();
						String portName = packet.getInStream().readUTF();
						byte flag = packet.getInStream().readByte();
						int mapEvt = packet.getInStream().readInt();
						byte tileX = packet.getInStream().readByte();
						byte tileY = packet.getInStream().readByte();
						boolean del = packet.getInStream().readBoolean();
						byte extra1 = packet.getInStream().readByte();
						byte extra2 = packet.getInStream().readByte();
						Game.world.placeGate(first, dir, tileX << (279 - 81 ^ 0xc2), tileY << (0x56 ^ 0x52),
								portName, portName, flag, mapEvt, del, extra1, extra2);
					}
					// After the gates are placed, the world bounds are recomputed from every
					// boundary sprite. The minimums start at 5000 and the maximums at -1, so with
					// no such sprites the bounds stay 5000 and -1. Each sprite found can only pull
					// a minimum down or push a maximum up.
					Game.world.boundMinX = (short) findBound(Game.world.sprites, (byte) (0x1ef ^ 0x1ef), 5162 - 162);
					Game.world.boundMinY = (short) findBound(Game.world.sprites, (byte) (506 - 505), 0x2b8 ^ 0x1130);
					Game.world.boundMaxX = (short) findBound(Game.world.sprites, (byte) (927 - 925), 3 ^ 0xfffffffc);
					Game.world.boundMaxY = (short) findBound(Game.world.sprites, (byte) (445 - 182 ^ 0x104),
							0x16d ^ 0xfffffe92);
					return;
				}
				case -57: {
					byte buffType;
					// A first byte of 0 toggles a buff on one object. Any other value carries a
					// buff image and its frame tables for cache slot iMID.
					if ((buffType = packet.getInStream().readByte()) == 0) {
						boolean hasBuff = packet.getInStream().readBoolean();
						short wid = packet.getInStream().readShort();
						byte iMID = packet.getInStream().readByte();
						// The hero is matched by id first. Other objects are looked up among the
						// world's sprites and skipped if absent, but the cache check below still
						// runs in both cases.
						if (Game.world.hero.objectId == wid) {
							Game.world.hero.timerOn = hasBuff;
							if (hasBuff) {
								Game.world.hero.buffAnimation = new ImageCache();
								Game.world.hero.buffAnimation.buffTypeId = iMID;
								// Turning a buff on builds a fresh animation and a spark at idY
								// minus 5. buffSparkUntil is set to the current time in seconds
								// plus 5, so a clock reading of 1000 seconds gives 1005. Turning
								// the buff off only drops an existing animation.
								Game.world.hero.buffSpark = new SparkEffect(Game.world.hero.idX,
										Game.world.hero.idY - (226 - 95 ^ 0x86), (short) (848 - 463 ^ 0x180),
										(byte) (344 - 10 ^ 0x14f), (5 ^ 5) != 0);
								Game.world.hero.buffSparkUntil = System.currentTimeMillis() / 1000L + 5L;
							} else if (Game.world.hero.buffAnimation != null) {
								Game.world.hero.buffAnimation = null;
							}
						} else {
							Actor ii;
							if ((ii = (Actor) Game.world.findSprite(wid)) != null) {
								ii.timerOn = hasBuff;
								if (hasBuff) {
									ii.buffAnimation = new ImageCache();
									ii.buffAnimation.buffTypeId = iMID;
									ii.buffSpark = new SparkEffect(ii.idX, ii.idY - (848 - 482 ^ 0x16b),
											(short) (218 - 163 ^ 0x36), (byte) (0x1d1 ^ 0x1d0),
											(656 - 466 ^ 0xbe) != 0);
									ii.buffSparkUntil = System.currentTimeMillis() / 1000L + 5L;
								} else if (ii.buffAnimation != null) {
									ii.buffAnimation = null;
								}
							}
						}
						// When no image is cached in that slot yet, iMID and the object id are
						// sent through ServerSender. The nonzero branch below is what fills such a
						// slot.
						if (ImageCache.buffImages[iMID] == null) {
							ServerSender.getInstance().sendByteShortO(iMID, wid);
							return;
						}
						return;
					}
					// The order is: slot byte, length-prefixed image bytes, a byte stored in f,
					// then the image is built and its width cached. If the image comes back null,
					// getWidth throws and the outer catch drops the message.
					byte iMID = packet.getInStream().readByte();
					short resourceLength;
					byte[] resources = new byte[resourceLength = packet.getInStream().readShort()];
					packet.getInStream().read(resources, 0x79 ^ 0x79, resourceLength);
					ImageCache.f[iMID] = packet.getInStream().readByte();
					ImageCache.buffImages[iMID] = GameResources.createImageFromBytes(resources);
					ImageCache.buffImageWidths[iMID] = ImageCache.buffImages[iMID].getWidth();
					byte aCount = packet.getInStream().readByte();
					// a, b and c are each a table of 4 rows whose column count comes from the
					// stream. Columns are read one at a time, four bytes per column. With aCount
					// 3, the twelve bytes fill column 0 rows 0 to 3, then column 1, then column 2.
					ImageCache.a[iMID] = new byte[571 - 567][aCount];
					for (int i = 833 - 833; i < ImageCache.a[iMID][197 - 197].length; i++) {
						ImageCache.a[iMID][446 - 183 ^ 0x107][i] = packet.getInStream().readByte();
						ImageCache.a[iMID][0x133 ^ 0x132][i] = packet.getInStream().readByte();
						ImageCache.a[iMID][231 - 199 ^ 0x22][i] = packet.getInStream().readByte();
						ImageCache.a[iMID][358 - 57 ^ 0x12e][i] = packet.getInStream().readByte();
					}
					byte bCount = packet.getInStream().readByte();
					ImageCache.b[iMID] = new byte[141 - 137][bCount];
					for (int i = 653 - 391 ^ 0x106; i < ImageCache.b[iMID][891 - 891].length; i++) {
						ImageCache.b[iMID][0x2bb ^ 0x2bb][i] = packet.getInStream().readByte();
						ImageCache.b[iMID][0x270 ^ 0x271][i] = packet.getInStream().readByte();
						ImageCache.b[iMID][0x22e ^ 0x22c][i] = packet.getInStream().readByte();
						ImageCache.b[iMID][222 - 113 ^ 0x6e][i] = packet.getInStream().readByte();
					}
					byte cCount = packet.getInStream().readByte();
					ImageCache.c[iMID] = new byte[0xf4 ^ 0xf0][cCount];
					for (int i = 0x2e4 ^ 0x2e4; i < ImageCache.c[iMID][899 - 899].length; i++) {
						ImageCache.c[iMID][0x28b ^ 0x28b][i] = packet.getInStream().readByte();
						ImageCache.c[iMID][609 - 317 ^ 0x125][i] = packet.getInStream().readByte();
						ImageCache.c[iMID][0xb9 ^ 0xbb][i] = packet.getInStream().readByte();
						ImageCache.c[iMID][677 - 229 ^ 0x1c3][i] = packet.getInStream().readByte();
					}
					// g and h are the last two bytes of this message.
					ImageCache.g[iMID] = packet.getInStream().readByte();
					ImageCache.h[iMID] = packet.getInStream().readByte();
					return;
				}
				case -56: {
					// Received and sent mail use the same record layout: code, slot, text, group.
					// Each list is preceded by its own count byte, and both are handed to the
					// world together once read.
					Message2[] recvMsg = new Message2[packet.getInStream().readByte()];
					for (int i = 569 - 569; i < recvMsg.length; i++) {
						recvMsg[i] = new Message2();
						recvMsg[i].code = packet.getInStream().readShort();
						recvMsg[i].slot = packet.getInStream().readByte();
						recvMsg[i].text = packet.getInStream().readUTF();
						recvMsg[i].group = packet.getInStream().readByte();
					}
					Message2[] sendMsg = new Message2[packet.getInStream().readByte()];
					for (int i = 426 - 233 ^ 0xc1; i < sendMsg.length; i++) {
						sendMsg[i] = new Message2();
						sendMsg[i].code = packet.getInStream().readShort();
						sendMsg[i].slot = packet.getInStream().readByte();
						sendMsg[i].text = packet.getInStream().readUTF();
						sendMsg[i].group = packet.getInStream().readByte();
					}
					Game.world.setMailLists(recvMsg, sendMsg);
					return;
				}
				case -55:
					Game.world.readPacketMinus55(packet);
					return;
				case -53:
					// Opens list page category 6; the title is taken from the packet and
					// upper-cased.
					Camera.readListPage(packet, 351 - 345, packet.getInStream().readUTF().toUpperCase());
					return;
				case -52: {
					String cate = packet.getInStream().readUTF();
					short npcIdx = packet.getInStream().readShort();
					byte n = packet.getInStream().readByte();
					Vector vector = new Vector();
					// Each entry is a label, a code and a level, collected in arrival order.
					for (int i = 0x3d0 ^ 0x3d0; i < n; i++) {
						EntryInfo epath;
						(epath = new EntryInfo()).label = packet.getInStream().readUTF();
						epath.code = packet.getInStream().readShort();
						epath.level = packet.getInStream().readByte();
						vector.addElement(epath);
					}
					byte iTail = packet.getInStream().readByte();
					// The frame byte is optional. If it is absent the read throws, the catch
					// ignores it, and 0 is used.
					int iFrame = 910 - 910;
					try {
						iFrame = packet.getInStream().readByte();
					} catch (Exception ex) {
					}
					Game.world.onPacketMinus52(cate, npcIdx, vector, iTail, iFrame);
					return;
				}
				case -51: {
					short cId = packet.getInStream().readShort();
					// The rest of the packet is the image. available() gives the remaining byte
					// count, so no field may follow it.
					byte[] rt = new byte[packet.getInStream().available()];
					packet.getInStream().read(rt);
					CachedImage skillRes;
					(skillRes = (CachedImage) SpriteManager.spriteCache.get(new StringBuffer().append(cId)
							.toString())).loaded = (880 - 423 ^ 0x1c9) != 0;
					skillRes.image = Image.createImage(rt, 425 - 409 ^ 0x10, rt.length);
					return;
				}
				case -50:
					// Java evaluates arguments left to right, so the reads happen in parameter
					// order: one string, six shorts, then two bytes.
					Game.world.onPacketMinus50(
							packet.getInStream().readUTF(),
							packet.getInStream().readShort(),
							packet.getInStream().readShort(),
							packet.getInStream().readShort(),
							packet.getInStream().readShort(),
							packet.getInStream().readShort(),
							packet.getInStream().readShort(),
							packet.getInStream().readByte(),
							packet.getInStream().readByte());
					return;
				case -49: {
					byte monster_cId = packet.getInStream().readByte();
					byte monster_mID = packet.getInStream().readByte();
					// A first byte of 0 describes a monster. Any other value describes an effect
					// sheet, with the second byte as its tileCount.
					if (monster_cId == 0) {
						EffectSheet existing;
						// If no sheet with this id is known yet, its id is sent through
						// ServerSender, but the monster is still built and added at once.
						if ((existing = Monster.find(monster_mID)) == null) {
							ServerSender.getInstance().sendByteFromShort(monster_mID);
						}
						Monster monster;
						(monster = new Monster()).x = monster_mID;
						monster.mode = packet.getInStream().readByte();
						// One byte sets both the cooldown and the fire interval.
						monster.cooldown = monster.fireInterval = packet.getInStream().readByte();
						monster.lifetime = packet.getInStream().readShort();
						monster.attackType = packet.getInStream().readByte();
						// Attack type 1 carries one range short. Type 2 carries a count and that
						// many x,y offset pairs, read interleaved. Other types carry neither.
						if (monster.attackType == 248 - 247) {
							monster.range = packet.getInStream().readShort();
						} else if (monster.attackType == (655 - 364 ^ 0x121)) {
							byte movCount = packet.getInStream().readByte();
							monster.xOffsets = new short[movCount];
							monster.yOffsets = new short[movCount];
							for (int vi = 882 - 421 ^ 0x1cd; vi < movCount; vi++) {
								monster.xOffsets[vi] = packet.getInStream().readShort();
								monster.yOffsets[vi] = packet.getInStream().readShort();
							}
						}
						// Mode 0 carries one sprite id; any other mode carries two shorts instead.
						if (monster.mode == 0) {
							monster.spriteId = packet.getInStream().readShort();
						} else {
							monster.id = packet.getInStream().readShort();
							monster.y = packet.getInStream().readShort();
						}
						Camera.monsters.addElement(monster);
						return;
					}
					EffectSheet epatch;
					(epatch = new EffectSheet()).tileCount = monster_mID;
					epatch.load(packet);
					Monster.all.addElement(epatch);
					return;
				}
				case -48: {
					byte cacheId;
					// A cache id of -1 marks a panel frame: two offset bytes, then the rest of the
					// packet as its image. Any other id carries a length-prefixed image for that
					// stat record, which is discarded when no such record exists.
					if ((cacheId = packet.getInStream().readByte()) != (226 - 355 ^ 0x80)) {
						short len;
						byte[] imgData = new byte[len = packet.getInStream().readShort()];
						packet.getInStream().read(imgData);
						MapIconImage reso;
						if ((reso = GameResources.getStatRecord(cacheId)) != null) {
							reso.load(imgData, cacheId);
							return;
						}
						return;
					}
					byte xOff = packet.getInStream().readByte();
					byte yOff = packet.getInStream().readByte();
					byte[] imgData = new byte[packet.getInStream().available()];
					for (int k = 572 - 485 ^ 0x57; k < imgData.length; k++) {
						imgData[k] = packet.getInStream().readByte();
					}
					Camera.loadPanelFrame(imgData, xOff, yOff);
					return;
				}
				case -47: {
					short tId = packet.getInStream().readShort();
					// The boolean after the id is read only to keep the stream aligned. An id
					// outside the handlers array throws and ends the message in the outer catch. A
					// missing handler simply discards the bytes.
					packet.getInStream().readBoolean();
					short resourceLength;
					byte[] resources = new byte[resourceLength = packet.getInStream().readShort()];
					packet.getInStream().read(resources);
					if (GameResources.handlers[tId] != null) {
						GameResources.handlers[tId].load(resources);
						return;
					}
					return;
				}
				case -46: {
					byte notify;
					if ((notify = packet.getInStream().readByte()) == 0) {
						packet.getInStream().readUTF();
						Object chatMsg = null;
						packet.getInStream().readByte();
						return;
					}
					packet.getInStream().readByte();
					int unusedId = 229 - 229;
					packet.getInStream().readByte();
					byte[] bc = new byte[packet.getInStream().available()];
					packet.getInStream().read(bc);
					return;
				}
				case -43: {
					byte count;
					// A count of zero or less skips the whole body. Otherwise the images come
					// first, each with an int length, followed by frame records that refer to them
					// by index.
					if ((count = packet.getInStream().readByte()) > 0) {
						Image[] npcSprite = new Image[count];
						for (int i = 14 - 14; i < count; i++) {
							// Each image has its own try, so a bad image leaves a null slot and
							// decoding moves on. A frame that later points at that slot throws on
							// getHeight and ends the message.
							try {
								byte[] imgData = new byte[packet.getInStream().readInt()];
								packet.getInStream().read(imgData, 0x1a7 ^ 0x1a7, imgData.length);
								npcSprite[i] = Image.createImage(imgData, 0x19c ^ 0x19c, imgData.length);
							} catch (Exception ex) {
							}
						}
						byte frameCount = packet.getInStream().readByte();
						for (int i = 707 - 211 ^ 0x1f0; i < frameCount; i++) {
							DecorationSprite frame = new DecorationSprite();
							byte imageIndex = packet.getInStream().readByte();
							byte x1 = packet.getInStream().readByte();
							byte y1 = packet.getInStream().readByte();
							frame.frameWidth = packet.getInStream().readByte();
							frame.frameCount = packet.getInStream().readByte();
							frame.frameSpeed = packet.getInStream().readByte();
							// Positions arrive in tiles and are shifted left by 4 into pixels, so
							// 5 becomes 80. frameHeight divides the sheet height by frameSpeed: a
							// 96-pixel sheet with frameSpeed 3 gives 32.
							frame.setPosition((short) (x1 << 954 - 950), (short) (y1 << 855 - 851));
							frame.frames = npcSprite[imageIndex];
							frame.frameHeight = (short) (frame.frames.getHeight() / frame.frameSpeed);
							Game.world.addDecoration(frame);
						}
						return;
					}
					return;
				}
				case -42: {
					short idx = packet.getInStream().readShort();
					byte pairCount;
					// Everything after the id is byte pairs, and the pair count is the remaining
					// length halved, so 6 bytes give 3 pairs. The body is expected to hold an even
					// number of bytes. An odd remainder runs the index past the arrays and the
					// outer catch drops the message.
					byte[] _buffs00 = new byte[pairCount = (byte) (packet.getInStream().available() / (0x131 ^ 0x133))];
					byte[] _buffs01 = new byte[pairCount];
					int i = 0x3d3 ^ 0x3d3;
					while (packet.getInStream().available() > 0) {
						_buffs00[i] = packet.getInStream().readByte();
						_buffs01[i] = packet.getInStream().readByte();
						i++;
					}
					Game.world.setBuffs(idx, _buffs00, _buffs01);
					return;
				}
				case -41: {
					short o_type = packet.getInStream().readShort();
					byte extra = packet.getInStream().readByte();
					short value = packet.getInStream().readShort();
					// The wire order is type, extra, value; the call receives them as type, value,
					// extra.
					Game.world.onPacketMinus41(o_type, value, extra);
					return;
				}
				case -39:
					Camera.onPacketMinus39(packet.getInStream().readByte(), (int) packet.getInStream().readShort(),
							packet.getInStream().readInt());
					return;
				case -38: {
					// Rebuilds five parallel member arrays of one common length, one slot per
					// member, replacing any earlier list entirely.
					Camera.memberListFlag = packet.getInStream().readBoolean();
					byte _len;
					Camera.ag = new int[_len = packet.getInStream().readByte()];
					Camera.ak = new String[_len];
					Camera.memberTimes = new int[_len];
					Camera.memberIds = new short[_len];
					Camera.al = new String[_len];
					for (int i = 334 - 334; i < _len; i++) {
						Camera.ag[i] = packet.getInStream().readShort();
						short _id = packet.getInStream().readShort();
						Camera.ak[i] = packet.getInStream().readUTF();
						// Every member in this message gets the same receipt time, in whole
						// seconds.
						Camera.memberTimes[i] = (int) (System.currentTimeMillis() / 1000L);
						Actor _actor = (Actor) Game.world.findSprite(_id);
						Camera.memberIds[i] = _id;
						// Any marker spark on a visible member is dropped first. It is recreated
						// at idY minus 5 only when that member's first value is positive. Members
						// not on screen just get their row filled.
						if (_actor != null) {
							_actor.cn = null;
						}
						if (_actor != null && Camera.ag[i] > 0) {
							_actor.cn = new SparkEffect(_actor.idX, _actor.idY - (0xba ^ 0xbf),
									(short) (548 - 274 ^ 0x113), (byte) (0x201 ^ 0x200), (0x2ba ^ 0x2ba) != 0);
						}
						Camera.al[i] = packet.getInStream().readUTF().toLowerCase();
					}
					return;
				}
				case -37: {
					byte mode;
					// Mode 0 builds a target description, mode 1 shows a plain message, and mode 2
					// opens a text panel with an amount. Any other mode is ignored.
					if ((mode = packet.getInStream().readByte()) == 0) {
						String info = new StringBuffer(strings[0x2c6 ^ 0x246 ^ (556 - 355 ^ 0x56)])
								.append(packet.getInStream().readUTF()).toString();
						byte saveLoc;
						// The location kind decides what follows. 0 gives a map byte and
						// coordinates. 1 gives a map byte stored in Camera.O and coordinates. 2
						// names an NPC type to find on the current map. In both coordinate forms Y
						// is sent before X.
						if ((saveLoc = packet.getInStream().readByte()) == 0) {
							Board.targetMap = packet.getInStream().readByte();
							Board.targetY = packet.getInStream().readShort();
							Board.targetX = packet.getInStream().readShort();
							info = new StringBuffer(String.valueOf(info))
									.append(strings[550 - 292 ^ (292 - 40 ^ 0x1de)])
									.append(Board.targetX)
									.append(strings[(1032 - 115 ^ 0x1ac) - (604 - 60 ^ 0x38)])
									.append(Board.targetY).append(strings[1442 - 854 - (0x22e ^ 4)])
									.toString();
						} else if (saveLoc == (0x212 ^ 0x213)) {
							Camera.O = packet.getInStream().readByte();
							Board.targetY = packet.getInStream().readShort();
							Board.targetX = packet.getInStream().readShort();
							info = new StringBuffer(String.valueOf(info))
									.append(strings[(0x316 ^ 4) - (622 - 222) ^ (485 - 322 ^ 0x102)])
									.append(Board.targetX)
									.append(strings[734 - 18 - (0x2b4 ^ 0x3be) ^ (690 - 276 ^ 0x7d)])
									.append(Board.targetY).toString();
						} else if (saveLoc == (0x365 ^ 0x367)) {
							(Camera.npcMarker = new CellData()).flags = packet.getInStream().readByte();
							// The first MapUnit whose type equals the requested value sets the
							// marker position and stops the search. If none matches, the marker
							// keeps the position CellData starts with.
							for (int i = 0x1e6 ^ 0x1e6; i < Game.world.sprites.size(); i++) {
								BaseSprite q;
								if ((q = (BaseSprite) Game.world.sprites.elementAt(i)) instanceof MapUnit
										&& ((MapUnit) q).type == Camera.npcMarker.flags) {
									Camera.npcMarker.posX = q.idX;
									Camera.npcMarker.posY = q.idY;
									break;
								}
							}
						}
						// This text is read for all three location kinds, after their own fields,
						// and before the board shows the built description.
						GameResources.messageText = packet.getInStream().readUTF();
						Board.getInstance().setText(info);
						return;
					}
					if (mode == (0x3e2 ^ 0x3e3)) {
						String m = packet.getInStream().readUTF();
						Game.showMessage(m);
						return;
					}
					if (mode == (530 - 372 ^ 0x9c)) {
						String amt = packet.getInStream().readUTF();
						GameResources.messageText = packet.getInStream().readUTF();
						// The panel is filled with a fixed label and the amount text, then opened,
						// and any dialog is closed.
						TextPanel2.getInstance().setText(strings[(410 - 13 ^ 0x36) - (173 - 21) ^ (0x3a3 ^ 0x2a4)], amt);
						TextPanel2.getInstance().execute();
						Game.closeDialog();
						return;
					}
					return;
				}
				case -36: {
					byte ni;
					// A leading 0 carries a short for the world; anything else carries a message
					// to show.
					if ((ni = packet.getInStream().readByte()) == 0) {
						Game.world.onPacketMinus36(packet.getInStream().readShort());
						return;
					}
					Game.showMessage(packet.getInStream().readUTF());
					return;
				}
				case -35:
					Game.showMessage(packet.getInStream().readUTF());
					return;
				case -34: {
					short iCount = packet.getInStream().readShort();
					// The type byte is optional and defaults to 0 when the body ends early.
					int type = 401 - 401;
					try {
						type = packet.getInStream().readByte();
					} catch (Exception ex) {
					}
					Game.world.onPacketMinus34(iCount, (byte) type);
					return;
				}
				case -33: {
					// Tile coordinates are shifted left by 4 into pixels, so tile 7 becomes 112.
					int x0 = packet.getInStream().readByte() << (668 - 497 ^ 0xaf);
					int y0 = packet.getInStream().readByte() << (877 - 491 ^ 0x186);
					short pn = packet.getInStream().readShort();
					// The marker is replaced on every such message. Sparks in front of and behind
					// it are added only when its id equals the world's markerId.
					Game.world.marker = new CellData(x0, y0);
					Game.world.marker.flags = pn;
					if (Game.world.marker.flags == Game.world.markerId) {
						EffectList.frontEffects.addElement(new SparkEffect(x0, y0, pn, (byte) (256 - 256),
								187 - 186 != 0));
						EffectList.backEffects.addElement(new SparkEffect(x0, y0, pn,
								(byte) (851 - 473 ^ 0x17b), (0x37f ^ 0x37e) != 0));
						return;
					}
					return;
				}
				case -32: {
					short askId = packet.getInStream().readShort();
					byte askMode = packet.getInStream().readByte();
					String systemMsg;
					// The text is shown with two actions that both hold askId, askMode and the
					// text, so whichever choice the user makes answers the same question.
					Game.showConfirm(systemMsg = packet.getInStream().readUTF(),
							new PacketAction(this, askId, askMode, systemMsg),
							new SendIntByteStringAction(this, askId, askMode, systemMsg));
					return;
				}
				case -31: {
					short askId = packet.getInStream().readShort();
					byte orgIID = packet.getInStream().readByte();
					String s_0 = packet.getInStream().readUTF();
					byte srcActor = packet.getInStream().readByte();
					Game.world.askText(askId, orgIID, s_0, srcActor);
					return;
				}
				case -30: {
					short iId = packet.getInStream().readShort();
					byte list_type = packet.getInStream().readByte();
					byte lineCount;
					String[] lines = new String[lineCount = packet.getInStream().readByte()];
					for (int i = 64 - 64; i < lineCount; i++) {
						lines[i] = packet.getInStream().readUTF();
					}
					Game.world.showNpcMenu(iId, list_type, lines);
					return;
				}
				case -29:
					return;
				case -28: {
					byte _data[] = new byte[packet.getInStream().readShort()];
					packet.getInStream().read(_data);
					Game.world.onPacketMinus28(_data);
					return;
				}
				case -27: {
					// The first byte picks the target: 0 is the character-creation preview, 1 the
					// hero, 2 the board. A second byte of -1 means no image follows.
					byte isPlayAnim = packet.getInStream().readByte();
					byte endTag;
					if ((endTag = packet.getInStream().readByte()) != (0x3b9 ^ 0xfffffc46)) {
						byte typeL[] = new byte[packet.getInStream().readShort()];
						for (int i = 672 - 476 ^ 0xc4; i < typeL.length; i++) {
							typeL[i] = packet.getInStream().readByte();
						}
						byte typeH[] = new byte[packet.getInStream().readShort()];
						for (int i = 102 - 102; i < typeH.length; i++) {
							typeH[i] = packet.getInStream().readByte();
						}
						// The image is built by concatImage from two length-prefixed byte arrays.
						// The two bytes after them become the image offsets.
						Image iType = GameResources.concatImage(typeL, typeH);
						byte count = packet.getInStream().readByte();
						byte frameCount = packet.getInStream().readByte();
						if (isPlayAnim == 0) {
							CharacterCreateScreen.getInstance().player.image = iType;
							CharacterCreateScreen.getInstance().player.imageOffsetX = count;
							CharacterCreateScreen.getInstance().player.imageOffsetY = frameCount;
						} else if (isPlayAnim == (0x25a ^ 0x25b)) {
							// For the hero, the second byte also becomes the flip value.
							Game.world.hero.flip = endTag;
							Game.world.hero.image = iType;
							Game.world.hero.imageOffsetX = count;
							Game.world.hero.imageOffsetY = frameCount;
						} else if (isPlayAnim == 6 - 4) {
							// When the board's shown tab is 1, the board owner gets the image and
							// offsets; otherwise only the board preview image is replaced.
							if (Board.shownTabType() == (0x2e ^ 0x2f)) {
								Board.owner.image = iType;
								Board.owner.imageOffsetX = count;
								Board.owner.imageOffsetY = frameCount;
							} else {
								Board.getInstance().preview = iType;
							}
						}
					}
					// The dialog is closed on every path, including when no image was sent.
					Game.closeDialog();
					return;
				}
				case -26:
					// This kind has no fields of its own. It breaks out of the switch to the
					// shared message read after it.
					break;
				case -24: {
					byte bId = packet.getInStream().readByte();
					String text = packet.getInStream().readUTF();
					// A value of 0 sets the text screen and then falls through to the shared
					// message read, so one more string must follow. A value of 1 ends here. Any
					// other value also falls through to that read.
					if (bId == 0) {
						TextScreen.getInstance().setText(text);
						break;
					}
					if (bId != (0x3e0 ^ 0x3e1)) {
						break;
					}
					return;
				}
				case -22: {
					Actor actor = new Actor();
					byte status;
					// Status 0 is a full player inspection. Anything else is an NPC item view
					// whose image fills the rest of the packet.
					if ((status = packet.getInStream().readByte()) == 0) {
						actor.name = packet.getInStream().readUTF();
						actor.characterClass = packet.getInStream().readByte();
						actor.D = (short) (811 - 407 ^ 0x194);
						actor.N = packet.getInStream().readByte();
						actor.ay = (short) (0x227 ^ 0x227);
						byte itemCount = packet.getInStream().readByte();
						Vector vector = new Vector();
						for (int i = 346 - 346; i < itemCount; i++) {
							Item ii = new Item();
							byte lv = packet.getInStream().readByte();
							ii.groupId = lv;
							ii.position = lv;
							actor.level = lv;
							ii.itemId = packet.getInStream().readShort();
							ii.variant = packet.getInStream().readByte();
							ii.amount = packet.getInStream().readByte();
							ii.extraValue = packet.getInStream().readShort();
							ii.locked = packet.getInStream().readByte();
							// Each item carries five extra shorts. The three buffers after the tag
							// have lengths fixed by Item and must be read in full to stay aligned.
							ii.extra = new short[0x226 ^ 0x223];
							for (int j = 0xe ^ 0xe; j < (0x329 ^ 0x32c); j++) {
								ii.extra[j] = packet.getInStream().readShort();
							}
							ii.typeIndex = packet.getInStream().readByte();
							ii.statusIndex = packet.getInStream().readByte();
							ii.quality = packet.getInStream().readByte();
							ii.flagMode = packet.getInStream().readByte();
							ii.mode = packet.getInStream().readByte();
							ii.tag = packet.getInStream().readUTF();
							for (int j = 683 - 683; j < ii.buffer.length; j++) {
								ii.buffer[j] = packet.getInStream().readByte();
							}
							for (int j = 866 - 866; j < ii.flagBuffer.length; j++) {
								ii.flagBuffer[j] = packet.getInStream().readByte();
							}
							for (int j = 210 - 210; j < ii.extraBuffer.length; j++) {
								ii.extraBuffer[j] = packet.getInStream().readByte();
							}
							vector.addElement(ii);
							ProfileRecord ei;
							// For each item whose template type lies in 3 through 7, a request is
							// sent with the fixed first byte 2 plus the template's type, value and
							// level, and the screen is refreshed.
							if ((ei = GameResources.findTemplate(ii.itemId)).type >= 53 - 50 && ei.type < 330 - 322) {
								ProfileRecord _ie = GameResources.findTemplate(ii.itemId);
								ServerSender.getInstance().sendThreeBytesByte(347 - 295 ^ 0x36, ei.type, ei.value, _ie.level);
								Game.refresh();
							}
						}
						actor.clanId = packet.getInStream().readShort();
						actor.aQ = packet.getInStream().readByte();
						for (int j = 156 - 73 ^ 0x53; j < actor.bX.length; j++) {
							actor.bX[j] = packet.getInStream().readShort();
						}
						actor.al = packet.getInStream().readByte();
						// A value of -1 means no string follows.
						if (actor.al != (0x1ee ^ 0xfffffe11)) {
							actor.ao = packet.getInStream().readUTF();
						}
						actor.setItems(vector);
						// The new actor takes the object id of the previously selected actor
						// before replacing it as the selection.
						if (Game.world.selected != null) {
							actor.objectId = Game.world.selected.objectId;
						}
						Game.world.selected = actor;
						return;
					}
					Vector vector = new Vector();
					byte itemCount;
					// Any count of 0 or more continues with the item list. A negative count shows
					// a fixed message instead.
					if ((itemCount = packet.getInStream().readByte()) > 825 - 826) {
						for (int i = 389 - 256 ^ 0x85; i < itemCount; i++) {
							Item ii;
							(ii = new Item()).groupId = ii.position = packet.getInStream().readByte();
							ii.extraValue = packet.getInStream().readShort();
							ii.itemId = packet.getInStream().readShort();
							ii.amount = packet.getInStream().readByte();
							ii.variant = packet.getInStream().readByte();
							ii.durability = packet.getInStream().readShort();
							ii.rank = packet.getInStream().readShort();
							ii.locked = packet.getInStream().readByte();
							ii.extra = new short[759 - 754];
							for (int j = 674 - 185 ^ 0x1e9; j < (271 - 28 ^ 0xf6); j++) {
								ii.extra[j] = packet.getInStream().readShort();
							}
							ii.typeIndex = packet.getInStream().readByte();
							ii.statusIndex = packet.getInStream().readByte();
							ii.quality = packet.getInStream().readByte();
							ii.flagMode = packet.getInStream().readByte();
							ii.mode = packet.getInStream().readByte();
							ii.tag = packet.getInStream().readUTF();
							for (int j = 412 - 223 ^ 0xbd; j < ii.buffer.length; j++) {
								ii.buffer[j] = packet.getInStream().readByte();
							}
							for (int j = 498 - 372 ^ 0x7e; j < ii.flagBuffer.length; j++) {
								ii.flagBuffer[j] = packet.getInStream().readByte();
							}
							for (int j = 26 - 26; j < ii.extraBuffer.length; j++) {
								ii.extraBuffer[j] = packet.getInStream().readByte();
							}
							vector.addElement(ii);
						}
						Image aImage = null;
						byte iTail = packet.getInStream().readByte();
						int imgW = 176 - 15 ^ 0xa1;
						int frameH = 855 - 855;
						int endian = 688 - 409 ^ 0x117;
						// All remaining bytes are the NPC image. With none, the image stays null
						// and the width, frame height and mode stay 0.
						byte[] imgData = new byte[packet.getInStream().available()];
						while (packet.getInStream().available() > 0) {
							packet.getInStream().read(imgData, 731 - 731, imgData.length);
						}
						if (imgData.length > 0) {
							aImage = GameResources.createImageFromBytes(imgData);
							// A frame count of 3 gives mode 3; any other count gives 6. Frame
							// height is the image height divided by the frame count, so a
							// 120-pixel image with 3 frames gives 40. A frame count of 0 throws on
							// the division and the message is dropped.
							endian = (byte) (iTail == (303 - 126 ^ 0xb2) ? 0x36d ^ 0x36e : 722 - 716);
							if (aImage != null) {
								imgW = aImage.getWidth();
								frameH = aImage.getHeight() / iTail;
							}
						}
						Game.world.showNpcItems(Game.world.npcIndex, vector, aImage, iTail, imgW, frameH, (byte) endian);
						return;
					}
					Game.showMessage(strings[905 - 698 ^ (441 - 426 ^ 0xde)]);
					return;
				}
				case -20: {
					int npcId = packet.getInStream().readInt();
					// The confirm text puts the received int between two fixed strings. Accepting
					// hands the same int to AddGoldAction.
					Game.showConfirm(new StringBuffer(strings[1341 - 982 - (385 - 71) ^ (750 - 448 ^ 0x11f)])
							.append(npcId)
							.append(strings[(879 - 221 ^ 0x162) - (1062 - 135 ^ 0x4c)]).toString(),
							new AddGoldAction(this, npcId));
					return;
				}
				case -19: {
					byte cat = packet.getInStream().readByte();
					String cpt = packet.getInStream().readUTF();
					Vector vector = new Vector();
					// Category 5 carries a list of player records shown in the list panel.
					// Categories 7 and 8 page a list titled with the received caption. Category 4
					// and all other values page lists under fixed titles.
					if (cat == (239 - 134 ^ 0x6c)) {
						short size2 = packet.getInStream().readShort();
						for (int i = 0x2f5 ^ 0x2f5; i < size2; i++) {
							PlayerRecord il;
							(il = new PlayerRecord()).level = packet.getInStream().readShort();
							il.nickname = packet.getInStream().readUTF();
							il.comment = packet.getInStream().readUTF();
							il.flags = packet.getInStream().readByte();
							il.rank = packet.getInStream().readShort();
							il.timestamp = packet.getInStream().readLong();
							il.status = packet.getInStream().readByte();
							vector.addElement(il);
						}
						ItemListPanel.getInstance().setItems(vector, cat, strings[692 - 121 - (0x3e3 ^ 0x35c) ^ 769 - 412]);
						ItemListPanel.getInstance().execute();
						Game.closeDialog();
						return;
					}
					if (cat != 456 - 449 && cat != (0x2ff ^ 0x2f7)) {
						if (cat == (0x266 ^ 0x262)) {
							Camera.readListPage(packet, cat, strings[546 - 449 - (636 - 565)]);
							return;
						}
						Camera.readListPage(packet, cat, strings[(0x354 ^ 0x11f) - (1362 - 802)]);
						return;
					}
					Camera.readListPage(packet, cat, cpt);
					return;
				}
				case -18: {
					String npcInfo = packet.getInStream().readUTF();
					PageBrowserScreen.getInstance().appendLines(npcInfo, strings[1111 - 351 ^ (0x167 ^ 0x387)]);
					return;
				}
				case -17: {
					Vector vector = new Vector();
					short entryCount = packet.getInStream().readShort();
					for (int i = 684 - 684; i < entryCount; i++) {
						PlayerProfile entry;
						(entry = new PlayerProfile()).version = packet.getInStream().readInt();
						entry.name = packet.getInStream().readUTF();
						entry.title = packet.getInStream().readUTF();
						vector.addElement(entry);
					}
					// Entries are shown in the list panel as category 2, then the panel opens and
					// any dialog closes.
					ItemListPanel.getInstance().setItems(vector, 890 - 888, strings[(880 - 25 ^ 0x1bd) - (1371 - 431 ^ 0x17f)]);
					ItemListPanel.getInstance().execute();
					Game.closeDialog();
					return;
				}
				case -13:
					// Clan id -1 is the no-clan value that cases 3 and 5 test before reading a
					// role byte.
					Game.world.hero.clanId = (short) (392 - 394 ^ 1);
					Game.showMessage(strings[(289 - 142 ^ 0x184) - (383 - 206 ^ 0xa4) ^ (838 - 478 ^ 0x7c)]);
					return;
				case -12: {
					PlayerRecord il;
					(il = new PlayerRecord()).level = packet.getInStream().readShort();
					il.nickname = packet.getInStream().readUTF();
					il.comment = packet.getInStream().readUTF();
					il.flags = packet.getInStream().readByte();
					il.rank = packet.getInStream().readShort();
					il.timestamp = packet.getInStream().readLong();
					il.lastSeen = packet.getInStream().readLong();
					il.expiry = packet.getInStream().readLong();
					il.title = packet.getInStream().readUTF();
					il.message = packet.getInStream().readUTF();
					il.enabled = packet.getInStream().readBoolean();
					il.status = packet.getInStream().readByte();
					// The token string is present only when the enabled flag is true.
					if (il.enabled) {
						il.token = packet.getInStream().readUTF();
					}
					Camera.showPlayerDetails(il);
					return;
				}
				case -11: {
					byte mode;
					// Mode 0 is an invitation, answered through a two-action confirm that carries
					// the inviter id. Any other mode is a result text with an optional membership
					// change.
					if ((mode = packet.getInStream().readByte()) == 0) {
						short inviterId = packet.getInStream().readShort();
						String question;
						Game.showConfirm(question = packet.getInStream().readUTF(), new KeyPressAction(this, inviterId),
								new SelectItemCommand(this, inviterId));
						return;
					}
					String text = packet.getInStream().readUTF();
					boolean joined;
					if (joined = packet.getInStream().readBoolean()) {
						short actorId = packet.getInStream().readShort();
						short groupId = packet.getInStream().readShort();
						// A change for the hero also rebuilds the in-game menu. Another member is
						// updated only if it is currently among the world's sprites.
						if (actorId == Game.world.hero.objectId) {
							Game.world.hero.clanId = groupId;
							InGameMenuScreen.getInstance().buildItems();
						} else {
							Actor member;
							if ((member = (Actor) Game.world.findSprite(actorId)) != null) {
								member.clanId = groupId;
							}
						}
					}
					Game.showMessage(text);
					return;
				}
				case -10: {
					short groupId = packet.getInStream().readShort();
					String text = packet.getInStream().readUTF();
					// Joining sets role 0 and rebuilds the menu so its entries match the new clan.
					Game.world.hero.clanId = groupId;
					Game.world.hero.clanRole = (byte) (931 - 931);
					InGameMenuScreen.getInstance().buildItems();
					Game.showMessage(text);
					return;
				}
				case -9: {
					short idCount;
					short[] ids = new short[idCount = packet.getInStream().readShort()];
					for (int i = 672 - 187 ^ 0x1e5; i < idCount; i++) {
						ids[i] = packet.getInStream().readShort();
					}
					String question;
					// An empty question means the ids are taken at once. Otherwise the user must
					// confirm first, and the action holds the same array.
					if ((question = packet.getInStream().readUTF()).equals("")) {
						Game.world.takeIdList(ids);
						return;
					}
					Game.showConfirm(question, new IdListAcceptAction(this, ids));
					return;
				}
				case -8: {
					byte resType = packet.getInStream().readByte();
					byte resIndex = packet.getInStream().readByte();
					Object unusedRes = null;
					short dataLength;
					byte[] data = new byte[dataLength = packet.getInStream().readShort()];
					// The main data block is read before the type switch, so every type consumes
					// it, even an unknown one.
					packet.getInStream().read(data);
					switch (resType) {
						case 1:
							SpriteManager.setScreenImage(data);
							return;
						// Type 2 adds a second block, then a list of parts. Each part has its own
						// data and a list of length-prefixed frames, and the whole tree is saved
						// under resIndex.
						case 2: {
							short extraLength;
							byte[] extra = new byte[extraLength = packet.getInStream().readShort()];
							packet.getInStream().read(extra);
							byte partCount;
							byte[][] parts = new byte[partCount = packet.getInStream().readByte()][];
							byte[][][] partFrames = new byte[partCount][][];
							for (int i = 713 - 713; i < partCount; i++) {
								parts[i] = new byte[packet.getInStream().readShort()];
								packet.getInStream().read(parts[i]);
								byte frameCount = packet.getInStream().readByte();
								partFrames[i] = new byte[frameCount][];
								for (int j = 995 - 995; j < frameCount; j++) {
									short frameLength = packet.getInStream().readShort();
									partFrames[i][j] = new byte[frameLength];
									packet.getInStream().read(partFrames[i][j]);
								}
							}
							SpriteManager.saveRecords(resIndex, data, parts, partFrames);
							return;
						}
						case 3:
							SpriteManager.saveRecord(resIndex, data);
							return;
						case 4: {
							Image.createImage(data, 0xc3 ^ 0xc3, data.length);
							return;
						}
						default:
							return;
					}
				}
				case -7:
					// Opens list page category 1; the title comes from the packet, upper-cased.
					Camera.readListPage(packet, 0x3a0 ^ 0x3a1, packet.getInStream().readUTF().toUpperCase());
					return;
				case -5: {
					byte lev = packet.getInStream().readByte();
					for (int i = 218 - 218; i < lev; i++) {
						String id = packet.getInStream().readUTF();
						String name = packet.getInStream().readUTF();
						// Each line is the id, a fixed separator and the name, with the id passed
						// as its key.
						PageBrowserScreen.getInstance().appendLines(new StringBuffer(String.valueOf(id))
								.append(strings[1271 - 313 - (0x246 ^ 0x1ef)])
								.append(name).toString(), id);
					}
					return;
				}
				case 1: {
					// Values below 3 are raised to 3, so 1 becomes 3 and 5 stays 5.
					if ((Actor.cc = packet.getInStream().readByte()) < (0x5c ^ 0x5f)) {
						Actor.cc = (byte) (459 - 456);
					}
					Camera.aU = packet.getInStream().readShort();
					// The item-type count is read unsigned, 0 to 255. It sizes both the tile table
					// and the hero's matching long array, and case 16 later sizes its stat array
					// by it.
					WalkingSprite.tiles = new ItemInfo[Actor.itemTypeCount = (short) packet.getInStream().readUnsignedByte()];
					Game.world.hero.bt = new long[Actor.itemTypeCount];
					for (int i = 494 - 26 ^ 0x1d4; i < Actor.itemTypeCount; i++) {
						WalkingSprite.tiles[i] = new ItemInfo();
						WalkingSprite.tiles[i].iconId = (short) packet.getInStream().readUnsignedByte();
						WalkingSprite.tiles[i].title = packet.getInStream().readUTF();
						WalkingSprite.tiles[i].subtitle = packet.getInStream().readUTF();
						WalkingSprite.tiles[i].cooldown = packet.getInStream().readShort();
						// offsetX records each tile's own index.
						WalkingSprite.tiles[i].offsetX = (short) i;
						WalkingSprite.tiles[i].enabled = packet.getInStream().readBoolean();
					}
					for (int i = 613 - 419 ^ 0xc2; i < Actor.bu.length; i++) {
						Actor.bu[i] = packet.getInStream().readByte();
					}
					// Exactly five groups of bookmarks follow, each with its own count. The
					// previous lists are cleared first.
					Camera.linkLists.removeAllElements();
					for (int i = 879 - 879; i < (0x282 ^ 0x287); i++) {
						byte count = packet.getInStream().readByte();
						Vector vt = new Vector();
						for (int j = 62 - 62; j < count; j++) {
							Bookmark il;
							(il = new Bookmark()).type = packet.getInStream().readByte();
							il.title = packet.getInStream().readUTF();
							il.url = packet.getInStream().readUTF();
							il.index = packet.getInStream().readInt();
							vt.addElement(il);
						}
						Camera.linkLists.addElement(vt);
					}
					// This block is read only when bytes remain at this point. idTexts is appended
					// to, not cleared, so a repeated message adds more ids.
					if (packet.getInStream().available() > 0) {
						Camera.Z = packet.getInStream().readShort();
						int totalC = packet.getInStream().readUnsignedByte();
						for (int i = 0x2e4 ^ 0x2e4; i < totalC; i++) {
							String id = new StringBuffer(String.valueOf(packet.getInStream().readUnsignedByte())).toString();
							Board.getInstance().idTexts.addElement(id);
						}
						// Four 5-by-5 byte tables are filled cell by cell, four bytes per cell,
						// one byte for each table in turn.
						for (int i = 604 - 604; i < (388 - 86 ^ 0x12b); i++) {
							for (int j = 0x1b0 ^ 0x1b0; j < 890 - 885; j++) {
								Actor.cv[i][j] = packet.getInStream().readByte();
								Actor.cw[i][j] = packet.getInStream().readByte();
								Actor.cx[i][j] = packet.getInStream().readByte();
								Actor.cy[i][j] = packet.getInStream().readByte();
							}
						}
					}
					Camera.ac = packet.getInStream().readByte();
					Camera.ad = packet.getInStream().readByte();
					Camera.ae = packet.getInStream().readByte();
					Camera.af = packet.getInStream().readByte();
					byte nameCount;
					GameResources.nameList = new String[nameCount = packet.getInStream().readByte()];
					GameResources.byteTable = new byte[nameCount];
					for (int i = 564 - 240 ^ 0x144; i < nameCount; i++) {
						GameResources.nameList[i] = packet.getInStream().readUTF();
						GameResources.byteTable[i] = packet.getInStream().readByte();
					}
					String cp = packet.getInStream().readUTF();
					// The status text is written to the record store only when it differs from the
					// current one.
					if (!LoginScreen.statusText.equals(cp)) {
						LoginScreen.statusText = cp;
						RecordStoreHelper.writeString(strings[1514 - 820 - (1102 - 418)], cp);
					}
					byte len = packet.getInStream().readByte();
					Camera.bd[589 - 589] = new byte[len];
					Camera.bd[0x7c ^ 0x7d] = new byte[len];
					Camera.be[0x212 ^ 0x213] = new int[len];
					Camera.be[524 - 524] = new int[len];
					// For each entry the order is a byte and an int for row 0, then a byte and an
					// int for row 1.
					for (int i = 0x1d8 ^ 0x1d8; i < len; i++) {
						Camera.bd[701 - 222 ^ 0x1df][i] = packet.getInStream().readByte();
						Camera.be[570 - 118 ^ 0x1c4][i] = packet.getInStream().readInt();
						Camera.bd[0x377 ^ 0x376][i] = packet.getInStream().readByte();
						Camera.be[825 - 433 ^ 0x189][i] = packet.getInStream().readInt();
					}
					byte recordCount;
					SpriteLabel.strings = new String[recordCount = packet.getInStream().readByte()];
					SpriteLabel.data = new byte[recordCount];
					for (int i = 928 - 484 ^ 0x1bc; i < recordCount; i++) {
						SpriteLabel.data[i] = packet.getInStream().readByte();
						SpriteLabel.strings[i] = packet.getInStream().readUTF();
					}
					GameMidlet.pendingUrl = packet.getInStream().readUTF();
					byte blockCount = packet.getInStream().readByte();
					new StringBuffer(String.valueOf(blockCount))
							.append(strings[811 - 141 ^ 0x1f ^ 1279 - 629]).toString();
					// Each block is stored whole under the resource name at the same index in
					// Game.resourceNames.
					for (int i = 607 - 444 ^ 0xa3; i < blockCount; i++) {
						short blockLength;
						byte b[] = new byte[blockLength = packet.getInStream().readShort()];
						for (int m = 7 - 7; m < blockLength; m++) {
							b[m] = packet.getInStream().readByte();
						}
						RecordStoreHelper.writeRecord(Game.resourceNames[i], b);
					}
					// One byte here is read and dropped to reach the frame section.
					packet.getInStream().readByte();
					// The frame section has its own try, so a failure here returns without the
					// outer trace. The cache is cleared before reloading, so a failure part way
					// leaves only the frames read so far.
					try {
						CharacterSprite.frameCache.clear();
						byte nFrame = packet.getInStream().readByte();
						for (int i = 0x104 ^ 0x104; i < nFrame; i++) {
							byte _frame[] = new byte[packet.getInStream().readShort()];
							packet.getInStream().read(_frame);
							CharacterSprite.loadFrames(i, _frame);
						}
						return;
					} catch (Exception ex) {
						return;
					}
				}
				case 2: {
					String msg = packet.getInStream().readUTF();
					// The message text is checked against two fixed prefixes. The first introduces
					// a server list, and the text minus its first character is passed as the
					// title. The second carries a name and a password, which are kept in
					// GameMidlet and written to the record store. Any other text is just shown.
					if (msg.startsWith(strings[(1333 - 314 ^ 0x189) - (693 - 73)])) {
						int size = packet.getInStream().readByte();
						String names[] = new String[size];
						short mapids[] = new short[size];
						String peaces[] = new String[size];
						for (int i = 389 - 238 ^ 0x97; i < names.length; i++) {
							names[i] = packet.getInStream().readUTF();
							mapids[i] = packet.getInStream().readShort();
							peaces[i] = packet.getInStream().readUTF();
						}
						Game.world.offerServerList(msg.substring(425 - 424), names, mapids, peaces);
					} else if (msg.startsWith(strings[807 - 754 ^ 877 - 827])) {
						String usrName = packet.getInStream().readUTF();
						String passwd = packet.getInStream().readUTF();
						GameMidlet.userName = usrName;
						GameMidlet.password = passwd;
						RecordStoreHelper.writeString(strings[1029 - 469 ^ 0x118 ^ (0x188 ^ 0x2a8)], usrName);
						RecordStoreHelper.writeString(strings[(0x3e5 ^ 0x256) - (864 - 793) ^ (0x1fb ^ 0x9e)], passwd);
					} else {
						Game.showMessage(msg);
					}
					return;
				}
				case 3: {
					// The hero's own record is read inside one try. Any failure stops the hero
					// fields there but not the amulet groups and the heroReady call after it.
					WalkingSprite hr = Game.world.hero;
					try {
						hr.objectId = packet.getInStream().readShort();
						hr.name = packet.getInStream().readUTF();
						hr.nameWidth = (short) BitmapFont.fontMedium.stringWidth(hr.name);
						// t keeps the full int hit points while hp holds the value cut to a short.
						// maxHp is cut to a short the same way.
						hr.hp = (short) (hr.t = packet.getInStream().readInt());
						hr.maxHp = (short) packet.getInStream().readInt();
						hr.mp = packet.getInStream().readInt();
						hr.maxMp = packet.getInStream().readInt();
						hr.characterClass = packet.getInStream().readByte();
						hr.level = packet.getInStream().readByte();
						hr.K = packet.getInStream().readInt();
						hr.L = packet.getInStream().readInt();
						hr.M = packet.getInStream().readInt();
						hr.E = packet.getInStream().readShort();
						hr.F = packet.getInStream().readShort();
						hr.G = packet.getInStream().readShort();
						hr.P = packet.getInStream().readByte();
						hr.N = packet.getInStream().readByte();
						hr.aS = packet.getInStream().readShort();
						hr.aC = packet.getInStream().readShort();
						hr.aE = packet.getInStream().readShort();
						hr.aD = packet.getInStream().readShort();
						hr.aF = packet.getInStream().readShort();
						hr.aG = packet.getInStream().readShort();
						hr.aA = packet.getInStream().readShort();
						hr.aB = packet.getInStream().readShort();
						hr.cB = packet.getInStream().readInt();
						hr.bY = packet.getInStream().readShort();
						Actor.skillLevels = new byte[packet.getInStream().readByte()];
						for (int i = 0x21 ^ 0x21; i < Actor.skillLevels.length; i++) {
							Actor.skillLevels[i] = packet.getInStream().readByte();
						}
						hr.cR = packet.getInStream().readShort();
						// A positive value switches cZ on; zero or less leaves it as it was.
						if (hr.cR > 0) {
							hr.cZ = (434 - 356 ^ 0x4f) != 0;
						}
						hr.aq = packet.getInStream().readByte();
						byte tid = packet.getInStream().readByte();
						// A non-negative byte is stored minus 1, so 4 becomes 3; a negative one
						// leaves cl unchanged.
						if (tid >= 0) {
							hr.cl = (byte) (tid - (423 - 177 ^ 0xf7));
						}
						hr.cm = packet.getInStream().readByte();
						hr.ck = packet.getInStream().readByte();
						hr.I = packet.getInStream().readByte();
						hr.clanId = packet.getInStream().readShort();
						// The role byte is present only when the clan id is not -1, and the
						// special-mode flag only when the role is 0.
						if (hr.clanId != 559 - 560) {
							Game.world.hero.clanRole = packet.getInStream().readByte();
						}
						if (Game.world.hero.clanRole == 0) {
							Actor.specialMode = packet.getInStream().readBoolean();
						}
						InGameMenuScreen.getInstance().buildItems();
						hr.bK = packet.getInStream().readBoolean();
						hr.e = packet.getInStream().readByte();
						hr.cT = packet.getInStream().readByte();
						hr.cU = packet.getInStream().readByte();
						hr.ca = packet.getInStream().readShort();
						hr.bZ = packet.getInStream().readInt();
						hr.cb = packet.getInStream().readShort();
						hr.cC = packet.getInStream().readInt();
						hr.cD = packet.getInStream().readUTF();
						hr.ak = packet.getInStream().readBoolean();
						// From here on the fields come in optional groups, each with its own try.
						// A group that reads falls back to nothing; a group whose read fails
						// because the stream ran out sets -1 values instead. Once one group fails,
						// every group after it fails too and takes its fallback.
						int _petId = 500 - 370 ^ 0x82;
						int _petLv = 700 - 242 ^ 0x1ca;
						try {
							_petId = packet.getInStream().readShort();
							_petLv = packet.getInStream().readByte();
						} catch (Exception ex5) {
							_petId = 699 - 700;
							_petLv = 224 - 225;
						}
						Game.world.hero.setPet(_petId, _petLv);
						// The _petId variable is reused here as the accessory's first value.
						_petId = 0x343 ^ 0x343;
						int _accLv = 0x17a ^ 0x17a;
						int _accId = 0x2a3 ^ 0x2a3;
						try {
							_petId = packet.getInStream().readShort();
							_accLv = packet.getInStream().readByte();
							_accId = packet.getInStream().readShort();
						} catch (Exception ex5) {
							_petId = 0xab ^ 0xffffff54;
							_accLv = 0x29b ^ 0xfffffd64;
							_accId = 140 - 235 ^ 0x5e;
						}
						Game.world.hero.setAccessory(_petId, _accLv, _accId);
						int mask = 0x17b ^ 0x17b;
						int wpId = 0x3e0 ^ 0x3e0;
						int armId = 802 - 802;
						try {
							wpId = packet.getInStream().readShort();
							mask = packet.getInStream().readShort();
							armId = packet.getInStream().readShort();
						} catch (Exception ex5) {
							wpId = 658 - 659;
							mask = 0x282 ^ 0xfffffd7d;
							armId = 0x31e ^ 0xfffffce1;
						}
						Game.world.hero.setLooks((short) wpId, (short) mask, (short) armId);
						int ns = 889 - 889;
						// The layers and the info text share one try. An empty string clears the
						// info lines; otherwise the text is split on a fixed separator.
						try {
							ns = packet.getInStream().readByte();
							short cLayer[] = new short[ns];
							byte cLayerId[] = new byte[ns];
							for (int i = 0x212 ^ 0x212; i < cLayer.length; i++) {
								cLayer[i] = packet.getInStream().readShort();
								cLayerId[i] = packet.getInStream().readByte();
							}
							Game.world.hero.setLayers(cLayer, cLayerId);
							String s = packet.getInStream().readUTF();
							if (!s.equals("")) {
								Board.infoLines = Trig.split(s, strings[530 - 169 ^ (706 - 452 ^ 0x19b)]);
							} else {
								Board.infoLines = null;
							}
						} catch (Exception ex3) {
						}
						int conLv = 0x204 ^ 0x204;
						try {
							conLv = packet.getInStream().readShort();
						} catch (Exception ex5) {
							conLv = 878 - 879;
						}
						Game.world.hero.conLevel = (short) conLv;
					} catch (Exception ex2) {
					}
					// The amulet groups sit outside the hero try, so they are still attempted
					// after a failure above. A missing group sets -1 for hide and id and 0 for
					// nodes and res.
					int hide = 0x22d ^ 0x22d;
					int amulet = 0x14 ^ 0x14;
					int nodes = 164 - 164;
					int res = 493 - 223 ^ 0x10e;
					try {
						hide = packet.getInStream().readByte();
						amulet = packet.getInStream().readShort();
						nodes = packet.getInStream().readByte();
						res = packet.getInStream().readByte();
					} catch (Exception ex5) {
						hide = 874 - 875;
						amulet = 253 - 295 ^ 0x29;
						nodes = 67 - 67;
						res = 0x3c0 ^ 0x3c0;
					}
					Game.world.hero.amuletHide = (byte) hide;
					Game.world.hero.amuletId = (short) amulet;
					Game.world.hero.amuletNodes = (byte) nodes;
					Game.world.hero.amuletRes = (byte) res;
					hide = 730 - 253 ^ 0x1dd;
					amulet = 0x260 ^ 0x260;
					nodes = 0x240 ^ 0x240;
					try {
						hide = packet.getInStream().readByte();
						amulet = packet.getInStream().readShort();
						nodes = packet.getInStream().readByte();
					} catch (Exception ex5) {
						hide = -44 - 37 ^ 0x50;
						amulet = -253 - 166 ^ 0x1a2;
						nodes = 0xda ^ 0xda;
					}
					Game.world.hero.secondAmuletHide = (byte) hide;
					Game.world.hero.secondAmuletId = (short) amulet;
					Game.world.hero.secondAmuletNodes = (byte) nodes;
					// heroReady runs on every path through this case, even when the hero fields
					// stopped early.
					Game.world.heroReady();
					return;
				}
				case 4:
					// Actor updates repeat until the stream is empty, each with fixed fields
					// followed by optional ones.
					while (packet.getInStream().available() > 0) {
						byte state = packet.getInStream().readByte();
						short ID = (short) packet.getInStream().readUnsignedByte();
						short mapid = packet.getInStream().readShort();
						short x = packet.getInStream().readShort();
						short y = packet.getInStream().readShort();
						byte dir = packet.getInStream().readByte();
						// When the optional fields are missing, the defaults are suit 0, avatar
						// -1, wing -1 and attackable true. The suit byte is sent only for state 1.
						int suit = 664 - 176 ^ 0x1e8;
						int avt = -253 - 216 ^ 0x1d4;
						int wing = 745 - 746;
						boolean attackable = (0x3d5 ^ 0x3d4) != 0;

						try { avt = packet.getInStream().readInt(); }catch(Exception ex){}
						try { if (state == (308 - 167 ^ 0x8c)) suit = packet.getInStream().readByte(); }catch(Exception ex){}
						try { wing = packet.getInStream().readByte(); }catch(Exception ex){}
						try { attackable = packet.getInStream().readBoolean(); }catch(Exception ex){}

						Game.world.updateActor(state, ID, mapid, x, y, dir, avt, (byte) suit, (byte) wing, attackable);
					}
					return;
				case 5: {
					// The message is ignored outside the world. It is also ignored when the actor
					// is not already known, leaving the rest of the body unread.
					if (!Game.world.inWorld) {
						return;
					}
					short actorId = packet.getInStream().readShort();
					Actor ac;
					if ((ac = (Actor) Game.world.findSprite(actorId)) != null) {
						ac.objectId = actorId;
						// D is reset to 0 unless Q is -1; Q itself is overwritten from the stream
						// further down.
						if (ac.Q != (153 - 219 ^ 0x41)) {
							ac.D = (short) (378 - 378);
						}
						ac.name = packet.getInStream().readUTF();
						ac.idX = packet.getInStream().readShort();
						ac.idY = packet.getInStream().readShort();
						ac.hpValue = packet.getInStream().readInt();
						ac.maxHpValue = packet.getInStream().readInt();
						ac.mpValue = packet.getInStream().readInt();
						ac.maxMpValue = packet.getInStream().readInt();
						ac.characterClass = packet.getInStream().readByte();
						ac.level = packet.getInStream().readByte();
						// The bD bytes are read as one block, then one short per bD entry goes
						// into bF.
						packet.getInStream().read(ac.bD, 0x15c ^ 0x15c, ac.bD.length);
						for (int i = 486 - 251 ^ 0xeb; i < ac.bD.length; i++) {
							ac.bF[i] = packet.getInStream().readShort();
						}
						ac.cR = packet.getInStream().readShort();
						ac.cS = packet.getInStream().readByte();
						ac.L = packet.getInStream().readShort();
						ac.M = packet.getInStream().readShort();
						ac.N = packet.getInStream().readByte();
						ac.P = packet.getInStream().readByte();
						byte tid;
						if ((tid = packet.getInStream().readByte()) >= 0) {
							// The value is stored minus 1, as in the hero case.
							ac.cl = (byte) (tid - (749 - 748));
						}
						ac.cm = packet.getInStream().readByte();
						ac.ck = packet.getInStream().readByte();
						ac.I = packet.getInStream().readByte();
						ac.clanId = packet.getInStream().readShort();
						ac.Q = packet.getInStream().readByte();
						if (ac.clanId != 376 - 377) {
							ac.clanRole = packet.getInStream().readByte();
						}
						ac.aQ = packet.getInStream().readByte();
						for (int i = 0x8a ^ 0x8a; i < ac.bX.length; i++) {
							ac.bX[i] = packet.getInStream().readShort();
						}
						ac.bK = packet.getInStream().readBoolean();
						// refreshLook and addActor run before the pet, accessory, looks, layers
						// and amulets are read.
						ac.refreshLook();
						Game.world.addActor(ac);
						// A true flag sends the actor's id through ServerSender.
						if (packet.getInStream().readBoolean()) {
							ServerSender.getInstance().sendShortU(ac.objectId);
						}
						ac.cT = packet.getInStream().readByte();
						ac.cU = packet.getInStream().readByte();
						ac.ak = packet.getInStream().readBoolean();
						// The optional groups work as in case 3: 0 defaults, and -1 values once
						// the stream runs out. The amulet res and nodes fall back to 0.
						int _petId = 0x2f4 ^ 0x2f4;
						int _petLv;
						try {
							_petId = packet.getInStream().readShort();
							_petLv = packet.getInStream().readByte();
						} catch (Exception ex5) {
							_petId = 136 - 255 ^ 0x76;
							_petLv = 644 - 645;
						}
						ac.setPet(_petId, _petLv);
						_petId = 972 - 972;
						int _accLv = 923 - 923;
						int _accId = 242 - 102 ^ 0x8c;
						try {
							_petId = packet.getInStream().readShort();
							_accLv = packet.getInStream().readByte();
							_accId = packet.getInStream().readShort();
						} catch (Exception ex5) {
							_petId = 282 - 307 ^ 0x18;
							_accLv = -45 - 87 ^ 0x83;
							_accId = 0x2b ^ 0xffffffd4;
						}
						ac.setAccessory(_petId, _accLv, _accId);
						int wpId = 0x2c1 ^ 0x2c1;
						int mask = 879 - 397 ^ 0x1e2;
						int armId = 0x280 ^ 0x280;
						try {
							wpId = packet.getInStream().readShort();
							mask = packet.getInStream().readShort();
							armId = packet.getInStream().readShort();
						} catch (Exception ex5) {
							wpId = 56 - 57;
							mask = 254 - 255;
							armId = -172 - 72 ^ 0xf3;
						}
						ac.setLooks((short) wpId, (short) mask, (short) armId);
						int ns = 428 - 428;
						try {
							ns = packet.getInStream().readByte();
							short cLayer[] = new short[ns];
							byte cLayerId[] = new byte[ns];
							for (int i = 0x249 ^ 0x249; i < cLayer.length; i++) {
								cLayer[i] = packet.getInStream().readShort();
								cLayerId[i] = packet.getInStream().readByte();
							}
							ac.setLayers(cLayer, cLayerId);
						} catch (Exception ex3) {
						}
						int conLv = 0x287 ^ 0x287;
						try {
							conLv = packet.getInStream().readShort();
						} catch (Exception ex5) {
							conLv = -43 - 250 ^ 0x124;
						}
						ac.conLevel = (short) conLv;
						int hide = 157 - 110 ^ 0x2f;
						int amulet = 406 - 406;
						int nodes = 245 - 218 ^ 0x1b;
						int res = 613 - 613;
						try {
							hide = packet.getInStream().readByte();
							amulet = packet.getInStream().readShort();
							nodes = packet.getInStream().readByte();
							res = packet.getInStream().readByte();
						} catch (Exception ex5) {
							hide = 524 - 525;
							amulet = 400 - 401;
							nodes = 291 - 291;
							res = 427 - 228 ^ 0xc7;
						}
						ac.amuletHide = (byte) hide;
						ac.amuletId = (short) amulet;
						ac.amuletNodes = (byte) nodes;
						ac.amuletRes = (byte) res;
						hide = 400 - 123 ^ 0x115;
						amulet = 241 - 241;
						nodes = 993 - 993;
						try {
							hide = packet.getInStream().readByte();
							amulet = packet.getInStream().readShort();
							nodes = packet.getInStream().readByte();
						} catch (Exception ex5) {
							hide = 766 - 767;
							amulet = 98 - 99;
							nodes = 92 - 92;
						}
						ac.secondAmuletHide = (byte) hide;
						ac.secondAmuletId = (short) amulet;
						ac.secondAmuletNodes = (byte) nodes;
						return;
					}
					return;
				}
				case 6: {
					short aid = packet.getInStream().readShort();
					short skillId = packet.getInStream().readShort();
					byte skillLevel = packet.getInStream().readByte();
					int attackerHP = packet.getInStream().readInt();
					int targetHP = packet.getInStream().readInt();
					byte damage = packet.getInStream().readByte();
					byte hitNum = packet.getInStream().readByte();
					byte isCritical = packet.getInStream().readByte();
					byte dogeType = packet.getInStream().readByte();
					// Nine fixed-width fields are passed to the world in the order read.
					Game.world.showAttack(aid, skillId, skillLevel, attackerHP, targetHP, damage, hitNum, isCritical, dogeType);
					return;
				}
				case 7: {
					SpawnInfo pkt;
					(pkt = new SpawnInfo()).typeCode = packet.getInStream().readShort();
					pkt.level = (short) packet.getInStream().readUnsignedByte();
					pkt.sequence = packet.getInStream().readShort();
					pkt.count = packet.getInStream().readShort();
					pkt.timestamp = packet.getInStream().readInt();
					pkt.kind = packet.getInStream().readByte();
					pkt.flags = packet.getInStream().readByte();
					pkt.offsetX = packet.getInStream().readInt();
					pkt.offsetY = packet.getInStream().readInt();
					Game.world.spawnMonster(pkt);
					return;
				}
				case 8:
					// Each removal id is two bytes; the loop runs until no data remains.
					while (packet.getInStream().available() > 0) {
						short evtId = packet.getInStream().readShort();
						Game.world.removeSprite(evtId);
					}
					return;
				case 9: {
					short actorId = packet.getInStream().readShort();
					short skillId = packet.getInStream().readShort();
					byte skillLevel = packet.getInStream().readByte();
					int curHP = packet.getInStream().readInt();
					int maxHP = packet.getInStream().readInt();
					byte anim1 = packet.getInStream().readByte();
					byte anim2 = packet.getInStream().readByte();
					byte anim3 = packet.getInStream().readByte();
					byte anim4 = packet.getInStream().readByte();
					Game.world.showSkill(actorId, skillId, skillLevel, curHP, maxHP, anim1, anim2, anim3, anim4);
					return;
				}
				case 10: {
					short lid = packet.getInStream().readShort();
					short btnId = packet.getInStream().readShort();
					int timer = packet.getInStream().readInt();
					int something = packet.getInStream().readInt();
					Game.world.onPacket10(lid, btnId, timer, something);
					return;
				}
				case 11:
					Game.world.onPacket11();
					return;
				case 12: {
					short mapId = packet.getInStream().readShort();
					short pxiStatic = packet.getInStream().readShort();
					short pxiDyn = packet.getInStream().readShort();
					// Direction defaults to -1. A failed read prints a trace and continues, and
					// the value is stored in SceneInfo only after enterMap returns.
					int newDir = -152 - 329 ^ 0x1e0;
					try {
						newDir = packet.getInStream().readByte();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					short turnTime = packet.getInStream().readShort();
					String trig = packet.getInStream().readUTF();
					byte val[] = null;
					try {
						boolean b;
						// When the flag is true, the rest of the packet is read as the map
						// payload; otherwise val stays null.
						if (b = packet.getInStream().readBoolean()) {
							int pId = 665 - 248 ^ 0x1a1;
							val = new byte[packet.getInStream().available()];
							for (int res1 = 98 - 98; res1 != 118 - 119 && pId < val.length; res1 = packet.getInStream()
									.read(val, 499 - 114 ^ 0x181, val.length - pId), pId += res1) {
							}
						}
					} catch (Exception ex2) {
					}
					Game.world.enterMap(mapId, pxiStatic, pxiDyn, turnTime, trig, val);
					SceneInfo.direction = (byte) newDir;
					return;
				}
				case 13: {
					byte size;
					Object unusedList = null;
					// A size of -1 means there is no list, only a message.
					if ((size = packet.getInStream().readByte()) == (84 - 452 ^ 0x16f)) {
						Game.showMessage(packet.getInStream().readUTF());
						return;
					}
					WalkingSprite[] m = new WalkingSprite[size];
					for (int i = 0x104 ^ 0x104; i < size; i++) {
						m[i] = new WalkingSprite();
						m[i].id = packet.getInStream().readInt();
						m[i].name = packet.getInStream().readUTF();
						m[i].characterClass = packet.getInStream().readByte();
						byte nt = packet.getInStream().readByte();
						// Each tag pair sets one field. Tags 0, 1 and 2 set aH, aI and aJ. Tags 3
						// through 7 set bo to the tag and bn to the value. Tag 19 sets aL. Other
						// tags are read and dropped.
						for (int j = 0x326 ^ 0x326; j < nt; j++) {
							byte ti = packet.getInStream().readByte();
							byte ti2 = packet.getInStream().readByte();
							if (ti == 0) {
								m[i].aH = ti2;
							} else if (ti == (0x230 ^ 0x231)) {
								m[i].aI = ti2;
							} else if (ti == (502 - 8 ^ 0x1ec)) {
								m[i].aJ = ti2;
							} else if (ti != 320 - 317 && ti != (506 - 222 ^ 0x118)
									&& ti != 706 - 701 && ti != (0x119 ^ 0x11f)
									&& ti != 252 - 245) {
								if (ti == 930 - 911) {
									m[i].aL = ti2;
								}
							} else {
								m[i].bo = ti;
								m[i].bn = ti2;
							}
						}
						m[i].amount = packet.getInStream().readShort();
						m[i].kind = packet.getInStream().readByte();
						m[i].iconIndex = packet.getInStream().readByte();
						m[i].price = packet.getInStream().readShort();
						byte avatarFlag;
						// An avatar flag of -1 means no image. Otherwise two length-prefixed
						// arrays make the image and two offset bytes follow.
						if ((avatarFlag = packet.getInStream().readByte()) != (0x28f ^ 0xfffffd70)) {
							short buffLength;
							byte[] buff = new byte[buffLength = packet.getInStream().readShort()];
							for (int j = 0xd7 ^ 0xd7; j < buffLength; j++) {
								buff[j] = packet.getInStream().readByte();
							}
							short buff2Length;
							byte buff2[] = new byte[buff2Length = packet.getInStream().readShort()];
							for (int j = 0x265 ^ 0x265; j < buff2Length; j++) {
								buff2[j] = packet.getInStream().readByte();
							}
							m[i].image = GameResources.concatImage(buff, buff2);
							m[i].imageOffsetX = packet.getInStream().readByte();
							m[i].imageOffsetY = packet.getInStream().readByte();
						}
					}
					// A second pass runs over the same entries, each carrying an echoed id. Only
					// when that id equals the entry's own id does an extended amulet block follow.
					// A failing read inside the block sets every field in it to -1.
					for (int i = 296 - 296; i < size; i++) {
						int buffid = 0x2c0 ^ 0x2c0;
						try {
							buffid = packet.getInStream().readInt();
						} catch (Exception ex4) {
							buffid = -423 - 66 ^ 0x1e8;
						}
						if (buffid != (8 - 410 ^ 0x191) && m[i].id == buffid) {
							int amulet2 = 906 - 906;
							int hide2 = 0x12a ^ 0x12a;
							int nodes2 = 776 - 776;
							int amulet = 102 - 102;
							int hide = 0xb7 ^ 0xb7;
							int res = 0x6e ^ 0x6e;
							int extraId = 0x42 ^ 0x42;
							int extraLevel = 110 - 110;
							int nodes = 358 - 223 ^ 0x87;
							try {
								amulet2 = packet.getInStream().readShort();
								hide2 = packet.getInStream().readByte();
								nodes2 = packet.getInStream().readByte();
								amulet = packet.getInStream().readShort();
								hide = packet.getInStream().readByte();
								res = packet.getInStream().readByte();
								extraId = packet.getInStream().readShort();
								extraLevel = packet.getInStream().readByte();
								nodes = packet.getInStream().readByte();
							} catch (Exception ex5) {
								amulet2 = 512 - 513;
								hide2 = 0x293 ^ 0xfffffd6c;
								nodes2 = -14 - 194 ^ 0xcf;
								amulet = 991 - 992;
								hide = 967 - 968;
								res = -35 - 300 ^ 0x14e;
								extraId = 73 - 378 ^ 0x130;
								extraLevel = 140 - 141;
								nodes = 0x1f5 ^ 0xfffffe0a;
							}
							m[i].secondAmuletId = (short) amulet2;
							m[i].secondAmuletHide = (byte) hide2;
							m[i].secondAmuletNodes = (byte) nodes2;
							m[i].amuletId = (short) amulet;
							m[i].amuletHide = (byte) hide;
							m[i].amuletRes = (byte) res;
							m[i].extraId = (short) extraId;
							m[i].extraLevel = (short) extraLevel;
							m[i].amuletNodes = (byte) nodes;
						}
					}
					ItemMenuScreen.getInstance().setItems(m);
					ItemMenuScreen.getInstance().execute();
					return;
				}
				case 14:
					Game.showMessage(strings[(0x16 ^ 0x91) - (431 - 206 ^ 0x96)]);
					return;
				case 15: {
					byte mode;
					// Mode 0 opens a shop with the NPC's goods; any other mode shows the NPC's
					// items with an image.
					if ((mode = packet.getInStream().readByte()) == 0) {
						Vector vector = new Vector();
						short npcIdx = packet.getInStream().readShort();
						byte lv = packet.getInStream().readByte();
						for (int i = 0x39 ^ 0x39; i < lv; i++) {
							Item ii;
							(ii = new Item()).groupId = ii.position = packet.getInStream().readByte();
							ii.extraValue = packet.getInStream().readShort();
							ii.itemId = packet.getInStream().readShort();
							ii.amount = packet.getInStream().readByte();
							ii.variant = packet.getInStream().readByte();
							ii.durability = packet.getInStream().readShort();
							ii.rank = packet.getInStream().readShort();
							ii.locked = packet.getInStream().readByte();
							ii.stage = packet.getInStream().readByte();
							ii.typeIndex = packet.getInStream().readByte();
							ii.statusIndex = packet.getInStream().readByte();
							ii.quality = packet.getInStream().readByte();
							ii.flagMode = packet.getInStream().readByte();
							ii.mode = packet.getInStream().readByte();
							ii.tag = packet.getInStream().readUTF();
							// The gem list is cleared before the cooldown, the gem count and its
							// entries are read. startTime is stamped at the moment of decoding.
							ii.subItems.removeAllElements();
							ii.startTime = System.currentTimeMillis();
							ii.cooldown = packet.getInStream().readUnsignedShort();
							byte gemSize = packet.getInStream().readByte();
							for (int gi = 143 - 73 ^ 0x46; gi < gemSize; gi = (byte) (gi + (71 - 70))) {
								ItemRef ai = new ItemRef((short) packet.getInStream().readUnsignedByte(),
										packet.getInStream().readShort());
								ii.subItems.addElement(ai);
							}
							ii.flagFlip = 81 - 80 != 0;
							vector.addElement(ii);
						}
						byte shopCount = packet.getInStream().readByte();
						// Five limit values follow, and every initial entry of the array is
						// replaced.
						short[] limitItem = new short[] {
								(short) (245 - 418 ^ 0xac),
								(short) (0xc5 ^ 0xffffff3a),
								(short) (0x14b ^ 0xfffffeb4),
								(short) (0x35c ^ 0xfffffca3),
								(short) (0x2e7 ^ 0xfffffd18) };
						for (int i = 0x231 ^ 0x231; i < limitItem.length; i++) {
							limitItem[i] = packet.getInStream().readShort();
						}
						byte itype = packet.getInStream().readByte();
						int exeLevel = 0x203 ^ 0x203;
						String exe = "";
						// An item type of -1 means no exchange text or level follows; exeLevel
						// then stays 0 and exe keeps its default.
						if (itype != 303 - 304) {
							exe = packet.getInStream().readUTF();
							exeLevel = packet.getInStream().readByte();
						}
						byte enemyFlag = packet.getInStream().readByte();
						Enemy edInfo = null;
						// An enemy flag of -1 means no enemy record. Otherwise one is built, its
						// start time set to now and its o, n and objectType set to fixed values.
						if (enemyFlag != 18 - 19) {
							(edInfo = new Enemy()).l = packet.getInStream().readByte();
							edInfo.m = packet.getInStream().readShort();
							edInfo.g = packet.getInStream().readByte();
							edInfo.name = packet.getInStream().readUTF();
							edInfo.durationMinutes = packet.getInStream().readInt();
							edInfo.startTime = System.currentTimeMillis();
							int zero = 840 - 840;
							edInfo.o = (short) zero;
							edInfo.n = (short) zero;
							edInfo.objectType = (byte) (722 - 238 ^ 0x1e8);
						}
						Game.world.openNpcShop(npcIdx, vector, shopCount, itype, exe, edInfo, limitItem, (byte) exeLevel);
						return;
					}
					Vector vector = new Vector();
					short npcIdx = packet.getInStream().readShort();
					byte lv;
					// A negative count skips everything, including the image.
					if ((lv = packet.getInStream().readByte()) > 391 - 392) {
						for (int i = 187 - 98 ^ 0x59; i < lv; i++) {
							Item ii;
							(ii = new Item()).groupId = ii.position = packet.getInStream().readByte();
							ii.extraValue = packet.getInStream().readShort();
							ii.itemId = packet.getInStream().readShort();
							ii.amount = packet.getInStream().readByte();
							ii.variant = packet.getInStream().readByte();
							ii.durability = packet.getInStream().readShort();
							ii.rank = packet.getInStream().readShort();
							ii.locked = packet.getInStream().readByte();
							ii.stage = packet.getInStream().readByte();
							ii.typeIndex = packet.getInStream().readByte();
							ii.statusIndex = packet.getInStream().readByte();
							ii.quality = packet.getInStream().readByte();
							ii.flagMode = packet.getInStream().readByte();
							ii.mode = packet.getInStream().readByte();
							ii.tag = packet.getInStream().readUTF();
							ii.subItems.removeAllElements();
							byte gemSize = packet.getInStream().readByte();
							for (int gi = 0x1b2 ^ 0x1b2; gi < gemSize; gi = (byte) (gi + (157 - 156))) {
								ItemRef ai = new ItemRef((short) packet.getInStream().readUnsignedByte(),
										packet.getInStream().readShort());
								ii.subItems.addElement(ai);
							}
							ii.flagFlip = (543 - 459 ^ 0x55) != 0;
							vector.addElement(ii);
						}
						byte iType = packet.getInStream().readByte();
						Image npcImage = null;
						int imgW = 877 - 378 ^ 0x1f3;
						int frameH = 0x3b5 ^ 0x3b5;
						// The default mode here is 1, where kind -22 uses 0. With an image
						// present, 3 frames give mode 3 and any other count gives 6.
						int endian = 0x23e ^ 0x23f;
						byte[] imgData = new byte[packet.getInStream().available()];
						while (packet.getInStream().available() > 0) {
							packet.getInStream().read(imgData, 501 - 359 ^ 0x8e, imgData.length);
						}
						if (imgData.length > 0) {
							npcImage = GameResources.createImageFromBytes(imgData);
							endian = (byte) (iType == 186 - 183 ? 351 - 329 ^ 0x15 : 516 - 301 ^ 0xd1);
							if (npcImage != null) {
								imgW = npcImage.getWidth();
								frameH = npcImage.getHeight() / iType;
							}
						}
						// The board selection is reset to the first entry before the items are
						// shown.
						Board.getInstance().selected = 614 - 614;
						Game.world.showNpcItems(npcIdx, vector, npcImage, iType, imgW, frameH, (byte) endian);
						return;
					}
					return;
				}
				case 16: {
					byte type = packet.getInStream().readByte();
					// maxP is sized by the item-type count from case 1. A stat index outside it,
					// or outside the tile table, throws and is caught below.
					int[] maxP = new int[Actor.itemTypeCount];
					long cash = 0L;
					try {
						// The type byte chooses which optional sections are present: 0 for cash
						// and stats, 1 for items, 2 for two record lists, 3 for step costs. The
						// two ints aW and aX are read for every type.
						if (type == 0) {
							cash = packet.getInStream().readLong();
							maxP[846 - 846] = 0x240 ^ 0x240;
							int statCount = packet.getInStream().readUnsignedByte();
							for (int i = 474 - 124 ^ 0x15e; i < statCount; i++) {
								int statIndex = packet.getInStream().readUnsignedByte();
								int statValue = packet.getInStream().readInt();
								WalkingSprite.tiles[statIndex].total = statValue;
								maxP[statIndex] = statValue;
							}
						}
						Vector vector = new Vector();
						if (type == 168 - 167) {
							short itemCount = packet.getInStream().readShort();
							for (int i = 305 - 32 ^ 0x111; i < itemCount; i++) {
								Item ii;
								(ii = new Item()).groupId = packet.getInStream().readByte();
								ii.extraValue = packet.getInStream().readShort();
								ii.itemId = packet.getInStream().readShort();
								ii.amount = packet.getInStream().readByte();
								ii.variant = packet.getInStream().readByte();
								ii.durability = packet.getInStream().readShort();
								ii.rank = packet.getInStream().readShort();
								ii.position = packet.getInStream().readByte();
								ii.levelCap = packet.getInStream().readByte();
								ii.minLevel = packet.getInStream().readByte();
								ii.locked = packet.getInStream().readByte();
								ii.typeIndex = packet.getInStream().readByte();
								ii.statusIndex = packet.getInStream().readByte();
								ii.quality = packet.getInStream().readByte();
								ii.flagMode = packet.getInStream().readByte();
								ii.mode = packet.getInStream().readByte();
								ii.tag = packet.getInStream().readUTF();
								ii.subItems.removeAllElements();
								ii.startTime = System.currentTimeMillis();
								ii.cooldown = packet.getInStream().readUnsignedShort();
								byte gemSize = packet.getInStream().readByte();
								for (int gi = 93 - 93; gi < gemSize; gi = (byte) (gi + (565 - 286 ^ 0x116))) {
									ItemRef ai = new ItemRef((short) packet.getInStream().readUnsignedByte(),
											packet.getInStream().readShort());
									ii.subItems.addElement(ai);
								}
								ii.slot = packet.getInStream().readByte();
								ii.flagFlip = (0x5a ^ 0x5b) != 0;
								vector.addElement(ii);
							}
						}
						Game.world.hero.aW = packet.getInStream().readInt();
						Vector vt = new Vector();
						if (type == (0x14 ^ 0x16)) {
							byte recCount = packet.getInStream().readByte();
							for (int i = 604 - 604; i < recCount; i++) {
								RenderItem rec;
								(rec = new RenderItem()).cost = packet.getInStream().readShort();
								packet.getInStream().readByte();
								rec.state = packet.getInStream().readByte();
								rec.type = packet.getInStream().readByte();
								rec.description = packet.getInStream().readUTF();
								rec.name = packet.getInStream().readUTF();
								rec.rank = packet.getInStream().readByte();
								vt.addElement(rec);
							}
							// Timed records use a different layout from the first list: two bytes
							// are dropped and an int amount is added. Their expiry is stamped with
							// the current time.
							byte timedCount = packet.getInStream().readByte();
							for (int i = 476 - 129 ^ 0x15b; i < timedCount; i++) {
								RenderItem rec;
								(rec = new RenderItem()).cost = packet.getInStream().readShort();
								packet.getInStream().readByte();
								rec.state = packet.getInStream().readByte();
								rec.description = packet.getInStream().readUTF();
								packet.getInStream().readByte();
								rec.name = packet.getInStream().readUTF();
								rec.amount = packet.getInStream().readInt();
								rec.expiry = System.currentTimeMillis();
								rec.rank = packet.getInStream().readByte();
								vt.addElement(rec);
							}
						}
						if (type == (0x19c ^ 0x19f)) {
							WalkingSprite.stepCosts = new short[packet.getInStream().readByte()];
							for (int i = 120 - 120; i < WalkingSprite.stepCosts.length; i++) {
								WalkingSprite.stepCosts[i] = packet.getInStream().readShort();
							}
						}
						Game.world.hero.aX = packet.getInStream().readInt();
						Game.world.setInventory(cash, maxP, vector, vt, type);
						return;
					} catch (Exception ex) {
						new StringBuffer(strings[1225 - 391 - (0xcc ^ 0x3ff)]).append(type)
								.append(ex.toString()).toString();
						return;
					}
				}
				case 17:
					try {
						FrameData3 pktData;
						(pktData = new FrameData3()).width = packet.getInStream().readShort();
						pktData.height = packet.getInStream().readShort();
						pktData.type = packet.getInStream().readByte();
						pktData.duration = packet.getInStream().readInt();
						pktData.flags = packet.getInStream().readByte();
						// The part count comes first, then each part's flags, x, y, width and
						// height.
						pktData.parts = new FrameData2[packet.getInStream().readByte()];
						for (int i = 492 - 452 ^ 0x28; i < pktData.parts.length; i++) {
							pktData.parts[i] = new FrameData2();
							pktData.parts[i].flags = packet.getInStream().readByte();
							String info = new StringBuffer(String.valueOf(pktData.parts[i].flags))
									.append(strings[(261 - 173 ^ 0x192) - (0x7e ^ 0x9d) ^ 677 - 443])
									.toString();
							pktData.parts[i].x = packet.getInStream().readShort();
							String info1 = new StringBuffer(String.valueOf(info)).append(pktData.parts[i].x)
									.append(strings[1630 - 898 - (1248 - 910) ^ (0x17e ^ 0xf9)]).toString();
							pktData.parts[i].y = packet.getInStream().readShort();
							String info2 = new StringBuffer(String.valueOf(info1)).append(pktData.parts[i].y)
									.append(strings[(0x3e7 ^ 0x18b) - (0x339 ^ 0x166)]).toString();
							pktData.parts[i].width = packet.getInStream().readShort();
							String info3 = new StringBuffer(String.valueOf(info2)).append(pktData.parts[i].width)
									.append(strings[(621 - 287 ^ 0xbb) - (0x27f ^ 0x3d1) ^ (8 ^ 0x42)])
									.toString();
							pktData.parts[i].height = packet.getInStream().readShort();
							new StringBuffer(String.valueOf(info3)).append(pktData.parts[i].height)
									.append(strings[(0x3c6 ^ 0x24b) - (131 - 53 ^ 0x1ce)]).toString();
						}
						// Up to three trailing bytes are optional, each read only if data remains.
						// The middle one is dropped.
						if (packet.getInStream().available() > 0) {
							pktData.pivotX = packet.getInStream().readByte();
						}
						if (packet.getInStream().available() > 0) {
							packet.getInStream().readByte();
						}
						if (packet.getInStream().available() > 0) {
							pktData.pivotY = packet.getInStream().readByte();
						}
						Game.world.addAnimation(pktData);
						return;
					} catch (Exception ex) {
						new StringBuffer(strings[(508 - 222 ^ 0x10) - (0x3b6 ^ 0x3b0) ^ 480 - 218])
								.append(ex.toString()).toString();
						return;
					}
				case 18: {
					short iId = packet.getInStream().readShort();
					Item ii;
					(ii = new Item()).position = ii.groupId = packet.getInStream().readByte();
					ii.unitCount = packet.getInStream().readShort();
					ii.extraValue = packet.getInStream().readShort();
					ii.itemId = packet.getInStream().readShort();
					ii.amount = packet.getInStream().readByte();
					ii.variant = packet.getInStream().readByte();
					ii.rank = packet.getInStream().readShort();
					ii.durability = packet.getInStream().readShort();
					Game.world.putItem(iId, ii);
					return;
				}
				case 19: {
					short askId = packet.getInStream().readShort();
					short askAction = packet.getInStream().readShort();
					short orgIID = (short) packet.getInStream().readUnsignedByte();
					short newIID = packet.getInStream().readShort();
					Game.world.askItemChange(askId, askAction, orgIID, newIID);
					return;
				}
				case 20: {
					// The amount byte precedes the id on the wire; the call takes the id first.
					byte nums = packet.getInStream().readByte();
					short iId = packet.getInStream().readShort();
					Game.world.setItemAmount(iId, nums);
					return;
				}
				case 21: {
					Item ii;
					(ii = new Item()).extraValue = packet.getInStream().readShort();
					ii.rank = packet.getInStream().readShort();
					ii.position = packet.getInStream().readByte();
					ii.cooldown = packet.getInStream().readUnsignedShort();
					ii.subItems.removeAllElements();
					byte gemSize = packet.getInStream().readByte();
					// Each gem entry is an unsigned byte and a short; the gem list is cleared
					// before they are read.
					for (int gi = 659 - 659; gi < gemSize; gi = (byte) (gi + (746 - 745))) {
						ItemRef ai = new ItemRef((short) packet.getInStream().readUnsignedByte(),
								packet.getInStream().readShort());
						ii.subItems.addElement(ai);
					}
					ii.amount = packet.getInStream().readByte();
					// mode is optional and keeps its default when absent.
					try {
						ii.mode = packet.getInStream().readByte();
					} catch (Exception ex) {
					}
					Game.world.updateItem(ii);
					return;
				}
				case 22: {
					short askId = packet.getInStream().readShort();
					byte dir = packet.getInStream().readByte();
					short nums = packet.getInStream().readShort();
					int amount = packet.getInStream().readInt();
					// The trailing byte is optional and is 0 when absent.
					int extra = 454 - 347 ^ 0x6b;
					try {
						extra = packet.getInStream().readByte();
					} catch (Exception ex) {
					}
					Game.world.askAmount(askId, dir, nums, amount, extra);
					return;
				}
				case 23: {
					byte subtype;
					// Subtypes 0 to 4 are tested one after another without returning in between.
					// subtype holds one value, so only the matching block runs.
					if ((subtype = packet.getInStream().readByte()) == 0) {
						byte streamLength;
						byte[] stream = new byte[streamLength = packet.getInStream().readByte()];
						for (int i = 227 - 54 ^ 0xad; i < streamLength; i++) {
							stream[i] = packet.getInStream().readByte();
						}
						Game.world.setItemBytes(stream);
					}
					if (subtype == 165 - 164) {
						byte newLev = packet.getInStream().readByte();
						Board.getInstance().listLevel = newLev;
						Vector vector = new Vector();
						short iSize = packet.getInStream().readShort();
						for (int i = 0x39f ^ 0x39f; i < iSize; i++) {
							Item ii;
							(ii = new Item()).flagFlip = 511 - 510 != 0;
							ii.showStats = (277 - 107 ^ 0xab) != 0;
							short itemId = packet.getInStream().readShort();
							// A level byte of -1 means each item's group and position come from
							// levelFromId on its id; otherwise every item uses the given level.
							if (newLev == 854 - 855) {
								ii.groupId = (byte) levelFromId(itemId);
							} else {
								ii.groupId = newLev;
							}
							ii.itemId = itemId;
							ii.position = (byte) (newLev == (0x2bb ^ 0xfffffd44) ? levelFromId(itemId) : (int) newLev);
							ProfileRecord ei = GameResources.findTemplate(itemId);
							ii.variant = (byte) ei.optionId;
							ii.rank = ei.rankType;
							vector.addElement(ii);
						}
						try {
							// sizeMode is set to 2 first, so it stays 2 when the optional byte is
							// missing.
							Item.sizeMode = (byte) (594 - 199 ^ 0x189);
							Item.sizeMode = packet.getInStream().readByte();
						} catch (Exception e) {
						}
						Game.world.showItemCatalog(vector);
					}
					try {
						if (subtype == (0x3c8 ^ 0x3ca)) {
							Vector vector = new Vector();
							byte forgeSize = packet.getInStream().readByte();
							for (int i = 0x1e1 ^ 0x1e1; i < forgeSize; i++) {
								Item ii = new Item();
								byte lv1 = packet.getInStream().readByte();
								ii.extraValue = packet.getInStream().readShort();
								short itemId;
								// Negative ids are shifted up by 256, so -56 becomes 200.
								if ((itemId = packet.getInStream().readShort()) < 0) {
									itemId += 421 - 191 ^ 0x1e6;
								}
								ii.groupId = lv1;
								ii.itemId = itemId;
								ii.amount = packet.getInStream().readByte();
								ii.variant = packet.getInStream().readByte();
								ii.durability = packet.getInStream().readShort();
								ii.rank = packet.getInStream().readShort();
								ii.position = lv1;
								vector.addElement(ii);
							}
							Game.world.showForgeList(vector);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (subtype == (376 - 265 ^ 0x6c)) {
						Game.world.onPacket23();
					}
					if (subtype == (0x5d ^ 0x59)) {
						byte l;
						// The array holds the l counted bytes plus two trailing bytes at indexes l
						// and l+1, so with l of 3 it has 5 slots.
						byte _data[] = new byte[(l = packet.getInStream().readByte()) + (462 - 460)];
						for (int i = 292 - 1 ^ 0x123; i < l; i++) {
							_data[i] = packet.getInStream().readByte();
						}
						_data[l] = packet.getInStream().readByte();
						_data[l + (0x359 ^ 0x358)] = packet.getInStream().readByte();
						Game.world.setItemBytesExt(_data);
						return;
					}
					return;
				}
				case 24:
					Game.closeDialog();
					return;
				case 25: {
					int dataCount = packet.getInStream().readUnsignedByte();
					// The old registry entries are cleared, and the new ones are keyed by the
					// decimal text of their position, 0, 1 and so on.
					ProfileRecord.registry.clear();
					for (int i = 467 - 467; i < dataCount; i++) {
						ProfileRecord.registry.put(new StringBuffer(String.valueOf(i)).toString(),
								new ItemDef((short) packet.getInStream().readUnsignedByte(),
										packet.getInStream().readUTF(),
										packet.getInStream().readByte(),
										packet.getInStream().readByte()));
					}
					byte pairCount = packet.getInStream().readByte();
					for (int i = 0x318 ^ 0x318; i < pairCount; i++) {
						GameResources.pool[i] = new ShortPair(packet.getInStream().readShort(),
								packet.getInStream().readShort());
					}
					// Exactly five weights follow.
					for (int i = 939 - 939; i < (587 - 476 ^ 0x6a); i++) {
						GameResources.weights[i] = packet.getInStream().readByte();
					}
					short recCount;
					// Records are placed at the index each one carries, not in arrival order, and
					// the array has one extra slot so ids from 0 to recCount fit. Each record has
					// its own try that prints and continues. The finished array is appended to
					// templates rather than replacing earlier ones.
					ProfileRecord recs[] = new ProfileRecord[(recCount = packet.getInStream().readShort()) + (199 - 198)];
					for (int i = 279 - 279; i < recCount; i++) {
						short pV = packet.getInStream().readShort();
						try {
							recs[pV] = new ProfileRecord();
							recs[pV].index = pV;
							recs[pV].name = packet.getInStream().readUTF();
							recs[pV].type = packet.getInStream().readByte();
							recs[pV].value = packet.getInStream().readByte();
							packet.getInStream().readByte();
							recs[pV].attack = packet.getInStream().readByte();
							recs[pV].optionId = packet.getInStream().readByte();
							recs[pV].rankType = packet.getInStream().readShort();
							for (int j = 0x333 ^ 0x333; j < 659 - 649; j++) {
								recs[pV].values[j] = packet.getInStream().readShort();
							}
							recs[pV].count = packet.getInStream().readInt();
							recs[pV].kind = packet.getInStream().readByte();
							recs[pV].level = packet.getInStream().readByte();
							recs[pV].iconId = packet.getInStream().readShort();
							recs[pV].slot = packet.getInStream().readShort();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					GameResources.templates.addElement(recs);
					short shopCount = packet.getInStream().readShort();
					GameResources.entities.removeAllElements();
					for (int i = 0x2d9 ^ 0x2d9; i < shopCount; i++) {
						ItemData ii;
						(ii = new ItemData()).goldValue = packet.getInStream().readShort();
						ii.weight = packet.getInStream().readByte();
						ii.quantity = packet.getInStream().readInt();
						ii.name = packet.getInStream().readUTF();
						// The last character of the name is parsed as a number. A value of 4 or
						// more, with quality other than 4, gives a durability of that number minus
						// 4, so a name ending in 6 gives 2. A non-digit is ignored.
						String suff = ii.name.substring(ii.name.length() - (517 - 183 ^ 0x14f));
						ii.description = packet.getInStream().readUTF();
						ii.quality = packet.getInStream().readByte();
						try {
							int val1;
							if ((val1 = Integer.parseInt(suff)) >= 357 - 353 && ii.quality != (339 - 71 ^ 0x108)) {
								ii.durability = (byte) (val1 - (911 - 907));
							}
						} catch (Exception e) {
						}
						ii.equipped = packet.getInStream().readBoolean();
						ii.rank = packet.getInStream().readByte();
						ii.count = packet.getInStream().readByte();
						GameResources.entities.addElement(ii);
					}
					// The second item list reads value and weight as unsigned bytes and replaces
					// the previous list.
					int epShopCount = packet.getInStream().readUnsignedByte();
					GameResources.items.removeAllElements();
					for (int i = 980 - 980; i < epShopCount; i++) {
						ItemData _epShop;
						(_epShop = new ItemData()).goldValue = (short) packet.getInStream().readUnsignedByte();
						_epShop.weight = (short) packet.getInStream().readUnsignedByte();
						_epShop.quantity = packet.getInStream().readInt();
						_epShop.name = packet.getInStream().readUTF();
						_epShop.description = packet.getInStream().readUTF();
						_epShop.count = packet.getInStream().readByte();
						_epShop.category = packet.getInStream().readByte();
						_epShop.equipped = packet.getInStream().readBoolean();
						_epShop.damage = packet.getInStream().readShort();
						GameResources.items.addElement(_epShop);
					}
					return;
				}
				case 26: {
					int sheetCount;
					// The handler array is recreated at the given size, dropping any handlers set
					// earlier.
					GameResources.handlers = new MonsterSheet[sheetCount = packet.getInStream().readUnsignedByte()];
					short resourceLength;
					byte resources[] = new byte[resourceLength = packet.getInStream().readShort()];
					packet.getInStream().read(resources);
					GameResources.loadBundleImages(resources);
					// Each later section has its own try, so a failure skips the rest of that
					// section and the sections after it are still attempted.
					try {
						short resCount;
						byte itemResources[][] = new byte[resCount = (short) packet.getInStream().readUnsignedByte()][];
						for (int i = 478 - 478; i < resCount; i++) {
							itemResources[i] = new byte[packet.getInStream().readShort()];
							packet.getInStream().read(itemResources[i]);
						}
						CachedSprite.loadFrames(itemResources);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						short resLen = (short) packet.getInStream().readUnsignedByte();
						for (int i = 340 - 340; i < resLen; i++) {
							short mapId = packet.getInStream().readShort();
							byte data[] = new byte[packet.getInStream().readShort()];
							packet.getInStream().read(data);
							SpriteData mapInfo = new SpriteData(data, mapId);
							// Cache keys are the decimal text of mapId.
							PetSprite.cache.put(new StringBuffer().append(mapId).toString(), mapInfo);
						}
					} catch (Exception e) {
					}
					try {
						short resLen = packet.getInStream().readShort();
						for (int i = 370 - 370; i < resLen; i++) {
							short resId = packet.getInStream().readShort();
							byte data[] = new byte[packet.getInStream().readShort()];
							packet.getInStream().read(data);
							FrameData fd = new FrameData(resId, data);
							AnimatedSprite.cache.put(new StringBuffer(String.valueOf(resId)).toString(), fd);
						}
					} catch (Exception e) {
					}
					// cq and cr get one 4-byte row per entry. On failure both are replaced by one
					// built-in 4-byte row each, discarding any rows already read.
					try {
						byte ls;
						Actor.cq = new byte[ls = packet.getInStream().readByte()][];
						Actor.cr = new byte[ls][];
						for (int i = 0x29a ^ 0x29a; i < ls; i++) {
							Actor.cq[i] = new byte[0x2b8 ^ 0x2bc];
							Actor.cr[i] = new byte[0x367 ^ 0x363];
							for (int m = 606 - 190 ^ 0x1a0; m < (0x237 ^ 0x233); m++) {
								Actor.cq[i][m] = packet.getInStream().readByte();
							}
							for (int m = 0x259 ^ 0x259; m < (0x103 ^ 0x107); m++) {
								Actor.cr[i][m] = packet.getInStream().readByte();
							}
						}
					} catch (Exception h) {
						byte[][] defaultCq = new byte[447 - 446][];
						byte[] cqRow = new byte[348 - 328 ^ 0x10];
						cqRow[331 - 112 ^ 0xd9] = (byte) (0x363 ^ 0x364);
						cqRow[50 - 47] = (byte) (0x189 ^ 0xfffffe70);
						defaultCq[0x44 ^ 0x44] = cqRow;
						Actor.cq = defaultCq;
						byte[][] defaultCr = new byte[414 - 413][];
						byte[] crRow = new byte[689 - 344 ^ 0x15d];
						crRow[590 - 433 ^ 0x9d] = (byte) (0x27a ^ 0xfffffd96);
						crRow[0x10c ^ 0x10d] = (byte) (921 - 936);
						crRow[383 - 62 ^ 0x143] = (byte) (380 - 446 ^ 0x4f);
						crRow[701 - 490 ^ 0xd0] = (byte) (241 - 407 ^ 0xab);
						defaultCr[572 - 572] = crRow;
						Actor.cr = defaultCr;
					}
					// cs, ct and cu each take two length-prefixed rows. A failure replaces the
					// whole table with two 1-byte zero rows.
					try {
						for (int i = 0x3ac ^ 0x3ac; i < (0x22b ^ 0x229); i++) {
							byte ls = packet.getInStream().readByte();
							Actor.cs[i] = new byte[ls];
							for (int m = 0x78 ^ 0x78; m < ls; m++) {
								Actor.cs[i][m] = packet.getInStream().readByte();
							}
						}
					} catch (Exception h) {
						byte[][] defaultCs = new byte[0xac ^ 0xae][];
						defaultCs[822 - 488 ^ 0x14e] = new byte[777 - 278 ^ 0x1f2];
						defaultCs[344 - 236 ^ 0x6d] = new byte[814 - 419 ^ 0x18a];
						Actor.cs = defaultCs;
					}
					try {
						for (int i = 192 - 192; i < (0x2e9 ^ 0x2eb); i++) {
							byte ls = packet.getInStream().readByte();
							Actor.ct[i] = new byte[ls];
							for (int m = 841 - 841; m < ls; m++) {
								Actor.ct[i][m] = packet.getInStream().readByte();
							}
						}
					} catch (Exception h) {
						byte[][] defaultCt = new byte[565 - 486 ^ 0x4d][];
						defaultCt[793 - 382 ^ 0x19b] = new byte[0x3cb ^ 0x3ca];
						defaultCt[0x12c ^ 0x12d] = new byte[588 - 587];
						Actor.ct = defaultCt;
					}
					try {
						for (int i = 89 - 70 ^ 0x13; i < (229 - 59 ^ 0xa8); i++) {
							byte ls = packet.getInStream().readByte();
							Actor.cu[i] = new byte[ls];
							for (int m = 313 - 162 ^ 0x97; m < ls; m++) {
								Actor.cu[i][m] = packet.getInStream().readByte();
							}
						}
						// Both the normal end and the fallback path return here, which ends the
						// case.
						return;
					} catch (Exception h) {
						byte[][] defaultCu = new byte[393 - 68 ^ 0x147][];
						defaultCu[486 - 113 ^ 0x175] = new byte[0x252 ^ 0x253];
						defaultCu[414 - 378 ^ 0x25] = new byte[0xef ^ 0xee];
						Actor.cu = defaultCu;
						return;
					}
				}
				case 27: {
					short id = packet.getInStream().readShort();
					String text = packet.getInStream().readUTF();
					Game.world.showSpeech(id, text);
					return;
				}
				case 28: {
					short id = packet.getInStream().readShort();
					Game.world.onPacket28(id);
					return;
				}
				case 30: {
					short scriptid = packet.getInStream().readShort();
					short npcObjId = packet.getInStream().readShort();
					int value = packet.getInStream().readInt();
					Game.world.runScript(scriptid, npcObjId, value);
					return;
				}
				case 32: {
					short skillId = packet.getInStream().readShort();
					byte skillCount;
					NamedValue[] ilskill = new NamedValue[skillCount = packet.getInStream().readByte()];
					for (int i = 0x116 ^ 0x116; i < skillCount; i++) {
						ilskill[i] = new NamedValue();
						ilskill[i].label = packet.getInStream().readUTF();
						ilskill[i].index = packet.getInStream().readInt();
					}
					// The two trailing fields are present only when the id is the hero's own.
					if (skillId == Game.world.hero.objectId) {
						Game.world.hero.N = packet.getInStream().readByte();
						Game.world.hero.aS = packet.getInStream().readShort();
					}
					Game.world.onPacket32(skillId, ilskill);
					return;
				}
				case 33: {
					short skillId = packet.getInStream().readShort();
					byte skillLevel = packet.getInStream().readByte();
					// Left-to-right argument evaluation reads the two ints in parameter order.
					Game.world.setSkillValues(skillId, skillLevel, packet.getInStream().readInt(), packet.getInStream().readInt());
					return;
				}
				case 34:
					Game.closeDialog();
					return;
				case 35:
					// f, h and i are recreated with a leading dimension of 1, and only that slice
					// is filled, 15 rows by 11 columns, row by row. j is one row of 15. g and b
					// are plain 15 by 11. e has 5 length-prefixed rows.
					MapData.f = new short[452 - 284 ^ 0xa9][353 - 163 ^ 0xb1][436 - 251 ^ 0xb2];
					for (int i = 118 - 118; i < 228 - 213; i++) {
						for (int j = 0x39b ^ 0x39b; j < (541 - 461 ^ 0x5b); j++) {
							MapData.f[889 - 889][i][j] = packet.getInStream().readShort();
						}
					}
					MapData.h = new int[159 - 15 ^ 0x91][706 - 691][282 - 271];
					for (int i = 688 - 688; i < (507 - 295 ^ 0xdb); i++) {
						for (int j = 880 - 880; j < (841 - 404 ^ 0x1be); j++) {
							// Values are scaled by 100, so 25 becomes 2500.
							MapData.h[187 - 187][i][j] = packet.getInStream().readShort() * (1080 - 980);
						}
					}
					MapData.j = new short[0x21c ^ 0x21d][0x2e ^ 0x21];
					for (int i = 0x3f ^ 0x3f; i < 134 - 119; i++) {
						MapData.j[0x335 ^ 0x335][i] = packet.getInStream().readShort();
					}
					MapData.i = new short[247 - 130 ^ 0x74][0x263 ^ 0x26c][0x22f ^ 0x224];
					for (int i = 0xb5 ^ 0xb5; i < (0x1be ^ 0x1b1); i++) {
						for (int j = 0x106 ^ 0x106; j < (904 - 483 ^ 0x1ae); j++) {
							MapData.i[818 - 496 ^ 0x142][i][j] = (short) packet.getInStream().readUnsignedByte();
						}
					}
					MapData.g = new short[171 - 156][76 - 73 ^ 8];
					for (int i = 326 - 48 ^ 0x116; i < 45 - 30; i++) {
						for (int j = 0x3ca ^ 0x3ca; j < 367 - 356; j++) {
							MapData.g[i][j] = packet.getInStream().readShort();
						}
					}
					MapData.b = new byte[0x146 ^ 0x149][0x3c1 ^ 0x3ca];
					for (int i = 0x1fc ^ 0x1fc; i < 460 - 445; i++) {
						for (int j = 0x389 ^ 0x389; j < (0x32f ^ 0x324); j++) {
							MapData.b[i][j] = packet.getInStream().readByte();
						}
					}
					MapData.e = new byte[0x3da ^ 0x3df][];
					for (int i = 898 - 898; i < 330 - 325; i++) {
						MapData.e[i] = new byte[packet.getInStream().readByte()];
						for (int m = 322 - 177 ^ 0x91; m < MapData.e[i].length; m++) {
							MapData.e[i][m] = packet.getInStream().readByte();
						}
					}
					return;
				case 36:
					Game.closeDialog();
					return;
				case 37: {
					String lPsw = packet.getInStream().readUTF();
					String saveFlag;
					// An empty link means the text is only shown. Otherwise a three-entry dialog
					// offers the link: the first two entries share one action and the third
					// cancels.
					if ((saveFlag = packet.getInStream().readUTF()).equals("")) {
						Game.showMessage(lPsw);
						return;
					}
					Game.world.linkShown = 947 - 946 != 0;
					ExitToUrl act = new ExitToUrl(this, saveFlag);
					Game.messageDialog.selected = 494 - 494 != 0;
					Game.messageDialog.loadText(lPsw,
							new MenuItem(strings[(1195 - 368 ^ 0xca) - (997 - 239 ^ 0x116)], act),
							new MenuItem("", act),
							new MenuItem(strings[121 - 26 ^ (0xc9 ^ 0x84)], new UrlPromptCancelAction(this)));
					Game.popup = Game.messageDialog;
					return;
				}
				case 38: {
					String text = packet.getInStream().readUTF();
					Camera.notices.addElement(text);
					return;
				}
				case 39: {
					String para = packet.getInStream().readUTF();
					boolean bOK = packet.getInStream().readBoolean();
					String str = packet.getInStream().readUTF();
					String f_2 = packet.getInStream().readUTF();
					// When the flag is false, a fixed message is shown and nothing is started.
					// Otherwise the first string is str plus para, the second is a fixed prefix
					// plus f_2, and both are passed with the two callbacks.
					if (!bOK) {
						Game.showMessage(strings[(0x3e0 ^ 0x1db) - (1032 - 646) ^ (437 - 233 ^ 0x66)]);
						return;
					}
					GameMidlet.runAsync(new StringBuffer(String.valueOf(str)).append(para).toString(),
							new StringBuffer(strings[384 - 297 - (628 - 454 ^ 0xed)]).append(f_2).toString(),
							new LogTask(this, para), new ShowNoticeAction(this));
					return;
				}
				case 48:
					Game.world.onPacket48(packet.getInStream().readShort());
					return;
				case 49:
					Game.world.readPacket49(packet);
					return;
				case 50:
					Game.world.readStackEquipReply(packet);
					return;
				case 51:
					Game.world.readSkillUseReply(packet);
					return;
				case 52:
					Camera.onPacket52();
					return;
				case 54:
					return;
				case 56:
					return;
				case 57:
					return;
				case 58: {
					byte count;
					int np[] = new int[count = packet.getInStream().readByte()];
					for (int i = 0x264 ^ 0x264; i < count; i++) {
						np[i] = packet.getInStream().readShort();
					}
					return;
				}
				case 59:
					Game.showMessage(packet.getInStream().readUTF());
					return;
				case 60:
					Game.world.readPacket60(packet);
					return;
				case 61: {
					short first = packet.getInStream().readShort();
					short second = packet.getInStream().readShort();
					FrameData2 fd;
					(fd = new FrameData2()).flags = packet.getInStream().readByte();
					// x is a single byte here, while y, width and height are shorts.
					fd.x = packet.getInStream().readByte();
					fd.y = packet.getInStream().readShort();
					fd.width = packet.getInStream().readShort();
					fd.height = packet.getInStream().readShort();
					Game.world.setFrame(first, second, fd);
					return;
				}
				case 62:
					Camera.readMarket(packet);
					return;
				case 64: {
					FrameData2[] frames = new FrameData2[packet.getInStream().readByte()];
					for (int i = 0x2f7 ^ 0x2f7; i < frames.length; i++) {
						frames[i] = new FrameData2();
						frames[i].flags = packet.getInStream().readByte();
						frames[i].x = packet.getInStream().readByte();
						frames[i].y = packet.getInStream().readShort();
						frames[i].width = packet.getInStream().readShort();
						frames[i].height = packet.getInStream().readShort();
					}
					return;
				}
				case 65:
					Game.world.showEnhanceResult(packet.getInStream().readShort(), (int) packet.getInStream().readByte(),
							(int) packet.getInStream().readByte());
					return;
				case 66: {
					byte action;
					// Action values route as follows: 0 to j with a short, -2 to a fixed message,
					// 1 to k, -1 to l, 2 to a with a flag byte before the short, 3 to t, 4 to s, 5
					// to r. Other values are ignored.
					if ((action = packet.getInStream().readByte()) == 0) {
						Game.world.j(packet.getInStream().readShort());
						return;
					}
					if (action == (0x2b0 ^ 0xfffffd4e)) {
						Game.showMessage(strings[943 - 691 - (0x86 ^ 0x2a) ^ (0x1f6 ^ 0x1a3)]);
						return;
					}
					if (action == 332 - 331) {
						Game.world.k(packet.getInStream().readShort());
						return;
					}
					if (action == 152 - 153) {
						Game.world.l(packet.getInStream().readShort());
						return;
					}
					if (action == (0x3a2 ^ 0x3a0)) {
						byte flag = packet.getInStream().readByte();
						Game.world.a(packet.getInStream().readShort(), packet, flag);
						return;
					}
					if (action == (577 - 82 ^ 0x1ec)) {
						Game.world.t();
						return;
					}
					if (action == (800 - 463 ^ 0x155)) {
						Game.world.s();
						return;
					}
					if (action == (0x1e1 ^ 0x1e4)) {
						Game.world.r();
						return;
					}
					return;
				}
				case 67:
					Game.world.onPacket67((int) packet.getInStream().readShort(), (int) packet.getInStream().readByte(),
							packet.getInStream().readShort());
					return;
				case 68:
					// The dialog is closed after the world handles the id.
					Game.world.onPacket68(packet.getInStream().readShort());
					Game.closeDialog();
					return;
				case 69:
					Game.world.onPacket69(packet.getInStream().readShort());
					Game.closeDialog();
					return;
				case 71: {
					packet.getInStream().readByte();
					short id = packet.getInStream().readShort();
					// The first byte is dropped. The mode defaults to 0 when the last byte is
					// absent.
					int iMode = 394 - 19 ^ 0x177;
					try {
						iMode = packet.getInStream().readByte();
					} catch (Exception ex) {
					}
					Game.world.onPacket71(id, (byte) iMode);
					return;
				}
				case 72:
					Game.showMessage(strings[(708 - 330 ^ 0x32) - (840 - 411 ^ 0xeb)]);
					return;
				case 73:
					Camera.readPacket73(packet);
					return;
				case 76:
					Camera.readPacket76(packet);
					return;
				case 77:
					Game.showMessage(packet.getInStream().readUTF());
					return;
				case 78: {
					short id = packet.getInStream().readShort();
					Game.world.onPacket78(id);
					return;
				}
				case 80:
					// Each slot's four arrays share one length. The first is filled from bytes and
					// the other three from shorts, each array read in full before the next.
					GameResources.slots = new IntTables[packet.getInStream().readByte()];
					for (int i = 765 - 765; i < GameResources.slots.length; i++) {
						GameResources.slots[i] = new IntTables();
						byte len = packet.getInStream().readByte();
						GameResources.slots[i].first = new int[len];
						for (int j = 0x2f8 ^ 0x2f8; j < GameResources.slots[i].first.length; j++) {
							GameResources.slots[i].first[j] = packet.getInStream().readByte();
						}
						GameResources.slots[i].second = new int[len];
						for (int j = 200 - 129 ^ 0x47; j < GameResources.slots[i].second.length; j++) {
							GameResources.slots[i].second[j] = packet.getInStream().readShort();
						}
						GameResources.slots[i].third = new int[len];
						for (int j = 0x315 ^ 0x315; j < GameResources.slots[i].third.length; j++) {
							GameResources.slots[i].third[j] = packet.getInStream().readShort();
						}
						GameResources.slots[i].fourth = new int[len];
						for (int j = 0x21e ^ 0x21e; j < GameResources.slots[i].fourth.length; j++) {
							GameResources.slots[i].fourth[j] = packet.getInStream().readShort();
						}
					}
					return;
				case 81:
					Game.showMessage(strings[0x3c2 ^ 0x2c9 ^ (521 - 388 ^ 0x18d)]);
					return;
				case 82:
					// Any popup is cleared. The countdown byte is read and the timer started only
					// when no countdown is running, that is, when bQ is at or below 0.
					Game.popup = null;
					if (Game.world.hero.bQ <= 0) {
						Game.world.hero.bQ = packet.getInStream().readByte();
						Game.world.hero.cg = Game.world.hero.bQ;
						Game.world.hero.countdownStartTime = System.currentTimeMillis();
						return;
					}
					return;
				case 83:
					Game.world.readPacket83(packet);
					return;
				case 85:
					Game.showMessage(strings[(533 - 409 ^ 0x11b) - (556 - 201)]);
					return;
				case 86: {
					byte askType;
					// Ask type 1 sets a fixed value in bP, type 0 clears the ask, and type 2 reads
					// bP from the stream. Types 1 and 2 drop one byte before their fields.
					if ((askType = packet.getInStream().readByte()) == (814 - 319 ^ 0x1ee)) {
						Game.world.hero.askStartTime = System.currentTimeMillis();
						packet.getInStream().readByte();
						Actor.bP = 0x300 ^ 0x6a0;
						Actor.askText = packet.getInStream().readUTF();
						return;
					}
					if (askType == 0) {
						Game.world.hero.askStartTime = 0L;
						Actor.bP = 327 - 327;
						Actor.askText = "";
						return;
					}
					if (askType == (0x3a9 ^ 0x3ab)) {
						packet.getInStream().readByte();
						Game.world.hero.askStartTime = System.currentTimeMillis();
						Actor.bP = packet.getInStream().readInt();
						Actor.askText = packet.getInStream().readUTF();
						return;
					}
					return;
				}
				case 87:
					Game.world.readPrizeBoard(packet);
					return;
				case 89:
					Game.world.readPacket89(packet);
					return;
				case 90:
					Game.world.readPacket90(packet);
					return;
				case 91:
					return;
				case 92:
					Game.world.readPacket92(packet);
					return;
				case 94:
					Game.world.readMapCommandReply(packet);
					return;
				case 95: {
					short srcActor = packet.getInStream().readShort();
					short dstActor = packet.getInStream().readShort();
					byte result = packet.getInStream().readByte();
					Game.world.showActorResult(srcActor, dstActor, result);
					return;
				}
				case 100:
					Camera.readMonsterType(packet);
					return;
				case 101:
					Game.world.readRecordReply(packet);
					return;
				case 102:
					// Opens list page category 0 under a fixed title.
					Camera.readListPage(packet, 0x372 ^ 0x372,
							strings[721 - 347 - (448 - 170 ^ 0x1a5) ^ (0x290 ^ 0x252)]);
					return;
				case 103:
					Game.world.readPacket103(packet);
					return;
				case 104:
					try {
						// The byte after the one passed on is read and dropped.
						Camera.onPacket104((int) packet.getInStream().readByte());
						packet.getInStream().readByte();
						int unusedFlag = 0x3ac ^ 0x3ac;
						return;
					} catch (Exception ex) {
						new StringBuffer(strings[(0x33a ^ 0x2be) - (787 - 677) ^ 1217 - 939])
								.append(ex.toString()).toString();
						return;
					}
				case 105: {
					// width sets the row shape for all three tables. Each row holds width times 3
					// shorts, and after every third short, starting with the first, comes one
					// string stored at index k/3. With width 2, a row reads short, string, short,
					// short, short, string, short, short.
					byte width = packet.getInStream().readByte();
					byte groupCount;
					GameResources.shortTable3 = new short[groupCount = packet.getInStream().readByte()][][];
					GameResources.stringTable3 = new String[groupCount][][];
					for (int i = 0xfd ^ 0xfd; i < groupCount; i++) {
						byte rowCount = packet.getInStream().readByte();
						GameResources.shortTable3[i] = new short[rowCount][];
						GameResources.stringTable3[i] = new String[rowCount][];
						for (int j = 0x1b9 ^ 0x1b9; j < rowCount; j++) {
							GameResources.shortTable3[i][j] = new short[width * (396 - 204 ^ 0xc3)];
							GameResources.stringTable3[i][j] = new String[width];
							for (int k = 679 - 292 ^ 0x183; k < width * (0x3b1 ^ 0x3b2); k++) {
								GameResources.shortTable3[i][j][k] = packet.getInStream().readShort();
								if (k % (142 - 139) == 0) {
									GameResources.stringTable3[i][j][k / (105 - 80 ^ 0x1a)] = packet.getInStream().readUTF();
								}
							}
						}
					}
					byte lineCount;
					// Each line is width shorts followed by one more short, kept in aN.
					Camera.aO = new short[lineCount = packet.getInStream().readByte()][];
					Camera.aN = new short[lineCount];
					for (int i = 0x74 ^ 0x74; i < lineCount; i++) {
						Camera.aO[i] = new short[width];
						for (int j = 311 - 311; j < width; j++) {
							Camera.aO[i][j] = packet.getInStream().readShort();
						}
						Camera.aN[i] = packet.getInStream().readShort();
					}
					byte tableCount;
					GameResources.shortGrid = new short[tableCount = packet.getInStream().readByte()][width * (0x122 ^ 0x121)];
					GameResources.stringGrid = new String[tableCount][width];
					for (int i = 0x2f ^ 0x2f; i < tableCount; i++) {
						for (int j = 974 - 974; j < width * (0x282 ^ 0x281); j++) {
							GameResources.shortGrid[i][j] = packet.getInStream().readShort();
							if (j % (805 - 802) == 0) {
								GameResources.stringGrid[i][j / (0x77 ^ 0x74)] = packet.getInStream().readUTF();
							}
						}
					}
					return;
				}
				case 106:
					Game.world.readPacket106(packet);
					return;
				default:
					// Unknown kinds are ignored without reading anything.
					return;
			}
			// This line is reached only by break, from kind -26 and from kind -24 unless its first
			// byte is 1. It reads one more string and shows it.
			Game.showMessage(packet.getInStream().readUTF());
		} catch (Exception ex) {
			// The trace is printed and the rest of the message is abandoned; the exception does
			// not leave handlePacket.
			ex.printStackTrace();
			new StringBuffer(String.valueOf(packet.kind))
					.append(strings[(478 - 435 ^ 0x1ac) - (905 - 609) ^ (0x268 ^ 0x211)]).toString();
			new StringBuffer(String.valueOf(packet.kind)).append(strings[270 - 204 ^ 569 - 469]).toString();
		}
	}

	// Narrows val to the smallest (ext 0, 1) or largest (ext 2, 3) x or y of the boundary sprites in v.
	private static int findBound(Vector v, byte ext, int val) {
		for (int i = (152 - 44 ^ 0x6c); i < v.size(); i++) {
			BaseSprite ff;
			// Only sprites with objectType 10 count; every other sprite is skipped.
			if ((ff = (BaseSprite) v.elementAt(i)).objectType == (374 - 364)) {
				BaseSprite t = (CountdownSprite) ff;
				// ext 0 and 1 keep the smaller of val and the sprite's x or y; ext 2 and 3 keep
				// the larger. Any other ext returns val unchanged. With val 5000 and sprites at x
				// 120 and 80, ext 0 returns 80.
				switch (ext) {
					case 0:
						if (val > t.idX) {
							val = t.idX;
						}
						break;
					case 1:
						if (val > t.idY) {
							val = t.idY;
						}
						break;
					case 2:
						if (val < t.idX) {
							val = t.idX;
						}
						break;
					case 3:
						if (val < t.idY) {
							val = t.idY;
						}
						break;
				}
			}
		}
		return val;
	}

	// Derives an item level from the range its id falls into.
	private static int levelFromId(int value) {
		// Three id ranges each map onto levels 0 to 4: 79 to 113 in steps of 7, 174 to 213 in
		// steps of 8, and 214 to 263 in steps of 10. So 100 gives (100 - 79) / 7 = 3, and 250
		// gives (250 - 214) / 10 = 3.
		if (value >= 820 - 741 && value <= 1068 - 955) {
			return (value - (372 - 69 ^ 0x160)) / (721 - 266 ^ 0x1c0);
		} else if (value >= (0x2aa ^ 0x204)
				&& value <= (462 - 243 ^ 0xe)) {
			return (value - (374 - 200)) / (261 - 160 ^ 0x6d);
		} else if (value >= (0xb ^ 0xdd) && value <= 1121 - 858) {
			return (value - (638 - 228 ^ 0x14c)) / (661 - 151 ^ 0x1f4);
		}
		// Ids outside all three ranges, including 114 to 173, give level 0.
		return 759 - 759;
	}

	/**
	 * Returns codes 1 through 5 unchanged and 0 for any other code.
	 */
	private static int mapCodeToValue(int code) {
		switch (code) {
			case 1:
				return 44 - 43;
			case 2:
				return 543 - 541;
			case 3:
				return 714 - 329 ^ 0x182;
			case 4:
				return 0x295 ^ 0x291;
			case 5:
				return 280 - 275;
		}
		return 47 - 47;
	}

	// Decodes the packed string table into targetArray, starting at index bufferSize.
	private static void initStringTable(String originalString, int start, String[] targetArray, int bufferSize) {
		char[] charArray = originalString.toCharArray();
		for (int i = 673 - 456 ^ 0xd9; i < charArray.length; i++) {
			int key = 35581 - 343 ^ 0x5d;
			// The key cycles with the position modulo 7. Positions 0 to 5 get their own keys and
			// position 6 keeps the initial one. Each character is XORed with start combined with
			// that key.
			switch (i % (0x18d ^ 0x18a)) {
				case 0:
					key = 40909 - 121 ^ 0x19a;
					break;
				case 1:
					key = 62478 - 488 ^ 0x13c;
					break;
				case 2:
					key = 26402 - 470;
					break;
				case 3:
					key = 0x23f ^ 0xd0fc;
					break;
				case 4:
					key = 0x35a ^ 0xe848;
					break;
				case 5:
					key = 26716 - 25 ^ 1;
					break;
			}
			charArray[i] = (char) (charArray[i] ^ (start ^ key));
		}
		int idx = 0x99 ^ 0x99;
		int p = bufferSize;
		// The restored text is a run of length-prefixed strings: one char gives the length, and
		// the next that many chars form the string. Each string is interned and stored at the next
		// slot, counting up from bufferSize. A length char of 3 followed by three chars yields one
		// three-char string.
		while (idx < charArray.length) {
			int len = charArray[idx++];
			targetArray[p++] = (new String(charArray, idx, len)).intern();
			idx += len;
		}
	}
}
