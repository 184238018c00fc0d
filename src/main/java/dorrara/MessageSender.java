/*
 * Runnable that sends one text message through the wireless messaging API and reports the outcome
 * through one of two actions. run opens a MessageConnection to the address, builds a TextMessage
 * carrying the payload, sends it and calls onSuccess. On any exception it calls onFailure instead.
 * The connection is closed in every case once it was opened.
 */
package dorrara;

import javax.microedition.io.Connector;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class MessageSender implements Runnable
{
	private final String address;
	private final String payload;
	private final Action onSuccess;
	private final Action onFailure;

	public MessageSender(final String address, final String payload, final Action onSuccess, final Action onFailure)
	{
		this.address = address;
		this.payload = payload;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	public final void run()
	{
		Exception ex = null;
		MessageConnection open = null;
		try
		{
			open = (MessageConnection)Connector.open(this.address);
			// The message type is the only entry of the string table.
			final TextMessage textMessage = (TextMessage)open.newMessage(MessageSender.strings[(616 - 374 ^ 0x108) - (644 - 161 ^ 0xbc) ^ (513 - 142 ^ 0x1e8)]);
			textMessage.setAddress(this.address);
			textMessage.setPayloadText(this.payload);
			open.send((Message)textMessage);
			// onSuccess runs inside the try block, so if it throws, onFailure also runs.
			this.onSuccess.execute();
		}
		catch (Exception ex2)
		{
			ex = ex2;
			this.onFailure.execute();
		}
		finally
		{
			try
			{
				// Errors from close are ignored, so they never replace the send result.
				if (open != null) open.close();
			}
			catch (Exception ex3)
			{
			}
		}
	}

	/**
	 * Returns its argument for 1 through 5 and 0 otherwise.
	 */
	private static int pick(final int value)
	{
		switch (value)
		{
			case 1:
				return 728 - 330 ^ 0x18f;
			case 2:
				return 403 - 401;
			case 3:
				return 164 - 161;
			case 4:
				return 554 - 110 ^ 0x1b8;
			case 5:
				return 139 - 134;
			default:
				return 619 - 619;
		}
	}

	// Decodes the packed string table into the given array, starting at the given slot
	private static void decodeTable(final String s, final int n, final String[] array, final int n2)
	{
		final char[] charArray = s.toCharArray();
		// Each char is XORed with the key n combined with one of seven constants, chosen by
		// position modulo 7.
		for (int i = 589 - 292 ^ 0x129; i < charArray.length; ++i)
		{
			int n3 = 0;
			switch (i % (0x1fa ^ 0x1fd))
			{
				case 0:
					n3 = 24754 - 762;
					break;
				case 1:
					n3 = (47121 - 477 ^ 0xad);
					break;
				case 2:
					n3 = (24258 - 258 ^ 0x59);
					break;
				case 3:
					n3 = (4042 - 371 ^ 0x1b);
					break;
				case 4:
					n3 = 51797 - 521;
					break;
				case 5:
					n3 = (0x1db ^ 0x43ad);
					break;
				default:
					n3 = (16518 - 409 ^ 0x14a);
					break;
			}
			charArray[i] ^= (char)(n ^ n3);
		}
		int j = 100 - 100;
		int n5 = n2;
		// Entries are length-prefixed: chars 2,'a','b' give one entry "ab" in slot n2.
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
		decodeTable("", (52491 - 263 ^ 0x22) - (0x3a3 ^ 0x240) ^ (0xa1 ^ 0x13a), strings = new String[(0x3e3 ^ 0x299) - (751 - 405 ^ 0x1bc) ^ (376 - 182 ^ 0x57)], 1325 - 719 ^ (0x19b ^ 0x3c5));
		int n = 27531 - 876 << (0x78 ^ 0x68) | 24486 - 467 ^ 0x178;
	}

	private static final String[] strings;
}
