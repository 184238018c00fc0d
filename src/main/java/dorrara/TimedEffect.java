/*
 * Timed status entry with a label and optional sprite, drawn as text alone or as an icon followed
 * by text. Mode 1 is a countdown: expireAt is an absolute millisecond time, draw shows the
 * remaining seconds through formatTime, and checkExpired raises the expired flag once that time
 * passes. Mode 0 keeps the raw duration in expireAt and draws only the label. setDuration restarts
 * the countdown from the current time.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class TimedEffect
{
	public TimedEffect(short group, short imageId, long duration, String label, byte mode)
	{
		expireAt = System.currentTimeMillis() + duration * 1000L;
		this.label = label;
		this.group = group;
		this.imageId = imageId;
		this.mode = mode;
		// Mode 0 overwrites the computed deadline with the duration argument unchanged.
		if(this.mode == 0)
			expireAt = duration;
	}
	public final void draw(Graphics g, int x, int y)
	{
		// An imageId of -1 means text only; each string is drawn in the italic font one pixel
		// right and down, then in the symbol font at the given point.
		if(imageId == -1)
		{
			if(mode != 1)
			{
				BitmapFont.fontItalic.drawString(g, label, x + 1, y + 1, 1);
				BitmapFont.fontSymbols.drawString(g, label, x, y, 1);
				return;
			}
			int w;
			// Whole seconds left; at zero or below nothing is drawn. For example, 65400 ms left
			// gives 65.
			if((w = (int)((expireAt - System.currentTimeMillis()) / 1000L)) > 0)
			{
				BitmapFont.fontItalic.drawString(g, (new StringBuffer()).append(label).append(strTable[0]).append(formatTime(w)).toString(), x - 5, y + 1, 1);
				BitmapFont.fontSymbols.drawString(g, (new StringBuffer()).append(label).append(strTable[0]).append(formatTime(w)).toString(), x - 4, y, 1);
				return;
			}
		} else
		{
			CachedImage sprite;
			// A missing sprite or an unloaded image draws nothing, and so do modes other than 0
			// and 1.
			if((sprite = SpriteManager.getSprite(imageId)) != null && sprite.image != null)
				if(mode == 0)
				{
					int iw = BitmapFont.fontItalic.stringWidth((new StringBuffer()).append(label).append(strTable[0]).toString());
					// The icon sits two image widths left of x minus the text width, and the text
					// starts one image width after it: text width 40 and image width 12 put the
					// icon at x-64 and the text at x-52.
					g.drawImage(sprite.image, (x - iw) - (sprite.image.getWidth() << 1), y + sprite.image.getHeight() / 4, 0);
					BitmapFont.fontItalic.drawString(g, label, ((x - iw) - (sprite.image.getWidth() << 1) + 1) + sprite.image.getWidth(), y + 1 + sprite.image.getHeight() / 4, 0);
					BitmapFont.fontSymbols.drawString(g, label, ((x - iw) - (sprite.image.getWidth() << 1)) + sprite.image.getWidth(), y + sprite.image.getHeight() / 4, 0);
					return;
				} else
				if(mode == 1)
				{
					int w = (int)((expireAt - System.currentTimeMillis()) / 1000L);
					int iw = BitmapFont.fontItalic.stringWidth((new StringBuffer()).append(formatTime(w)).append(strTable[1]).toString());
					g.drawImage(sprite.image, (x - iw) - (sprite.image.getWidth() << 1), y + sprite.image.getHeight() / 4, 0);
					BitmapFont.fontItalic.drawString(g, (new StringBuffer(strTable[0])).append(formatTime(w)).toString(), ((x - iw) - (sprite.image.getWidth() << 1) + 1) + sprite.image.getWidth(), y + 1 + sprite.image.getHeight() / 4, 0);
					BitmapFont.fontSymbols.drawString(g, (new StringBuffer(strTable[0])).append(formatTime(w)).toString(), ((x - iw) - (sprite.image.getWidth() << 1)) + sprite.image.getWidth(), y + sprite.image.getHeight() / 4, 0);
				}
		}
	}
	public final void setDuration(long seconds)
	{
		expireAt = System.currentTimeMillis() + seconds * 1000L;
	}
	public final void checkExpired()
	{
		// Only mode 1 can expire, and this method only ever sets the flag.
		if(mode == 1 && System.currentTimeMillis() - expireAt >= 0L)
			expired = true;
	}
	private static String formatTime(int seconds)
	{
		// Splits into hours, minutes and seconds and shows the two largest nonzero units without
		// padding: 3725 gives 1 and 2, and 125 gives 2 and 5. A negative seconds remainder falls
		// through to a prefix followed by that signed remainder.
		int j = seconds % 60;
		int i;
		int k = (i = seconds / 60) % 60;
		if((i = i / 60) > 0)
			return (new StringBuffer()).append(i).append(strTable[1]).append(k).toString();
		if(k > 0)
			return (new StringBuffer()).append(k).append(strTable[1]).append(j).toString();
		if(j < 0)
			return (new StringBuffer(strTable[2])).append(j).toString();
		else
			return (new StringBuffer()).append(j).toString();
	}
	private long expireAt;
	private byte mode;
	public String label;
	public short group;
	public short imageId;
	public boolean expired;
	private static int mapFrame(int frame)
	{
		switch(frame)
		{
			default:
				return 0;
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
		}
	}
	// XOR-decodes a sequence of length-prefixed strings into the table
	private static void decodeStrings(String inputString, int keyString, String aStrings[], int j)
	{
		char a[] = inputString.toCharArray();
		for(int i1 = 0; i1 < a.length; i1++)
			a[i1] ^= keyString ^ keyTable2[i1 % keyTable2.length];

		int l = 0;
		int j1 = j;
		while(l < a.length)
		{
			char i2;
			l++;
			aStrings[j1] = new String(a, l, i2 = a[l - 1]).intern();
			l += i2;
			j1++;
		}

	}
	private static final int keyTable2[] = {
		13621, 49848, 14233, 42604, 45844, 44975, 23679
	};
	private static final String strTable[] = new String[3];

	static
	{
		decodeStrings("", 40722, strTable, 0);
		int i = 0x6ff4 << 16 | 0x7a5c;
	}
}
