/*
 * Action that installs three parallel arrays of names, short values and descriptions as GameScene
 * data and saves them to a record store. It clears any popup, activates GameScene and publishes
 * the arrays. It then writes them into one byte array stored under the record name held in its
 * string table. Finally it closes the network client whether or not saving succeeded. The Camera
 * passed to the constructor is not kept.
 */
package dorrara;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class SaveDataAction implements Action
{
	/**
	 * The three arrays are parallel: entry i of each belongs together. shorts and descriptions
	 * need at least names.length elements, or the write loop throws and the exception is caught.
	 */
	private final String[] names;
	private final short[] shorts;
	private final String[] descriptions;

	public SaveDataAction(final Camera camera, final String[] names, final short[] shorts, final String[] descriptions)
	{
		this.names = names;
		this.shorts = shorts;
		this.descriptions = descriptions;
	}

	public final void execute()
	{
		Game.popup = null;
		GameScene.getInstance().execute();
		GameScene.strings = this.names;
		GameScene.shortData = this.shorts;
		GameScene.labels = this.descriptions;
		final String[] array = this.names;
		final short[] array2 = this.shorts;
		final String[] array3 = this.descriptions;
		final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
		try
		{
			// Count first, then name, value and description for each entry
			dataOutputStream.writeByte(array.length);
			// The count byte keeps only its low 8 bits, so it is correct only up to 255; 300
			// entries would be stored as 44.
			for (int i = 157 - 157; i < array.length; ++i)
			{
				// writeUTF writes a two-byte length and then modified UTF-8. A null string, or one
				// over 65535 encoded bytes, throws, and the record is then not written.
				dataOutputStream.writeUTF(array[i]);
				dataOutputStream.writeShort((int)array2[i]);
				dataOutputStream.writeUTF(array3[i]);
			}
			// The record is written only after every entry is serialized, so a failure midway
			// writes nothing.
			RecordStoreHelper.writeRecord(SaveDataAction.strings[992 - 794 ^ (0x2db ^ 0x21d)], byteArrayOutputStream.toByteArray());
			dataOutputStream.close();
		}
		catch (Exception ex)
		{
			// Failures are only printed, and the GameScene arrays are already replaced, so the
			// data in memory and in the store can differ.
			ex.printStackTrace();
		}
		// Runs after the try/catch, so the network client is closed on success and on failure
		// alike.
		NetworkClient.getInstance().close2();
	}

	/**
	 * Returns its argument for 1 through 5 and 0 otherwise.
	 */
	private static int mapValue(final int value)
	{
		switch (value)
		{
			case 1:
				return 0xaa ^ 0xab;
			case 2:
				return 638 - 189 ^ 0x1c3;
			case 3:
				return 717 - 714;
			case 4:
				return 358 - 354;
			case 5:
				return 254 - 249;
			default:
				return 0xa2 ^ 0xa2;
		}
	}

	// Decodes the packed string table into the given array, starting at the given slot
	private static void decodeTable(final String s, final int n, final String[] array, final int n2)
	{
		final char[] charArray = s.toCharArray();
		// Each char is XORed with n combined with one of seven constants, chosen by position
		// modulo 7.
		for (int i = 818 - 330 ^ 0x1e8; i < charArray.length; ++i)
		{
			int n3 = 0;
			switch (i % (569 - 92 ^ 0x1da))
			{
				case 0:
					n3 = (0x296 ^ 0x87ff);
					break;
				case 1:
					n3 = (0x1b6 ^ 0x93a9);
					break;
				case 2:
					n3 = 65093 - 448 ^ 0x1cf;
					break;
				case 3:
					n3 = 59894 - 350;
					break;
				case 4:
					n3 = 34373 - 716;
					break;
				case 5:
					n3 = (0x2b6 ^ 0xa9c2);
					break;
				default:
					n3 = (0x378 ^ 0x5b74);
					break;
			}
			charArray[i] ^= (char)(n ^ n3);
		}
		int j = 495 - 333 ^ 0xa2;
		int n5 = n2;
		// Each entry is one length char followed by that many chars, stored in slots from n2
		// onward.
		while (j < charArray.length)
		{
			final char c = charArray[j];
			array[n5] = new String(charArray, ++j, (int)c).intern();
			j += c;
			++n5;
		}
	}

	static
	{
		// Allocates a one-slot table and fills it from slot 0 when the class loads.
		decodeTable("", 31521 - 906 - (1257 - 935), strings = new String[853 - 446 - (278 - 10) ^ (0x159 ^ 0x1d3)], 1472 - 630 - (0x9e ^ 0x3d4));
		int n = 28855 - 353 << (0x16f ^ 0x17f) | 948 - 139 ^ 0x92;
	}

	private static final String[] strings;
}
