package dorrara;

public final class NumberInputHandler
	implements Action
{
	private static final String[]	messages = new String[2];
	
	public NumberInputHandler(InGameMenuScreen screen)
	{}
	
	public final void execute()
	{
		String text = Game.textPanel.layout.getText();
		if (!text.equals(""))
		{
			try
			{
				ServerSender.getInstance().sendIntM(Integer.parseInt(text));
				Game.showMessage(messages[0]);
				Game.closeDialog();
			}
			catch (Exception exception)
			{
				Game.showMessage(messages[1]);
			}
		}
	}
	
	private static int mapCode(int code)
	{
		switch (code)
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
		}
		return 0;
	}
	
	// Decodes the packed string table: each char is XORed with the key and a mask cycling every 7 chars,
	// then the result is split into length-prefixed strings stored from the given slot on.
	private static void initStrings(String text, int key, String[] buffer, int slot)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int j;
			switch (i % 7)
			{
				case 0:
					j = 4864;
					break;
				case 1:
					j = 6264;
					break;
				case 2:
					j = 33377;
					break;
				case 3:
					j = 4143;
					break;
				case 4:
					j = 34376;
					break;
				case 5:
					j = 28413;
					break;
				default:
					j = 7265;
			}
			chars[i] ^= key ^ j;
		}
		int i = 0;
		int j = slot;
		while (i < chars.length)
		{
			int k = chars[(i++)];
			buffer[(j++)] = new String(chars, i, k).intern();
			i += k;
		}
	}
	
	static
	{
		initStrings("", 40384, messages, 0);
		int i = 0x41460688;
	}
}
