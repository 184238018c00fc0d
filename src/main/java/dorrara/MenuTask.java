/*
 * MenuTask builds the in-game menus and runs the command picked from them, choosing what to do
 * from an action code fixed at construction. Code -1 builds the top menu from the hero's state,
 * and codes 0 to 7 either build submenus, send server messages or switch screens. Menu labels come
 * from a static string table that decodeStrings fills when the class loads, so it is ready before
 * any menu is built. describeItem summarizes the hero's item attributes, and buildMenuItems
 * gathers up to three matching items plus fixed entry groups.
 */
package dorrara;

import game.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Display;

public final class MenuTask implements Action
{
	/**
	 * -1 selects the top menu and 0 to 7 select switch cases; any other value makes execute do
	 * nothing, since the switch has no default.
	 */
	private int action;
	
	/**
	 * Every entry is set to true in the static block below.
	 */
	public static final boolean[] flags = new boolean[50];

	/**
	 * Sized for indexes 0 to 36, which the menu labels below read.
	 */
	private static final String[] strings = new String[37];

	static
	{
		decodeStrings("", 50615, strings, 0);
		final int seed = 3178 << 16 | 4074;
		final char[] chars = "".toCharArray();
		// These run before the declarations of screen and menuHelper further down, but those
		// declarations have no initializer, so the values assigned here stay.
		screen = new SettingsForm();
		menuHelper = new InputScreen();
		for (int i = 0; i < flags.length; i++)
			flags[i] = true;
	}

	/**
	 * Run by action 4.
	 */
	private static InputScreen menuHelper;
	/**
	 * Its form is shown by action 7.
	 */
	private static SettingsForm screen;
	
	public MenuTask()
	{
		action = -1;
	}
	
	public MenuTask(int i)
	{
		action = i;
	}
	
	@Override
	public final void execute()
	{
		// -1: menu for the current player
		if (action == -1)
		{
			Vector items = new Vector();
			// Returns without touching Game.menu when there is no world or hero.
			if (Game.world == null || Game.world.hero == null)
				return;
			WalkingSprite t = Game.world.hero;
			if (TileMap.levelId!=201)
				items.addElement(new MenuItem(strings[0], new ItemListLoader(Game.world)));
			if (Game.world.hero.status==2)
				items.addElement(new MenuItem(strings[1], new ActionDispatcher(1)));
			
			InGameMenuScreen.appendItems(items, AutoKeyPresser.buildMenu());
			items.addElement(new MenuItem(CycleThread.currentName(), new CycleThread()));
			// Wraps the describeItem summary of the hero's items between strings[2] and
			// strings[3].
			items.addElement(new MenuItem(strings[2]+describeItem(t)+strings[3], new MenuCommitAction()));
			InGameMenuScreen.appendItems(items, StringTableThread.buildEntries());
			// 10^9 is 3, the case that builds the larger submenu, and 29^31 is 2, the case that
			// builds the short submenu.
			items.addElement(new MenuItem(strings[4], new MenuTask(10^9)));
			items.addElement(new MenuItem(strings[5], new MenuTask(29^31)));
			// 32^35 evaluates to 3.
			Game.menu.setItems(items, 32^35);
		} else
		{
			switch (action)
			{
			// Stamps the time, marks the hero pending with state 4, sends byte 19 and then a
			// flush, and clears both the menu and dialog flags.
			case 0:
				if (Game.world != null && Game.world.hero != null)
				{
					Game.world.hero.lastActionTime = System.currentTimeMillis();
					Game.world.hero.pending = true;
					Game.world.hero.state = (byte) 4;
					ServerSender.getInstance().sendLoadByte(19);
					ServerSender.getInstance().sendFlushNoData();
					OrbitEffect.getInstance().setTarget(Camera.focusX, 0, 0);
					Game.menuOpen = false;
					Game.dialogOpen = false;
				}
				break;
				
			// Constructs CredentialMidlet only if no instance exists, then shows it if that
			// produced one; any exception is swallowed so the menu keeps running.
			case 1:
				try
				{
					if (CredentialMidlet.instance == null)
						new CredentialMidlet();
					if (CredentialMidlet.instance != null)
						CredentialMidlet.instance.showScreen(Game.canvas);
				} catch (Exception e)
				{
				}
				break;
				
			// Offers cases 0, 5 and 6 plus a loop thread and exit; 27^24 is 3.
			case 2:
				Vector items4 = new Vector();
				items4.addElement(new MenuItem(strings[6], new MenuTask(0)));
				items4.addElement(new MenuItem(strings[7], new GameLoopThread()));
				items4.addElement(new MenuItem(strings[8], new MenuTask(5)));
				items4.addElement(new MenuItem(strings[9], new MenuTask(6)));
				items4.addElement(new MenuItem(strings[10], new ExitAction(Game.canvas)));
				Game.menu.setItems(items4, 27^24);
				break;
				
			// 22^18 is 4, which runs menuHelper, and 5^2 is 7, which shows the settings form.
			case 3:
				Vector items2 = new Vector();
				InGameMenuScreen.appendItems(items2, MenuThread.buildMenu());
				InGameMenuScreen.appendItems(items2, MenuLoader.createMenuItems());
				InGameMenuScreen.appendItems(items2, AutoPotionThread.createMenu());
				items2.addElement(new MenuItem(strings[11],
						new MenuTask(22^18)));
				items2.addElement(new MenuItem(strings[12],
						new MenuTask(1)));
				items2.addElement(new MenuItem(strings[13], new SettingsScreen()));
				InGameMenuScreen.appendItems(items2,
						OptionMenuTask.buildMenu());
				MenuHelper.appendAll(items2, ModeWorker.buildItems());
				items2.addElement(new MenuItem(strings[14], new MenuTask(5^2)));
				items2.addElement(new MenuItem(strings[15], new ExtraMenuAction()));
				items2.addElement(new MenuItem(IdleTimer.currentLabel(), new IdleTimer()));
				Game.menu.setItems(items2, 3);
				break;
				
			case 4:
				menuHelper.execute();
				break;
				
			case 5:
				ServerSender.getInstance().sendIntByteInt(-3, (byte)0, 5);
				break;
				
			case 6:
				ServerSender.getInstance().sendIntByteInt(-13, (byte)0, 0);
				break;
				
			// Last case, so no break is needed.
			case 7:
				Display.getDisplay(GameMidlet.activeMidlet).setCurrent(screen.form);
			}
		}
	}

	/**
	 * Lowercases each sub-item's wrapped label and value text and sets five flags by substring
	 * match. It then lists at most two matched labels in fixed order, separated by strings[24],
	 * and appends strings[30] if a third matched. It returns strings[29] when nothing matched and
	 * strings[16] for a null actor or item list.
	 */
	private static String describeItem(Actor t)
	{
		boolean flag = false;
		boolean flag2 = false;
		boolean flag3 = false;
		boolean flag4 = false;
		boolean flag5 = false;
		try
		{
			if (t == null || t.items == null)
				return strings[16];
			for (int j = 0; j < t.items.size(); j++)
			{
				Item imgshow = (Item) t.items.elementAt(j);
				if (imgshow == 
						null || imgshow.subItems == null)
					continue;
				// Starts at 1, so the first sub-item of every item is never checked.
				for (int k = 1; k < imgshow.subItems.size(); k++)
				{
					ItemRef t2 = (ItemRef) imgshow.subItems.elementAt(k);
					if (t2 != null)
					{
						String text = Item.wrapLines(
								String.valueOf(t2.getLabel(imgshow.variant))+t2.getText() + (t2.isPassable() ? strings[17] : ""),
				                String.valueOf(t2.getValue(false)));
				    	if (text == null)
				    		continue;
				    	text = text.toLowerCase();
				    	if (text.indexOf(strings[18]) !=
				    			-1)
				    		flag = true;
				    	if (text.indexOf(strings[19]) !=
				    			-1)
				    		flag2 = true;
				    	if (text.indexOf(strings[20]) !=
				    			-1)
				    		flag3 = true;
				    	if (text.indexOf(strings[21]) !=
				    			-1)
				    		flag4 = true;
				    	if (text.indexOf(strings[22]) !=
				    			-1)
				    		flag5 = true;
					}
				}
			}

		} catch (Exception exc)
		{
			// Flags set before the exception still count toward the summary.
			exc.printStackTrace();
		}
		StringBuffer strbuffer = new StringBuffer();
		int numberOfAttr = 0;
		boolean flag6 = false;
		// at most two attributes are listed; flag6 marks that more were found
		if (flag)
		{
			if (numberOfAttr < 2)
			{
				strbuffer.append(strings[23]);
				numberOfAttr++;
			} else
			{
				flag6 = true;
			}
		}
		if (flag2)
		{
			if (numberOfAttr < 2)
			{
				if (strbuffer.length() > 0)
					strbuffer.append(strings[24]);
				strbuffer.append(strings[25]);
				numberOfAttr++;
			} else
			{
				flag6 = true;
			}
		}
		if (flag3)
		{
			if (numberOfAttr < 2)
			{
				if (strbuffer.length() > 0)
					strbuffer.append(strings[24]);
				strbuffer.append(strings[26]);
				numberOfAttr++;
			} else
			{
				flag6 = true;
			}
		}
		if (flag4)
		{
			if (numberOfAttr < 2)
			{
				if (strbuffer.length() > 0)
					strbuffer.append(strings[24]);
				strbuffer.append(strings[27]);
				numberOfAttr++;
			} else
			{
				flag6 = true;
			}
		}
		if (flag5)
		{
			if (numberOfAttr < 2)
			{
				if (strbuffer.length() > 0)
					strbuffer.append(strings[24]);
				strbuffer.append(strings[28]);
				numberOfAttr++;
			} else
			{
				flag6 = true;
			}
		}
		// flag6 cannot be set here, because it is only set after two labels were appended.
		if (strbuffer.length() == 0)
			return strings[29];
		if (flag6)
			strbuffer.append(strings[30]);
		
		return strbuffer.toString();
	}

	/**
	 * Takes at most three rank-one items from Actor.itemList whose description contains
	 * strings[31] or strings[32]. Each label is the description cut before strings[33], then
	 * strings[34] and the parsed name, and it is followed by fixed entry groups, each passed to
	 * appendItems separately.
	 */
	public static Vector buildMenuItems()
	{
		Vector items = new Vector();
		Vector temp = new Vector();
		int k = 0;
		for (int j = 0; j < Actor.itemList.size() && k < 3; j++)
		{
			RenderItem item = (RenderItem) Actor.itemList.elementAt(j);
			// 3/3 is integer 1.
			if (item.rank != 3/3)
				continue;
			if (
					item.description.indexOf(strings[31]) == 
						-1 && 
					item.description.indexOf(strings[32]) == 
						-1)
				continue;
			
			String desc = item.description.trim();
			int index = desc.indexOf(strings[33]);
			// Cuts at the first occurrence of the marker; if it is at index 5, characters 0 to 4
			// are kept, trimmed.
			if (index != -1)
				desc = desc.substring(0, index).trim();
				
			desc = desc +strings[34] + ListBuilder
				.parseLabel(item.name);
			temp.addElement(new MenuItem(desc,
					new ConditionalFlushAction(item)));
			k++;
		}
		InGameMenuScreen.appendItems(items, temp);
		temp = new Vector();
		temp.addElement(new MenuItem(strings[35],
				new ListBuilder(1)));
		InGameMenuScreen.appendItems(items, temp);
		temp = new Vector();
		temp.addElement(new MenuItem(strings[36],
				new ListBuilder(2)));
		InGameMenuScreen.appendItems(items, temp);
		InGameMenuScreen.appendItems(items, ActionThread.buildMenu());
		InGameMenuScreen.appendItems(items, new Vector());
		InGameMenuScreen.appendItems(items, PageLoader.menuItems());
		InGameMenuScreen.appendItems(items, 
				OptionMenuTask.buildMenu());
		return items;
	}
	
	// n = first index of decoded to fill
	private static void decodeStrings(String encoded, int key, String[] decoded, int n)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 7)
			{
			case 0:
				mask = 60190;
				break;

			case 1:
				mask = 2764;
				break;

			case 2:
				mask = 34045;
				break;

			case 3:
				mask = 41766;
				break;

			case 4:
				mask = 36750;
				break;

			case 5:
				mask = 4481;
				break;

			default:
				mask = 57692;
				break;
			}
			// The compound assignment keeps only the low 16 bits of the combined mask.
			chars[i] ^= mask ^ key;
		}

		// (2*248)>>1 is 248, and 248^248 is 0, so parsing starts at the first character.
		int p = 2*248>>1 ^ 2*248>>1;
		for (int i = n; p < chars.length; i++)
		{
			// The length is the character's numeric value; one running past the end makes new
			// String throw.
			int len = chars[p++];
			decoded[i] = new String(chars, p, len).intern();
			p += len;
		}
	}
	
	/**
	 * Set to 26 by the static block at the end of the class.
	 */
	public static int mode;
	
	/**
	 * Returns i for 1 to 5, for example -35+39 = 4 for input 4, and 0 otherwise.
	 */
	private static int getLevelCode(int i)
	{
		switch (i)
		{
		case 1:
			return 1;
		case 2:
			return 28-26;
		case 3:
			return 3;
		case 4:
			return -35+39;
		case 5:
			return 103-98;
		default:
			return 0;
		}
	}
	
	static
	{
		mode = 26;
	}
}
