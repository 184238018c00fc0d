/*
 * Shows a centered, paged list window with a row of tabs, each tab holding message items read from
 * a byte stream, plus a detail panel for the chosen item. loadPages fills the static pages Vector,
 * which paint, update and showSelectedItem then index through pageIndex, currentPage and
 * selectedItem. update moves the selection and tab from key flags, while onEnter does the same
 * from scroller touches. showSelectedItem splits the item's label into lines and sets expanded,
 * after which paint draws the detail panel and the up and down keys scroll it. Sizes and origins
 * are static, so every instance shares the layout the last constructor computed.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PagedListScreen
	extends BaseScreen
{
	private static PagedListScreen	instance;
	public static int				rowHeight;
	public static int				width;
	private static int				height;
	private static int				originX;
	private static int				originY;
	private static Vector			pages;
	private Scroller				itemList;
	private Scroller				tabList;
	public Scroller					scrollBar;
	private int						selectedItem;
	private int						cursorX;
	private int						cursorY;
	private int						cursorWidth;
	private int						cursorHeight;
	private int						cellWidth;
	private int						pageIndex;
	private int						currentPage;
	public BaseScreen				parent;
	public String[]					lines;
	private String[]				titles;
	private String					title;
	public boolean					expanded;
	private MenuItem				leftCommand;
	private MenuItem				okCommand;
	public MenuItem				rightCommand;
	private static final String[]	strings = new String[10];
	
	/**
	 * Builds the shared screen on the first call and returns that same object on every later call.
	 */
	public static PagedListScreen getInstance()
	{
		if (instance == null)
		{
			instance = new PagedListScreen();
		}
		return instance;
	}
	
	/**
	 * Replaces pages with a fresh Vector, then reads the page count, and for each page a title, an
	 * item count and that many items. Items store their own drawing position: startIndex is the
	 * left edge and count is the top, so with rowHeight 80 and originY 5 the third item (i = 2)
	 * sits at 5 + 55 + 2 * 83 = 226. Any exception is swallowed, leaving the pages added before
	 * it; a null buffer therefore leaves pages empty.
	 */
	public final void loadPages(ByteStreamBuffer buffer)
	{
		pages = new Vector();
		MessageData data = null;
		int col = originX + 6;
		int row = originY + 55;
		try
		{
			// readByte is signed, so a count above 127 arrives negative, and the array allocation
			// below then throws into the catch.
			int pageCount = buffer.getInStream().readByte();
			titles = new String[pageCount];
			for (int k = 0; k < pageCount; k++ )
			{
				titles[k] = buffer.getInStream().readUTF();
				int myCount = buffer.getInStream().readByte();
				Vector vector = new Vector();
				for (int i = 0; i < myCount; i++ )
				{
					data = new MessageData(this);
					data.text = buffer.getInStream().readUTF();
					// The label joins the first two strings with the separator, and
					// showSelectedItem later splits it back into detail lines.
					data.label = data.text + strings[0] + buffer.getInStream().readUTF();
					String cmd = buffer.getInStream().readUTF();
					String[] array = Trig.split(cmd, strings[0]);
					// Display lines are the item text followed by each separator-split part of the
					// third string.
					data.lines = new String[1 + array.length];
					data.lines[0] = data.text;
					for (int j = 0; j < array.length; j++ )
					{
						data.lines[j + 1] = array[j];
					}
					data.id = buffer.getInStream().readByte();
					data.startIndex = col;
					data.count = row + i * (rowHeight + 3);
					vector.addElement(data);
				}
				pages.addElement(vector);
			}
		}
		catch (Exception localException)
		{}
	}
	
	/**
	 * Every construction rewrites the static layout fields shared by all instances.
	 */
	public PagedListScreen()
	{
		itemList = new Scroller();
		tabList = new Scroller();
		scrollBar = new Scroller();
		selectedItem = -1;
		cellWidth = 80;
		lines = new String[] { "" };
		titles = new String[] { strings[1], strings[2], strings[3], strings[4] };
		title = strings[5];
		// Width is the screen minus a 10 pixel margin, capped at 176; for example a 240 wide
		// screen gives 230, capped to 176, so originX = 120 - 88 = 32.
		width = Game.screenWidth - 10;
		height = Game.screenHeight - itemCount - 10;
		if (width > 176)
		{
			width = 176;
		}
		if (height > 220)
		{
			height = 220;
		}
		// A touch screen at least 320 wide gets a 300 wide window, which paint and the cursor
		// setup below treat as a split layout.
		if ((Game.screenWidth >= 320) && (Game.touchMode))
		{
			width = 300;
		}
		originX = Game.screenWidth / 2 - width / 2;
		originY = (Game.screenHeight - itemCount) / 2 - height / 2;
		// Origins are clamped to 5 so a small screen keeps the window on the display.
		if (originY < 5)
		{
			originY = 5;
		}
		if (originX < 5)
		{
			originX = 5;
		}
		cursorWidth = width;
		// In the split layout the detail panel is fixed to the right half, beside the list.
		if ((Game.touchMode) && (width == 300))
		{
			cursorX = (originX + width / 2);
			cursorY = (originY + 55);
			cursorWidth = (width / 2 - 8);
			cursorHeight = (height - 54);
		}
		String str = strings[6] + height + strings[7] + Game.screenHeight;
		leftCommand = new MenuItem(strings[8], new StateToggleAction(this));
		rightCommand = new MenuItem(Game.touchMode ? "" : strings[9], new ScreenRefresher(this));
		okCommand = new MenuItem("", new NoOpCommand(this));
		leftKey = leftCommand;
		rightKey = rightCommand;
		// Without touch input the first row starts selected, so the keys in update have a row to
		// move from.
		if (!Game.touchMode)
		{
			selectedItem = 0;
		}
		loadPages(null);
	}
	
	/**
	 * Does nothing when there are no pages or the selection falls outside the current page.
	 */
	public final void showSelectedItem()
	{
		if ((pages.size() == 0) || (currentPage < 0))
		{
			return;
		}
		Vector page = (Vector)pages.elementAt(currentPage);
		if ((selectedItem < 0) || (selectedItem > page.size() - 1))
		{
			return;
		}
		MessageData item = (MessageData)page.elementAt(selectedItem);
		lines = Trig.split(item.label, strings[0]);
		if (!Game.touchMode)
		{
			// Without touch input the panel height follows the line count: with 3 lines and
			// itemCount 20, cursorHeight = 3 * 17 + 5 = 56 and cursorY = screenHeight / 2 - 25,
			// then clamped to originY and a 150 pixel height.
			if (lines.length == 1)
			{
				cursorHeight = 35;
				cursorY = (Game.screenHeight / 2 - BitmapFont.fontArray[0].getCharHeight() / 2);
			}
			else
			{
				cursorHeight = (lines.length * (itemCount - 3) + 5);
				cursorY = (Game.screenHeight / 2 - lines.length * (itemCount - 3) / 2);
			}
			if (cursorY < originY)
			{
				cursorY = originY;
			}
			if (cursorHeight > 150)
			{
				cursorHeight = 150;
			}
			cursorX = originX;
		}
		expanded = true;
		// Swaps the right soft key to the no-op command while the panel is open.
		if (!Game.touchMode)
		{
			rightKey = okCommand;
		}
	}
	
	private void drawCursor(Graphics dest)
	{
		dest.setColor(25695);
		// Without touch input the box starts 10 pixels below cursorY and is 10 shorter, matching
		// the offset paint uses for the panel text.
		dest.fillRect(cursorX, cursorY + (Game.touchMode ? 0 : 10), cursorWidth, cursorHeight - 10);
		dest.setColor(16774720);
		dest.drawRect(cursorX, cursorY + (Game.touchMode ? 0 : 10), cursorWidth, cursorHeight - 10);
	}
	
	public final void paint(Graphics dest)
	{
		// The parent screen is painted first so this window overlays it.
		if (parent != null)
		{
			parent.paint(dest);
		}
		int actualWidth = width;
		if ((Game.touchMode) && (width == 300))
		{
			actualWidth = width / 2;
		}
		GameResources.drawLabelBox(dest, originX, originY, width, height, 25, title, false, 0);
		Game.paintBackground(dest);
		tabList.configure(titles.length, cellWidth + 2, originX, originY + 32, width - 2, 25, false, 0);
		tabList.clipTo(dest, originX + 2, originY + 25, width - 4, 25);
		for (int index = 0; index < titles.length; index++)
		{
			if (pageIndex == index)
			{
				dest.setColor(6513507);
				dest.fillRect(originX + cellWidth * index, originY + 26, cellWidth, 25);
			}
			BitmapFont.fontArray[0].drawString(dest, titles[index], originX + cellWidth * index + cellWidth / 2, originY + 32, 2);
			dest.setColor(14527502);
			dest.fillRect(originX + cellWidth * index, originY + 25, 1, 25);
		}
		dest.fillRect(originX + cellWidth * titles.length, originY + 25, 1, 25);
		Game.paintBackground(dest);
		if (pages.size() > 0)
		{
			// currentPage only follows pageIndex while pageIndex is a valid page, so an out of
			// range tab keeps showing the previous page.
			if ((currentPage != pageIndex) && (pageIndex > -1) && (pageIndex < pages.size()))
			{
				currentPage = pageIndex;
			}
			Vector page = (Vector)pages.elementAt(currentPage);
			itemList.configure(page.size(), rowHeight + 2, originX, originY + 55, actualWidth - 2, height - 65, true, 0);
			itemList.clipTo(dest, originX, originY + 52, actualWidth - 2, height - 55);
			for (int index = 0; index < page.size(); index++)
			{
				MessageData data = (MessageData)page.elementAt(index);
				if (data != null)
				{
					if (selectedItem == index)
					{
						dest.setColor(6513507);
						dest.fillRect(originX + 4, data.count, actualWidth, rowHeight);
					}
					drawMessage(dest, data);
				}
			}
		}
		Game.paintBackground(dest);
		// On the wide layout the detail panel sits beside the list and is always drawn.
		if (width >= 300)
		{
			drawCursor(dest);
			if (!expanded)
			{
				super.paint(dest);
				return;
			}
		}
		else
		{
			if (!expanded)
			{
				super.paint(dest);
				return;
			}
			drawCursor(dest);
		}
		scrollBar.configure(lines.length, itemCount, cursorX, cursorY, cursorWidth - 2, cursorHeight - 10, true, 0);
		scrollBar.clipTo(dest, cursorX, cursorY + (Game.touchMode ? 2 : 10), cursorWidth - 2, cursorHeight - 15);
		for (int index = 0; index < lines.length; index++)
		{
			BitmapFont.fontArray[0].drawString(dest, lines[index], cursorX + 4, cursorY + index * (itemCount - 3) + (Game.touchMode ? 6 : 14), 0);
		}
		super.paint(dest);
	}
	
	static void drawMessage(Graphics graphics, MessageData data)
	{
		graphics.setColor(8023616);
		// Draws a one pixel divider just under the row.
		graphics.fillRect(data.startIndex, data.count + rowHeight + 1, width, 1);
		int offset = 0;
		// If the icon image exists, its width plus 2 shifts the text right.
		CachedImage image = SpriteManager.getSprite((short)(data.id + 8500));
		if ((image != null) && (image.image != null))
		{
			offset = image.image.getWidth() + 2;
		}
		SpriteManager.drawSpriteAt(graphics, (short)(data.id + 8244), data.startIndex, data.count, 0);
		for (int j = 0; j < data.lines.length; j++)
		{
			BitmapFont.fontArray[0].drawString(graphics, data.lines[j], data.startIndex + offset, data.count + j * (itemCount - 3), 0);
		}
	}
	
	public final void onEnter()
	{
		if (parent != null)
		{
			parent.onEnter();
		}
		// Input is handled only while no popup is open.
		if (Game.popup == null)
		{
			if (Game.touchMode)
			{
				FlagHolder pair = itemList.step();
				if ((pair.enabled) || (pair.visible))
				{
					// Tapping a row while the panel is open runs the left key first, then selects
					// the tapped row.
					if (expanded)
					{
						leftKey.action.execute();
					}
					selectedItem = pair.mode;
					// The right key's action runs only after the list scroller stops animating and
					// while the panel is closed.
					if ((!itemList.animating) && (!expanded) && (rightKey != null))
					{
						rightKey.action.execute();
					}
				}
				itemList.animate();
				pair = tabList.step();
				if ((pair.enabled) || (pair.visible))
				{
					pageIndex = pair.mode;
					tabList.scrollTo(pageIndex * (cellWidth + 2));
					if ((leftKey != null) && (expanded))
					{
						leftKey.action.execute();
					}
				}
				tabList.animate();
				scrollBar.step();
				scrollBar.animate();
			}
			else if (!expanded)
			{
				FlagHolder pair = itemList.step();
				if ((pair.enabled) || (pair.visible))
				{
					selectedItem = pair.mode;
				}
				itemList.animate();
				pair = tabList.step();
				if ((pair.enabled) || (pair.visible))
				{
					pageIndex = pair.mode;
					tabList.scrollTo(pageIndex * (cellWidth + 2));
				}
				tabList.animate();
			}
			else
			{
				scrollBar.step();
				scrollBar.animate();
			}
		}
		super.onEnter();
	}
	
	public final void update()
	{
		if (expanded)
		{
			// Key flags are cleared as they are handled so each press acts once; while expanded,
			// keys 2 and 8 scroll the panel by 50 within 0 to maxX.
			if (Game.keys[2])
			{
				Game.keys[2] = false;
				scrollBar.offsetX -= 50;
				if (scrollBar.offsetX < 0)
				{
					scrollBar.offsetX = 0;
				}
			}
			else if (Game.keys[8])
			{
				Game.keys[8] = false;
				scrollBar.offsetX += 50;
				if (scrollBar.offsetX > scrollBar.maxX)
				{
					scrollBar.offsetX = scrollBar.maxX;
				}
			}
		}
		else
		{
			Vector page = null;
			if ((pageIndex > -1) && (pageIndex < pages.size()))
			{
				page = (Vector)pages.elementAt(pageIndex);
				if (Game.keys[2])
				{
					Game.keys[2] = false;
					// Row selection wraps: moving up from row 0 goes to the last row and moving
					// down past the last goes to 0, then the list scrolls to selectedItem *
					// (rowHeight + 2).
					selectedItem -= 1;
					if (selectedItem < 0)
					{
						selectedItem = (page.size() - 1);
					}
					itemList.scrollTo(selectedItem * (rowHeight + 2));
				}
				else if (Game.keys[8])
				{
					Game.keys[8] = false;
					selectedItem += 1;
					if (selectedItem > page.size() - 1)
					{
						selectedItem = 0;
					}
					itemList.scrollTo(selectedItem * (rowHeight + 2));
				}
			}
			if (Game.keys[4])
			{
				Game.keys[4] = false;
				// Tabs wrap across titles.length, which can differ from the number of loaded
				// pages.
				pageIndex -= 1;
				if (pageIndex < 0)
				{
					pageIndex = (titles.length - 1);
				}
				tabList.scrollTo(pageIndex * (cellWidth + 2));
			}
			else if (Game.keys[6])
			{
				Game.keys[6] = false;
				pageIndex += 1;
				if (pageIndex > titles.length - 1)
				{
					pageIndex = 0;
				}
				tabList.scrollTo(pageIndex * (cellWidth + 2));
			}
		}
		super.update();
	}
	
	public final void execute()
	{
		super.execute();
	}
	
	/**
	 * The parent is kept so paint and onEnter can forward to the screen underneath.
	 */
	public final void activateFrom(BaseScreen screen)
	{
		parent = screen;
		super.activateFrom(screen);
	}
	
	/**
	 * Returns state itself for 1 to 5 and 0 for any other value.
	 */
	private static int mapIndex7(int state)
	{
		switch (state)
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
			int mask;
			switch (i % 7)
			{
				case 0:
					mask = 59840;
					break;
				case 1:
					mask = 45068;
					break;
				case 2:
					mask = 4777;
					break;
				case 3:
					mask = 58340;
					break;
				case 4:
					mask = 60031;
					break;
				case 5:
					mask = 33170;
					break;
				default:
					mask = 52150;
					break;
			}
			chars[i] ^= key ^ mask;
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
		initStrings("", 27803, strings, 0);
		int i = 0x2C5812FA;
		
		// pages starts as an empty Vector so that paint, update and showSelectedItem can call size
		// before any load.
		rowHeight = 80;
		pages = new Vector();
	}
}
