/*
 * Builds and sends the client's outgoing packets. Each method creates a ByteStreamBuffer tagged
 * with a one-byte header, writes a fixed field layout through its output stream and hands it to
 * the shared NetworkClient. Callers reach it through the lazily created singleton, and the
 * connection field must be assigned before any send. Many headers are shared (66, 62, 94, 12, 23,
 * 24, -52, -57, -76), so a leading sub-code byte or the body length tells the variants apart.
 * Failures are mostly swallowed: when send sits inside the try, a write error drops the packet,
 * and when it sits after the try, a partly written packet still goes out.
 */
package dorrara;

import game.GameMidlet;

import java.io.IOException;
import java.util.Vector;

public final class ServerSender
{

	
	public ServerSender()
	{
	}		
	
	/**
	 * Lazy creation with no synchronisation; the instance's connection stays null until something
	 * assigns it.
	 */
	public static ServerSender getInstance()
	{
		if(instance == null)
			instance = new ServerSender();
		return instance;
	}
	
	/**
	 * Same as calling the ByteStreamBuffer constructor directly, which the later methods do; the
	 * header byte is the packet type.
	 */
	private static ByteStreamBuffer newPacket(byte header)
	{
		return new ByteStreamBuffer(header);
	}

	public final void sendBytePair(int first, int second)
	{
		// Header -25 carries two raw bytes, and each int argument goes out as a single byte.
		ByteStreamBuffer packet = newPacket((byte)-25);
		try
		{
			packet.getOutStream().writeByte(first);
			packet.getOutStream().writeByte(second);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendBytePairB(int first, int second)
	{
		// Header 109 has the same two-byte layout as sendBytePair, with a different packet type.
		ByteStreamBuffer packet = newPacket((byte)109);
		try
		{
			packet.getOutStream().writeByte(first);
			packet.getOutStream().writeByte(second);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendByteOptional(byte value, byte second)
	{
		ByteStreamBuffer packet = newPacket((byte)-62);
		try
		{
			packet.getOutStream().writeByte(value);
			// 100 acts as an absent marker: passing it omits the second byte, so the body is one
			// byte long instead of two.
			if(second != 100)
				packet.getOutStream().writeByte(second);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendByte(byte value)
	{
		// Header 108 carries one byte; unlike most senders, a failure here is printed rather than
		// silently dropped.
		ByteStreamBuffer packet = newPacket((byte)108);
		try
		{
			packet.getOutStream().writeByte(value);
			connection.send(packet);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void sendIntByte(int value)
	{
		// Header 104 carries only one byte of the int value.
		ByteStreamBuffer packet = newPacket((byte)104);
		try
		{
			packet.getOutStream().writeByte(value);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendIntStrings(int value, String first, String second, String third)
	{
		// Header 107: one byte, then three UTF strings, each preceded by its two-byte length as
		// writeUTF does.
		ByteStreamBuffer packet = newPacket((byte)107);
		try
		{
			packet.getOutStream().writeByte(value);
			packet.getOutStream().writeUTF(first);
			packet.getOutStream().writeUTF(second);
			packet.getOutStream().writeUTF(third);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendCommandPair(int first, int second)
	{
		ByteStreamBuffer packet = newPacket((byte)94);
		try
		{
			// Header 94 with sub-code 0: two bytes follow.
			packet.getOutStream().writeByte(0);
			packet.getOutStream().writeByte(first);
			packet.getOutStream().writeByte(second);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendShortTriple(int first, int second, int third)
	{
		ByteStreamBuffer packet = newPacket((byte)94);
		try
		{
			// Header 94 with sub-code 1 adds a trailing short after the two bytes, so the two
			// variants differ in their first byte and their length.
			packet.getOutStream().writeByte(1);
			packet.getOutStream().writeByte(first);
			packet.getOutStream().writeByte(second);
			packet.getOutStream().writeShort(third);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendUnitInfo(int first, int second, Item item, short index, int amount, boolean flag)
	{
		ByteStreamBuffer packet = newPacket((byte)92);
		try
		{
			// The flag goes first as a one-byte boolean, then the two bytes.
			packet.getOutStream().writeBoolean(flag);
			packet.getOutStream().writeByte(first);
			packet.getOutStream().writeByte(second);
			// The short holds the item's extraValue when an item is given, otherwise the caller's
			// index; index is not written when item is non-null.
			if(item != null)
				packet.getOutStream().writeShort(item.extraValue);
			else
				packet.getOutStream().writeShort(index);
			packet.getOutStream().writeInt(amount);
			// The trailing byte records which source filled the short: 0 for an item, 1 for the
			// raw index.
			if(item != null)
				packet.getOutStream().writeByte(0);
			else
				packet.getOutStream().writeByte(1);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendFiveFields(int value, int first, int second, int third, int fourth)
	{
		ByteStreamBuffer packet = newPacket((byte)95);
		try
		{
			// Wire order differs from parameter order: sendFiveFields(300, 1, 2, 7, 9) writes
			// bytes 1 and 2, short 300, short 7, then byte 9.
			packet.getOutStream().writeByte(first);
			packet.getOutStream().writeByte(second);
			packet.getOutStream().writeShort(value);
			packet.getOutStream().writeShort(third);
			packet.getOutStream().writeByte(fourth);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendShortValue(int value, int second)
	{
		ByteStreamBuffer packet = newPacket((byte)100);
		try
		{
			// Header 100 with sub-code 0, followed by second as a short.
			packet.getOutStream().writeByte(0);
			packet.getOutStream().writeShort(second);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendShortOnly(int value)
	{
		ByteStreamBuffer packet = newPacket((byte)86);
		try
		{
			// Header 86 carries one short; sendByteOnly below uses header 85 for a single byte.
			packet.getOutStream().writeShort(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendByteOnly(int value)
	{
		ByteStreamBuffer packet = newPacket((byte)85);
		try
		{
			packet.getOutStream().writeByte(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendEmpty()
	{
		// Header 82 with an empty body.
		ByteStreamBuffer packet = newPacket((byte)82);
		try
		{
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendByteShort(byte value, int second)
	{
		ByteStreamBuffer packet = newPacket((byte)79);
		try
		{
			// Header 79: one byte, then a short.
			packet.getOutStream().writeByte(value);
			packet.getOutStream().writeShort(second);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendShort(short value)
	{
		// Header 75 carries one short; sendShortByte uses header 76 for a short followed by a
		// byte.
		ByteStreamBuffer packet = newPacket((byte)75);
		try
		{
			packet.getOutStream().writeShort(value);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendShortByte(short value, byte second)
	{
		ByteStreamBuffer packet = newPacket((byte)76);
		try
		{
			packet.getOutStream().writeShort(value);
			packet.getOutStream().writeByte(second);
			connection.send(packet);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void sendIntOnly(int value)
	{
		ByteStreamBuffer packet = newPacket((byte)72);
		try
		{
			// Header 72 carries one byte of the int value.
			packet.getOutStream().writeByte(value);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendZeroByte(int value)
	{
		ByteStreamBuffer packet = newPacket((byte)71);
		try
		{
			// The body is always the single byte 0.
			packet.getOutStream().writeByte(0);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendIntFlush(int value)
	{
		ByteStreamBuffer packet = newPacket((byte)77);
		try
		{
			// Header 77 carries one byte of the int value.
			packet.getOutStream().writeByte(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendLoginInfo(String s, String s1, String s2)
	{
		// Header 1 carries the three caller strings followed by device and build details, in this
		// exact order.
		ByteStreamBuffer packet = newPacket((byte)1);
		try
		{
			packet.getOutStream().writeUTF(s);
			packet.getOutStream().writeUTF(s1);
			packet.getOutStream().writeUTF(s2);
			// strings[0] names the system property whose value is sent; the table is filled by the
			// static initialiser.
			packet.getOutStream().writeUTF(System.getProperty(strings[0]));
			GameMidlet.vendorName.trim();
			packet.getOutStream().writeUTF(GameMidlet.vendorName);
			packet.getOutStream().writeUTF(GameMidlet.appVersion);
			packet.getOutStream().writeUTF(GameMidlet.configText);
			// Fixed zero byte between configText and the client version short.
			packet.getOutStream().writeByte(0);
			packet.getOutStream().writeShort(Game.clientVersion);
			// loginFlag is encoded as -1 for true and 0 for false.
			packet.getOutStream().writeByte(Game.loginFlag ? -1 : 0);
			int newInfoValue;
			// Falls back to 0 when selectedIndex is past the end of byteData: with length 3, index
			// 5 writes 0, while index 1 writes byteData[1].
			if((newInfoValue = GameScene.selectedIndex) > GameScene.byteData.length - 1)
			{
				packet.getOutStream().writeByte(0);
			} else
			{
				byte math = GameScene.byteData[newInfoValue];
				packet.getOutStream().writeByte(math);
			}
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendCodeByte()
	{
		ByteStreamBuffer packet = newPacket((byte)67);
		try
		{
			// Header 67 with the constant body byte 1.
			packet.getOutStream().writeByte(1);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendIntValue(int value)
	{
		ByteStreamBuffer packet = newPacket((byte)48);
		try
		{
			// Header 48 carries a full four-byte int.
			packet.getOutStream().writeInt(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendShortByteSwap(int value, int second)
	{
		ByteStreamBuffer packet = newPacket((byte)49);
		try
		{
			// Header 49 writes second first, then value as a short.
			packet.getOutStream().writeByte(second);
			packet.getOutStream().writeShort(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendShortAfterCode(int value)
	{
		ByteStreamBuffer packet = newPacket((byte)66);
		try
		{
			// Header 66 sub-code 0 followed by the short; the same header also uses sub-codes 2,
			// 3, 4 and 5 below.
			packet.getOutStream().writeByte(0);
			packet.getOutStream().writeShort(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendShortThenByte(int value, int second)
	{
		ByteStreamBuffer packet = newPacket((byte)101);
		try
		{
			packet.getOutStream().writeShort(value);
			packet.getOutStream().writeByte(second);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendByteThenShort(int value, int second)
	{
		ByteStreamBuffer packet = newPacket((byte)66);
		try
		{
			// second is written as the header-66 sub-code itself, so second 0, 3 or 4 produces the
			// same bytes as sendShortAfterCode, sendShortWithCodeThree or sendShortWithCode.
			packet.getOutStream().writeByte(second);
			packet.getOutStream().writeShort(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendShortWithCode(int value)
	{
		ByteStreamBuffer packet = newPacket((byte)66);
		try
		{
			// Header 66 sub-code 4, followed by the value as a short.
			packet.getOutStream().writeByte(4);
			packet.getOutStream().writeShort(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendShortWithCodeThree(int value)
	{
		ByteStreamBuffer packet = newPacket((byte)66);
		try
		{
			// Header 66 sub-code 3, followed by the value as a short.
			packet.getOutStream().writeByte(3);
			packet.getOutStream().writeShort(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendShortIntInt(short s, int i, int j)
	{
		ByteStreamBuffer packet = newPacket((byte)66);
		try
		{
			// Header 66 sub-code 2, then i itself, which selects the tail below.
			packet.getOutStream().writeByte(2);
			packet.getOutStream().writeByte(i);
			// i 0 sends s as a short, i 1 sends s as a byte plus j as a short, i 2 sends s as a
			// byte, and any other i sends nothing more.
			if(i == 0)
				packet.getOutStream().writeShort(s);
			else
			if(i == 1)
			{
				packet.getOutStream().writeByte(s);
				packet.getOutStream().writeShort(j);
			} else
			if(i == 2)
				packet.getOutStream().writeByte(s);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendIntByteMsg(int value, byte second)
	{
		ByteStreamBuffer packet = newPacket((byte)50);
		try
		{
			// Header 50: second as a byte, then value as a short.
			packet.getOutStream().writeByte(second);
			packet.getOutStream().writeShort(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendPositionCheck(int x, int y)
	{
		// No packet is sent while the tile map has a script.
		if(TileMap.hasScript)
		{
			return;
		}
		// Also skipped when TileMap.isSolid reports the point or its index falls outside tileIds:
		// each coordinate is divided by 16, so x 40, y 35 and mapWidth 20 give 2*20+2 = 42, which
		// must be below tileIds.length.
		if(TileMap.isSolid(x, y, 2) || y / 16 * TileMap.mapWidth + x / 16 >= TileMap.tileIds.length)
		{
			return;
		}
		ByteStreamBuffer packet = newPacket((byte)4);
		try
		{
			// Header 4 carries x then y, each as a short.
			packet.getOutStream().writeShort(x);
			packet.getOutStream().writeShort(y);
		}
		catch(Exception _ex) { }
		connection.send(packet);
		packet.closeStreams();
	}

	public final void sendShortNoCheck(short value)
	{
		ByteStreamBuffer packet = newPacket((byte)5);
		try
		{
			// Header 5 carries one short; headers 9 and 6 below add a byte after their short.
			packet.getOutStream().writeShort(value);
		}
		catch(Exception _ex) { }
		connection.send(packet);
		packet.closeStreams();
	}

	public final void sendShortByteNoCheck(short value, byte second)
	{
		ByteStreamBuffer packet = newPacket((byte)9);
		try
		{
			packet.getOutStream().writeShort(value);
			packet.getOutStream().writeByte(second);
		}
		catch(Exception _ex) { }
		connection.send(packet);
		packet.closeStreams();
	}

	public final void sendVectorBytes(byte val, Vector vec)
	{
		ByteStreamBuffer packet = newPacket((byte)106);
		try
		{
			// Header 106: val, a one-byte count, then each element's objectId as a short; elements
			// must be BaseSprite, and a count above 255 does not fit its byte.
			packet.getOutStream().writeByte(val);
			packet.getOutStream().writeByte(vec.size());
			for(int i = 0; i < vec.size(); i++)
				packet.getOutStream().writeShort(((BaseSprite)vec.elementAt(i)).objectId);

		}
		catch(Exception _ex) { }
		connection.send(packet);
		packet.closeStreams();
	}

	public final void sendShortByteC(short value, byte second)
	{
		ByteStreamBuffer packet = newPacket((byte)6);
		try
		{
			packet.getOutStream().writeShort(value);
			packet.getOutStream().writeByte(second);
		}
		catch(Exception _ex) { }
		connection.send(packet);
		packet.closeStreams();
	}

	public final void sendFourFields(short value, byte second, byte third, short fourth)
	{
		ByteStreamBuffer packet = newPacket((byte)51);
		try
		{
			// Header 51 body: byte 1, value as a short, byte 0, third, then a zero short.
			packet.getOutStream().writeByte(1);
			packet.getOutStream().writeShort(value);
			packet.getOutStream().writeByte(0);
			packet.getOutStream().writeByte(third);
			packet.getOutStream().writeShort(0);
		}
		catch(Exception _ex) { }
		connection.send(packet);
		packet.closeStreams();
	}

	public final void sendShortC(short value)
	{
		ByteStreamBuffer packet = newPacket((byte)7);
		try
		{
			// Header 7 carries one short.
			packet.getOutStream().writeShort(value);
		}
		catch(Exception _ex) { }
		connection.send(packet);
		packet.closeStreams();
	}

	public final void sendFlushOnly()
	{
		ByteStreamBuffer packet = newPacket((byte)11);
		packet.closeStreams();
	}

	public final void sendIntPair(int i, int j)
	{
		try
		{
			ByteStreamBuffer packet = newPacket((byte)13);
			// Header 13 writes j as a byte before i as a four-byte int; here the packet is created
			// inside the try.
			packet.getOutStream().writeByte(j);
			packet.getOutStream().writeInt(i);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendStringInts(String s, int i, int j, int k, int l)
	{
		ByteStreamBuffer packet = newPacket((byte)14);
		try
		{
			// Header 14: the string, four bytes, then the byte at
			// GameScene.byteData[selectedIndex].
			packet.getOutStream().writeUTF(s);
			packet.getOutStream().writeByte(i);
			packet.getOutStream().writeByte(j);
			packet.getOutStream().writeByte(k);
			packet.getOutStream().writeByte(l);
			packet.getOutStream().writeByte(GameScene.byteData[GameScene.selectedIndex]);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendDefault()
	{
		ByteStreamBuffer packet = newPacket((byte)-1);
		try
		{
			// Header -1 with the body byte 2.
			packet.getOutStream().writeByte(2);
		}
		catch(Exception _ex) { }
		connection.send(packet);
		packet.closeStreams();
	}

	public final void sendByteShortCond(byte value, short second)
	{
		try
		{
			ByteStreamBuffer packet;
			// value picks the header: 3 sends 18, 4 sends 19, 6 or 7 sends -41 with value kept as
			// a leading byte, 14 sends -65; any other value sends nothing.
			if(value == 3)
			{
				packet = newPacket((byte)18);
				packet.getOutStream().writeShort(second);
				connection.send(packet);
				packet.closeStreams();
			}
			else
			if(value == 4)
			{
				packet = newPacket((byte)19);
				packet.getOutStream().writeShort(second);
				connection.send(packet);
				packet.closeStreams();
			}
			else
			if(value == 7 || value == 6)
			{
				packet = newPacket((byte)-41);
				packet.getOutStream().writeByte(value);
				packet.getOutStream().writeShort(second);
				connection.send(packet);
				packet.closeStreams();
			}
			else
			if(value == 14)
			{
				packet = newPacket((byte)-65);
				packet.getOutStream().writeShort(second);
				connection.send(packet);
			}
		}
		catch(IOException _ex) { }
	}

	public final void sendNoFlush()
	{
		ByteStreamBuffer packet = newPacket((byte)88);
		try
		{
			// Headers 88 and 81 are sent with empty bodies.
			connection.send(packet);
		}
		catch(Exception _ex) { }
		packet.closeStreams();
	}

	public final void sendFlushBack()
	{
		ByteStreamBuffer packet = newPacket((byte)81);
		try
		{
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendTwoShorts(short s, short s1)
	{
		ByteStreamBuffer packet = newPacket((byte)21);
		try
		{
			// Header 21 carries two shorts in argument order.
			packet.getOutStream().writeShort(s);
			packet.getOutStream().writeShort(s1);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendLoadByte(int i)
	{
		// Codes 84 and 123 start the status HUD timer only when the hero's timerOn is false; the
		// timer is stamped before the packet is built, so it starts even if sending fails.
		if((i == 84 || i == 123) && !Game.world.hero.timerOn)
		{
			StatusHud.timerMode = (byte)i;
			StatusHud.startTime = System.currentTimeMillis();
		}
		ByteStreamBuffer packet = newPacket((byte)22);
		try
		{
			packet.getOutStream().writeByte(i);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendThreeShorts(int i, int j, int k)
	{
		// Before sending, points the OrbitEffect singleton at the same three values and clears the
		// world's current target.
		OrbitEffect.getInstance().setTarget(i, j, k);
		Game.world.target = null;
		ByteStreamBuffer packet = newPacket((byte)12);
		try
		{
			packet.getOutStream().writeShort(i);
			packet.getOutStream().writeShort(j);
			packet.getOutStream().writeShort(k);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendZeroShorts(int i, int j, int k)
	{
		ByteStreamBuffer packet = newPacket((byte)12);
		try
		{
			// Reuses header 12 with the fixed triple -500, 0, 0 and leaves OrbitEffect and the
			// world target as they are.
			packet.getOutStream().writeShort(-500);
			packet.getOutStream().writeShort(0);
			packet.getOutStream().writeShort(0);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendByteMsg(int by)
	{
		ByteStreamBuffer packet = newPacket((byte)23);
		try
		{
			// Header 23 goes out with either one byte here or two in sendByteLPair.
			packet.getOutStream().writeByte(by);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendByteLPair(int i, int j)
	{
		ByteStreamBuffer packet = newPacket((byte)23);
		try
		{
			packet.getOutStream().writeByte(i);
			packet.getOutStream().writeByte(j);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendUnitList(Vector vector)
	{
		ByteStreamBuffer packet = newPacket((byte)74);
		try
		{
			// The leading short is the total of every item's defense, which matches the number of
			// shorts that follow: defenses 2 and 1 give 3, then the first goldValue twice and the
			// second once.
			int j = 0;
			for(int i = 0; i < vector.size(); i++)
				j += ((ItemData)vector.elementAt(i)).defense;

			packet.getOutStream().writeShort(j);
			for(int i = 0; i < vector.size(); i++)
			{
				ItemData item = (ItemData)vector.elementAt(i);
				// An item with defense 0 adds no entries.
				for(int k = 0; k < item.defense; k++)
					packet.getOutStream().writeShort(item.goldValue);

			}

			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void sendByteShortB(byte value, short second)
	{
		ByteStreamBuffer packet = newPacket((byte)-76);
		try
		{
			// Header -76 writes second before value; sendShortOnlyH reuses -76 with only the short
			// -10000.
			packet.getOutStream().writeShort(second);
			packet.getOutStream().writeByte(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendShortOnlyH()
	{
		ByteStreamBuffer packet = newPacket((byte)-76);
		try
		{
			packet.getOutStream().writeShort(-10000);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendItemList(Vector vector)
	{
		ByteStreamBuffer packet = newPacket((byte)24);
		try
		{
			// Count byte, then per item its kind, its template's index, a constant short 1, and
			// for kind 3 one more byte, so each record is 5 or 6 bytes long.
			packet.getOutStream().writeByte(vector.size());
			for(int i = 0; i < vector.size(); i++)
			{
				Item item = (Item)vector.elementAt(i);
				ProfileRecord recommend = GameResources.findTemplate(item.itemId);
				packet.getOutStream().writeByte(item.kind);
				packet.getOutStream().writeShort(recommend.index);
				packet.getOutStream().writeShort(1);
				// For kind 3 the board's overrideKind wins when it is zero or more; a negative
				// value falls back to the template's kind.
				if(item.kind == 3)
					if(Board.getInstance().overrideKind >= 0)
						packet.getOutStream().writeByte(Board.getInstance().overrideKind);
					else
						packet.getOutStream().writeByte(recommend.kind);
			}

			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendStackList(Vector vector)
	{
		ByteStreamBuffer packet = newPacket((byte)24);
		try
		{
			// Same header 24 and count byte as sendItemList, but every record is kind 4 with slot
			// and unitCount shorts and never has the extra byte.
			packet.getOutStream().writeByte(vector.size());
			for(int i = 0; i < vector.size(); i++)
			{
				Item item = (Item)vector.elementAt(i);
				packet.getOutStream().writeByte(4);
				packet.getOutStream().writeShort(item.slot);
				packet.getOutStream().writeShort(item.unitCount);
			}

			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
	}

	public final void sendString(String value)
	{
		ByteStreamBuffer packet = newPacket((byte)27);
		try
		{
			// Header 27 carries one UTF string.
			packet.getOutStream().writeUTF(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
		
	}

	public final void sendFlushNoData()
	{
		ByteStreamBuffer packet = newPacket((byte)70);
		try
		{
			// Header 70 with an empty body.
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
		
	}

	public final void sendShortD(short value)
	{
		ByteStreamBuffer packet = newPacket((byte)68);
		try
		{
			// Headers 68, 69, 28, 29 and 61 below each carry a single short; header 78 adds a byte
			// after its short.
			packet.getOutStream().writeShort(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
		
	}

	public final void sendShortE(short value)
	{
		ByteStreamBuffer packet = newPacket((byte)69);
		try
		{
			packet.getOutStream().writeShort(value);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
		
	}

	public final void sendShortF(short s)
	{
		ByteStreamBuffer packet = newPacket((byte)28);
		try
		{
			packet.getOutStream().writeShort(s);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
		
	}

	public final void sendShortByteD(short value, byte second)
	{
		ByteStreamBuffer packet = newPacket((byte)78);
		try
		{
			packet.getOutStream().writeShort(value);
			packet.getOutStream().writeByte(second);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
		
	}

	public final void sendShortG(short s1)
	{
		ByteStreamBuffer packet = newPacket((byte)29);
		try
		{
			packet.getOutStream().writeShort(s1);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
		
	}

	public final void sendShortH(short s)
	{
		ByteStreamBuffer packet = newPacket((byte)61);
		try
		{
			packet.getOutStream().writeShort(s);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
		
	}
	public final void sendFlushZeroAlt()
	{
		// Nothing is written to the body, so there is no try block; header 31 goes out empty.
		ByteStreamBuffer packet = newPacket((byte)31);
		connection.send(packet);
		packet.closeStreams();
	}

	public final void sendShortByteSwapC(int i, int j)
	{
		ByteStreamBuffer packet = newPacket((byte)34);
		try
		{
			// Header 34: i as a byte, then j as a short.
			packet.getOutStream().writeByte(i);
			packet.getOutStream().writeShort(j);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
		
	}

	public final void sendByteM(int i)
	{
		ByteStreamBuffer packet = newPacket((byte)36);
		try
		{
			// Header 36 carries one byte.
			packet.getOutStream().writeByte(i);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(IOException _ex) { }
		
	}

	public final void sendStringPairMsg(String s, String s1)
	{
		ByteStreamBuffer packet = newPacket((byte)39);
		try
		{
			// Header 39 carries the two caller strings plus the same vendor, version and config
			// strings as the login packet, without its trailing fields.
			packet.getOutStream().writeUTF(s);
			packet.getOutStream().writeUTF(s1);
			GameMidlet.vendorName.trim();
			packet.getOutStream().writeUTF(GameMidlet.vendorName);
			packet.getOutStream().writeUTF(GameMidlet.appVersion);
			packet.getOutStream().writeUTF(GameMidlet.configText);
			// Logs both strings with strings[1] and strings[2] as the surrounding text.
			System.out.println(new StringBuffer(strings[1]).append(s).append(strings[2]).append(s1).toString());
		}
		catch(IOException e)
		{
			System.out.println(new StringBuffer(strings[3]).append(e.toString()).toString());
		}
		// Sent even after a write failure, once the error has been logged with strings[3].
		connection.send(packet);
		packet.closeStreams();
	}

	public final void sendShortBool(short value, byte second, boolean flag)
	{
		ByteStreamBuffer packet = newPacket((byte)-11);
		try
		{
			packet.getOutStream().writeByte(second);
			packet.getOutStream().writeShort(value);
			// flag is written only when second is 1, so other values give a three-byte body.
			if(second == 1)
				packet.getOutStream().writeBoolean(flag);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}
	public final void sendStringPairB(String s, String s1)
	{
		ByteStreamBuffer packet = newPacket((byte)-5);
		try
		{
			// Header -5 carries two UTF strings; headers -6, -13, -16, -18 and -28 below each
			// carry one.
			packet.getOutStream().writeUTF(s);
			packet.getOutStream().writeUTF(s1);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendStringB(String value)
	{
		ByteStreamBuffer packet = newPacket((byte)-6);
		try
		{
			packet.getOutStream().writeUTF(value);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendByteIntB(int value, byte second)
	{
		ByteStreamBuffer packet = newPacket((byte)-7);
		try
		{
			// Header -7: second as a byte, then value as a short.
			packet.getOutStream().writeByte(second);
			packet.getOutStream().writeShort(value);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendByteIntBB(byte value, int second)
	{
		ByteStreamBuffer packet = newPacket((byte)-8);
		try
		{
			// Header -8 carries two bytes in argument order.
			packet.getOutStream().writeByte(value);
			packet.getOutStream().writeByte(second);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendNoFlushEmpty()
	{
		ByteStreamBuffer packet = newPacket((byte)-9);
		// Headers -9, -14 and -15 are sent with empty bodies.
		connection.send(packet);
	}

	public final void sendShortString(short s, String s1)
	{
		ByteStreamBuffer packet = newPacket((byte)-10);
		try
		{
			// Header -10: a short, then a UTF string.
			packet.getOutStream().writeShort(s);
			packet.getOutStream().writeUTF(s1);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendShortN(int shortN)
	{
		// Shows the loading indicator before sending; sendByteByteH does the same.
		Game.showLoading();
		ByteStreamBuffer packet = newPacket((byte)-12);
		try
		{
			packet.getOutStream().writeShort(shortN);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendStringC(String value)
	{
		ByteStreamBuffer packet = newPacket((byte)-13);
		try
		{
			packet.getOutStream().writeUTF(value);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendEmptyL()
	{
		ByteStreamBuffer packet = newPacket((byte)-14);
		connection.send(packet);
	}

	public final void sendEmptyM()
	{
		ByteStreamBuffer packet = newPacket((byte)-15);
		connection.send(packet);
	}

	public final void sendStringD(String value)
	{
		ByteStreamBuffer packet = newPacket((byte)-16);
		try
		{
			packet.getOutStream().writeUTF(value);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendStringByteInt(String value, byte first, int second)
	{
		ByteStreamBuffer packet = newPacket((byte)-17);
		try
		{
			packet.getOutStream().writeByte(first);
			// first selects the payload: 0 adds the string, 2 adds second as an int, and any other
			// value sends first alone.
			if(first == 0)
				packet.getOutStream().writeUTF(value);
			else
			if(first == 2)
				packet.getOutStream().writeInt(second);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendStringE(String value)
	{
		ByteStreamBuffer packet = newPacket((byte)-18);
		try
		{
			packet.getOutStream().writeUTF(value);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendByteByteH(int byteByteH, int first)
	{
		Game.showLoading();
		ByteStreamBuffer packet = newPacket((byte)-19);
		try
		{
			packet.getOutStream().writeByte(byteByteH);
			packet.getOutStream().writeByte(first);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendIntM(int value)
	{
		ByteStreamBuffer packet = newPacket((byte)-20);
		try
		{
			// Header -20 carries a full four-byte int.
			packet.getOutStream().writeInt(value);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendShortP(int shortN)
	{
		ByteStreamBuffer packet = newPacket((byte)-21);
		try
		{
			packet.getOutStream().writeShort(shortN);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendShortByteE(short s, byte byteShortE)
	{
		ByteStreamBuffer packet = newPacket((byte)-22);
		try
		{
			// Header -22: a short, then a byte.
			packet.getOutStream().writeShort(s);
			packet.getOutStream().writeByte(byteShortE);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendShortIntByte(short value, int first, byte second)
	{
		ByteStreamBuffer packet = newPacket((byte)-23);
		try
		{
			packet.getOutStream().writeByte(first);
			packet.getOutStream().writeShort(value);
			// The trailing byte is present only when first is 0.
			if(first == 0)
				packet.getOutStream().writeByte(second);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendZeroQ(int i)
	{
		ByteStreamBuffer packet = newPacket((byte)-24);
		try
		{
			// Headers -24 and -34 always carry the single byte 0.
			packet.getOutStream().writeByte(0);
		}
		catch(Exception _ex)
		{
		}
		connection.send(packet);
	}

	public final void sendThreeBytesByte(int val1, int val2, int val3, byte val4)
	{
		ByteStreamBuffer packet = newPacket((byte)-27);
		try
		{
			// Header -27 carries four bytes in argument order.
			packet.getOutStream().writeByte(val1);
			packet.getOutStream().writeByte(val2);
			packet.getOutStream().writeByte(val3);
			packet.getOutStream().writeByte(val4);
		}
		catch(Exception _ex) { }
		connection.send(packet);
	}

	public final void sendStringF(String s)
	{
		ByteStreamBuffer packet = newPacket((byte)-28);
		try
		{
			packet.getOutStream().writeUTF(s);
		}
		catch(IOException ioexception)
		{
			ioexception.printStackTrace();
		}
		connection.send(packet);
	}

	public final void sendIntByteInt(int value, byte first, int second)
	{
		ByteStreamBuffer packet = newPacket((byte)-30);
		try
		{
			// value goes out as a short, then first and second as one byte each.
			packet.getOutStream().writeShort(value);
			packet.getOutStream().writeByte(first);
			packet.getOutStream().writeByte(second);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendIntByteString(int value, byte first, String second)
	{
		ByteStreamBuffer packet = newPacket((byte)-31);
		try
		{
			// Header -31: short, byte, then a UTF string; header -32 below adds third as a
			// trailing byte.
			packet.getOutStream().writeShort(value);
			packet.getOutStream().writeByte(first);
			packet.getOutStream().writeUTF(second);
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendIntByteStringInt(int value, byte first, String second, int third)
	{
		ByteStreamBuffer packet = newPacket((byte)-32);
		try
		{
			packet.getOutStream().writeShort(value);
			packet.getOutStream().writeByte(first);
			packet.getOutStream().writeUTF(second);
			packet.getOutStream().writeByte(third);
		}
		catch(Exception _ex) { }
		connection.send(packet);
	}

	public final void sendIntIntShort(int i, int j, short s)
	{
		ByteStreamBuffer packet = newPacket((byte)-33);
		try
		{
			// Both ints are divided by 16 before being sent as bytes: i 50 becomes 3, and any i
			// from 0 to 15 becomes 0.
			packet.getOutStream().writeByte(i / 16);
			packet.getOutStream().writeByte(j / 16);
			packet.getOutStream().writeShort(s);
		}
		catch(Exception _ex) { }
		connection.send(packet);
	}

	public final void sendZeroR(int i)
	{
		ByteStreamBuffer packet = newPacket((byte)-34);
		try
		{
			packet.getOutStream().writeByte(0);
		}
		catch(Exception _ex) { }
		connection.send(packet);
	}

	public final void sendByteS(int i)
	{
		ByteStreamBuffer packet = newPacket((byte)-35);
		try
		{
			packet.getOutStream().writeByte(i);
		}
		catch(Exception _ex) { }
		connection.send(packet);
	}

	public final void sendIntVector(int value, Vector _items)
	{
		ByteStreamBuffer packet = newPacket((byte)-36);
		try
		{
			packet.getOutStream().writeByte(value);
			// Only mode 1 carries a list, a count byte and each Position's groupId as a short;
			// other modes send the mode byte alone.
			if(value == 1)
			{
				packet.getOutStream().writeByte(_items.size());
				for(int i = 0; i < _items.size(); i++)
				{
					Position _pos = (Position)_items.elementAt(i);
					packet.getOutStream().writeShort(_pos.groupId);
				}

			}
		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendVectorAndBytes(Vector items, byte arr[])
	{
		ByteStreamBuffer packet = newPacket((byte)-61);
		try
		{
			packet.getOutStream().writeByte(items.size());
			for(int j = 0; j < items.size(); j++)
			{
				Item _i = (Item)items.elementAt(j);
				packet.getOutStream().writeShort(_i.extraValue);
			}

			// The raw bytes follow the extraValue shorts with no length prefix, so their count is
			// not on the wire.
			for(int i = 0; i < arr.length; i++)
				packet.getOutStream().writeByte(arr[i]);

		}
		catch(IOException _ex) { }
		connection.send(packet);
	}

	public final void sendByteT(int val1)
	{
		ByteStreamBuffer packet = newPacket((byte)-37);
		try
		{
			packet.getOutStream().writeByte(val1);
		}
		catch(Exception _ex) { }
		connection.send(packet);
	}

	public final void sendShortByteSwapD(short s, byte byteShortByteSwapD)
	{
		ByteStreamBuffer packet = newPacket((byte)-45);
		try
		{
			// Header -45: the byte first, then the short.
			packet.getOutStream().writeByte(byteShortByteSwapD);
			packet.getOutStream().writeShort(s);
		}
		catch(Exception _ex) { }
		connection.send(packet);
	}

	public final void sendThreeBytesOrOne(int val1, int val2, int val3)
	{
		ByteStreamBuffer packet = new ByteStreamBuffer((byte)-48);
		try
		{
			// Three bytes go out only when val1 is -1; any other val1 is sent alone and val2 and
			// val3 are not written.
			if(val1 == -1)
			{
				packet.getOutStream().writeByte(val1);
				packet.getOutStream().writeByte(val2);
				packet.getOutStream().writeByte(val3);
			} else
			{
				packet.getOutStream().writeByte(val1);
			}
		}
		catch(Exception _ex) { }
		connection.send(packet);
	}

	public final void sendByteFromShort(short first)
	{
		ByteStreamBuffer packet = new ByteStreamBuffer((byte)-49);
		try
		{
			// The short is narrowed to one byte on the wire.
			packet.getOutStream().writeByte(first);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		connection.send(packet);
	}

	public final void sendShortsAndBytes(short s, short s1, byte byteArr[][])
	{
		ByteStreamBuffer packet = new ByteStreamBuffer((byte)-52);
		try
		{
			// Header -52 begins with the board's static boardType and s1, then the first s rows of
			// byteArr back to back with no row lengths.
			packet.getOutStream().writeByte(Board.boardType);
			packet.getOutStream().writeShort(s1);
			// If s exceeds byteArr.length the index error is caught and printed, and the partly
			// written packet is still sent.
			for(int i = 0; i < s; i++)
			{
				for(int j = 0; j < byteArr[i].length; j++)
					packet.getOutStream().writeByte(byteArr[i][j]);

			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		connection.send(packet);
	}

	public final void sendShortIntsTriple(short s1, int param1, int param2, int param3)
	{
		ByteStreamBuffer packet = new ByteStreamBuffer((byte)-68);
		try
		{
			// Header -68: param1 as a byte, s1 and param2 as shorts, param3 as a byte.
			packet.getOutStream().writeByte(param1);
			packet.getOutStream().writeShort(s1);
			packet.getOutStream().writeShort(param2);
			packet.getOutStream().writeByte(param3);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		connection.send(packet);
	}

	public final void sendByteShortF(int val1, short s1)
	{
		ByteStreamBuffer packet = new ByteStreamBuffer((byte)-52);
		try
		{
			// Shares header -52 with sendShortsAndBytes but sends only a byte and a short.
			packet.getOutStream().writeByte(val1);
			packet.getOutStream().writeShort(s1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		connection.send(packet);
	}

	public final void sendShortJ(short s1)
	{
		ByteStreamBuffer packet = new ByteStreamBuffer((byte)-51);
		try
		{
			packet.getOutStream().writeShort(s1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		connection.send(packet);
	}

	public final void sendByteShortO(int val1, int s1)
	{
		ByteStreamBuffer packet = new ByteStreamBuffer((byte)-57);
		try
		{
			// Header -57 normally starts with val1; sendShortU fixes that leading byte at -1.
			packet.getOutStream().writeByte(val1);
			packet.getOutStream().writeShort(s1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		connection.send(packet);
	}

	public final void sendShortU(int shortU)
	{
		ByteStreamBuffer packet = new ByteStreamBuffer((byte)-57);
		try
		{
			packet.getOutStream().writeByte(-1);
			packet.getOutStream().writeShort(shortU);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		connection.send(packet);
	}

	public final void sendByteByte(byte first, byte second)
	{
		ByteStreamBuffer packet = new ByteStreamBuffer((byte)-59);
		try
		{
			// Header -59 carries two bytes; header 87 below carries one.
			packet.getOutStream().writeByte(first);
			packet.getOutStream().writeByte(second);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		connection.send(packet);
	}

	public final void sendByteV(int val1)
	{
		ByteStreamBuffer packet = new ByteStreamBuffer((byte)87);
		try
		{
			packet.getOutStream().writeByte(val1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		connection.send(packet);
	}

	public final void sendByteShortByte(int val1, int s1, int param1)
	{
		ByteStreamBuffer packet = new ByteStreamBuffer((byte)-64);
		try
		{
			// Header -64: byte, short, byte.
			packet.getOutStream().writeByte(val1);
			packet.getOutStream().writeShort(s1);
			packet.getOutStream().writeByte(param1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		connection.send(packet);
	}

	public final void sendFlushZero()
	{
		ByteStreamBuffer packet = newPacket((byte)66);
		try
		{
			// Header 66 with sub-code 5 and nothing after it.
			packet.getOutStream().writeByte(5);
			connection.send(packet);
			packet.closeStreams();
		}
		catch(Exception _ex) { }
	}

	public final void sendBytesReversed(int first, int second)
	{
		ByteStreamBuffer packet = newPacket((byte)-66);
		try
		{
			// Bytes go out in reverse of the argument order: second, then first.
			packet.getOutStream().writeByte(second);
			packet.getOutStream().writeByte(first);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendShortByteC2(int value, byte second)
	{
		ByteStreamBuffer packet = newPacket((byte)-67);
		try
		{
			// Header -67: a short, then a byte.
			packet.getOutStream().writeShort(value);
			packet.getOutStream().writeByte(second);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendParsedVectors(int shortValue, Vector keys, int byteValue, Vector values, int ignored)
	{
		ByteStreamBuffer packet = newPacket((byte)-69);
		try
		{
			// Header -69: shortValue, byteValue, a count byte, then one item id short and quantity
			// byte per key, closed by a -1 byte.
			packet.getOutStream().writeShort(shortValue);
			packet.getOutStream().writeByte(byteValue);
			packet.getOutStream().writeByte(keys.size());
			for(int i = 0; i < keys.size(); i++)
			{
				// Keys and values are decimal strings at matching indices, and values needs at
				// least as many entries as keys; a parse failure or a quantity outside -128..127
				// throws inside the try, so nothing is sent.
				short itemId = Short.parseShort((String)keys.elementAt(i));
				packet.getOutStream().writeShort(itemId);
				byte qty = Byte.parseByte((String)values.elementAt(i));
				packet.getOutStream().writeByte(qty);
			}

			packet.getOutStream().writeByte(-1);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendIntsFour(int header, int shortVal, int int1, int int2)
	{
		ByteStreamBuffer packet = newPacket((byte)62);
		try
		{
			// Header 62 uses sub-codes 0, 2, 3, 4, 5, 6 and 7, each with its own fixed fields;
			// sub-code 0 carries shortVal and two four-byte ints.
			packet.getOutStream().writeByte(0);
			packet.getOutStream().writeShort(shortVal);
			packet.getOutStream().writeInt(int1);
			packet.getOutStream().writeInt(int2);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendByteShortM(int shortVal, int byteVal)
	{
		ByteStreamBuffer packet = newPacket((byte)62);
		try
		{
			// Sub-code 3 puts byteVal before shortVal.
			packet.getOutStream().writeByte(3);
			packet.getOutStream().writeByte(byteVal);
			packet.getOutStream().writeShort(shortVal);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendFiveFieldsB(int shortVal, int byteVal, int int1)
	{
		ByteStreamBuffer packet = newPacket((byte)62);
		try
		{
			// Sub-code 6: byteVal, shortVal, then a four-byte int.
			packet.getOutStream().writeByte(6);
			packet.getOutStream().writeByte(byteVal);
			packet.getOutStream().writeShort(shortVal);
			packet.getOutStream().writeInt(int1);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendByteW(int byteVal)
	{
		ByteStreamBuffer packet = newPacket((byte)62);
		try
		{
			// Sub-code 4 carries one byte; sub-code 5 below carries nothing more.
			packet.getOutStream().writeByte(4);
			packet.getOutStream().writeByte(byteVal);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendByteOnlyO()
	{
		ByteStreamBuffer packet = newPacket((byte)62);
		try
		{
			packet.getOutStream().writeByte(5);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendSixBytes(int byte1, int byte2, int byte3, int byte4, int byte5)
	{
		ByteStreamBuffer packet = newPacket((byte)62);
		try
		{
			// Sub-code 2 carries five bytes in argument order.
			packet.getOutStream().writeByte(2);
			packet.getOutStream().writeByte(byte1);
			packet.getOutStream().writeByte(byte2);
			packet.getOutStream().writeByte(byte3);
			packet.getOutStream().writeByte(byte4);
			packet.getOutStream().writeByte(byte5);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	public final void sendByteString(String str)
	{
		ByteStreamBuffer packet = newPacket((byte)62);
		try
		{
			// Sub-code 7 carries one UTF string.
			packet.getOutStream().writeByte(7);
			packet.getOutStream().writeUTF(str);
			connection.send(packet);
		}
		catch(Exception _ex) { }
	}

	// Codes 1..5 map to themselves, anything else to 0.
	private static int normalizeCode(int code)
	{
		switch(code)
		{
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

	// Unpacks length-prefixed strings from an XOR-masked char sequence into out, starting at index start.
	private static void decodeStrings(String s, int key, String[] out, int start)
	{
		char[] cs = s.toCharArray();
		for(int i = 0; i < cs.length; i++)
		{
			int mask;
			// The mask cycles through seven fixed values by character position, and each char is
			// XORed with key ^ mask.
			switch(i % 7)
			{
			case 0:
				mask = 551;
				break;
			case 1:
				mask = 35264;
				break;
			case 2:
				mask = 14757;
				break;
			case 3:
				mask = 61853;
				break;
			case 4:
				mask = 52898;
				break;
			case 5:
				mask = 46329;
				break;
			default:
				mask = 2441;
				break;
			}
			cs[i] ^= key ^ mask;
		}
		int pos = 0;
		int index = start;
		while(pos < cs.length)
		{
			// Each entry is a length char followed by that many chars; a length running past the
			// end makes the String constructor throw, and out needs a slot for every entry from
			// start onward.
			char len = cs[pos];
			pos++;
			// intern() makes equal decoded strings share one instance.
			out[index] = new String(cs, pos, len).intern();
			pos += len;
			index++;
		}
	}

	
	/**
	 * Created on the first getInstance call.
	 */
	private static ServerSender instance;

    /**
     * Every send method dereferences this, so it must be set before use.
     */
    public NetworkClient connection;
	
    /**
     * Slot 0 is the system property name read by sendLoginInfo; slots 1 to 3 are log text for
     * sendStringPairMsg.
     */
    private static final String strings[] = new String[4];

    static 
    {
        decodeStrings("", 36265, strings, 0);
        int mask = 0x4ccc3822;
    }
	
}
