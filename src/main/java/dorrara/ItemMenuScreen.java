/*
 * Singleton menu screen that shows three item slots in a row over the game world. setItems fills
 * the slots and builds four soft-key commands. paint draws the boxes plus the selected item's
 * name, amount, price and icon. onEnter advances the world and slot sprites, then handles input:
 * keys or a tap move the selection, which wraps over slots 0 to 2, and tapping the selected slot
 * fires the left soft key. All three share the selection and label fields, and setItems must run
 * before paint or onEnter because both dereference items and slots.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class ItemMenuScreen extends BaseScreen
{
	/**
	 * Created on the first getInstance call and returned unchanged on later calls.
	 */
	public static ItemMenuScreen instance;

	public WalkingSprite[] items;

	/**
	 * setItems points this at the same array as items, so after it runs both have the same length.
	 */
	public WalkingSprite[] slots;

	/**
	 * Kept within 0..2 by onEnter's wrapping and tap checks. It can reach or pass slots.length,
	 * which switches the left soft key to sellButton.
	 */
	public int selectedIndex;
	private MenuItem useButton;
	private MenuItem sellButton;
	public MenuItem infoLabel;
	private MenuItem closeButton;
	/**
	 * Nine strings, filled by decodeStrings10 in the static initializer and used for soft-key
	 * labels and screen text.
	 */
	private static final String[] stringTable5;

	static
	{
		// The size expression evaluates to 9, and the start index passed below evaluates to 0, so
		// decoding fills the table from its first slot.
		stringTable5 = new String[1565 - 857 ^ (968 - 82 ^ 0x1bb)];
		decodeStrings10(
				"",
				56750 - 604 - (0x3b2 ^ 0x29c) ^ (0x302 ^ 0x3d0),
				stringTable5, (552 - 416 ^ 0x41) - (538 - 179 ^ 0x1ae));
		int mask = (0x387 ^ 0x57e) << 332 - 316 | 31261 - 227 ^ 0x138;
	}

	public ItemMenuScreen()
	{
		this.selectedIndex = 0x1e0 ^ 0x1e0;
	}

	public static ItemMenuScreen getInstance()
	{
		if (ItemMenuScreen.instance == null)
		{
			return ItemMenuScreen.instance = new ItemMenuScreen();
		}
		return ItemMenuScreen.instance;
	}

	public final void setItems(final WalkingSprite[] items)
	{
		// Without a live NetworkClient connection this returns before touching any state, so the
		// previous items and buttons stay in place.
		if (!NetworkClient.getInstance().connected) {
			return;
		}

		// enterMenu is called only when the world is not already in menu mode, so repeated calls
		// do not enter it twice.
		Game.world.reset();
		if (!Game.world.inMenu)
		{
			Game.enterMenu();
		}
		this.items = items;
		this.slots = new WalkingSprite[this.items.length];
		this.slots = items;
		// Each soft key gets a new command object bound to this screen, labelled from the decoded
		// string table.
		this.useButton = new MenuItem(ItemMenuScreen.stringTable5[(0x3a2 ^ 0x1d) - (1241 - 278 ^ 0x7c)], new SessionTask(this));
		this.sellButton = new MenuItem(ItemMenuScreen.stringTable5[812 - 35 - (1190 - 821) ^ 1048 - 639], new MenuBackCommand(this));
		this.infoLabel = new MenuItem(ItemMenuScreen.stringTable5[548 - 172 - (792 - 491 ^ 0x137) ^ (688 - 435 ^ 0x1a1)], new ActionRouter(this));
		this.closeButton = new MenuItem(ItemMenuScreen.stringTable5[546 - 16 - (517 - 474) ^ 782 - 298], new QuitToServerListAction(this));
		// On an existing slot, the left key is useButton and the center key is infoLabel. Past the
		// last slot, the left key is sellButton and there is no center key.
		if (this.selectedIndex < this.slots.length)
		{
			this.leftKey = this.useButton;
			this.centerKey = this.infoLabel;
		}
		else
		{
			this.leftKey = this.sellButton;
			this.centerKey = null;
		}
		this.rightKey = this.closeButton;
		// Items of kind 1 get a different infoLabel caption from every other kind. With no items,
		// or with the selection past the end, the label keeps its constructor text.
		if (this.items.length > 0 && this.selectedIndex < this.items.length)
		{
			if (this.items[this.selectedIndex].kind == (0x196 ^ 0x197))
			{
				this.infoLabel.label = ItemMenuScreen.stringTable5[(0x1b0 ^ 0x2ed) - (961 - 86 ^ 0x30)];
				return;
			}
			this.infoLabel.label = ItemMenuScreen.stringTable5[(785 - 363 ^ 0x4a) - (378 - 19) ^ (750 - 269 ^ 0x160)];
		}
	}

	@Override
	public final void paint(final Graphics g)
	{
		GameScene.getInstance();
		// The world is drawn first, then the backdrop and title over it, so the slots appear on
		// top of the scene.
		GameScene.drawWorld(g);
		Game.paintBackground(g);
		BitmapFont.fontMedium.drawString(g, ItemMenuScreen.stringTable5[(1007 - 171 ^ 0x2f) - (1019 - 67 ^ 0xde)], Game.centerX, Game.centerY - (0x18f ^ 0x1ce), 0x364 ^ 0x366);
		// Slots start 60 px left of and 30 px above centre and step 40 px right each time. For
		// example, with centerX 120 the boxes start at x 63, 103 and 143, each 34 wide and 84
		// tall, beginning 10 px above the row.
		int left = Game.centerX - (891 - 831);
		int n = Game.centerY - (881 - 851);
		int i = 259 - 126 ^ 0x85;
		while (i < 250 - 247)
		{
			// Fill colour depends on whether the slot is selected and, for slots holding an item,
			// on whether its kind is 1. Slots with no item keep the plain selected or unselected
			// colour.
			if (i == this.selectedIndex)
			{
				g.setColor(15769701 - 499 ^ 0x172);
				if (i < this.items.length)
				{
					g.setColor((this.items.length > 0 && this.items[i].kind != 635 - 634) ? 2206243 - 86 ^ 0x168 : (15769559 - 373 ^ 0x162));
				}
			}
			else
			{
				g.setColor(10644355 - 131);
				if (i < this.items.length)
				{
					g.setColor((this.items.length > 0 && this.items[i].kind != 148 - 147) ? 35607 - 297 ^ 0x16b : (10644674 - 322 ^ 0x80));
				}
			}
			g.fillRect(left + (335 - 332), n - (0x1ee ^ 0x1e4), 797 - 763, 393 - 278 ^ 0x27);
			g.setColor(1380335 - 495);
			g.drawRect(left + (0xec ^ 0xef), n - (0x355 ^ 0x35f), 664 - 269 ^ 0x1a9, 0x2e6 ^ 0x2b2);
			if (i < this.slots.length)
			{
				// The sprite's idX and idY are overwritten with the slot centre (20 px right of
				// left, 64 px below n) before painting. With left 60 that gives x 80, the middle
				// of the box spanning 63..97.
				this.slots[i].idX = (short)(left + (633 - 410 ^ 0xcb));
				this.slots[i].idY = (short)(n + (496 - 390 ^ 0x2a));
				this.slots[i].paintAt(g, this.slots[i].idX, this.slots[i].idY);
			}
			++i;
			left += 40;
		}
		if (this.selectedIndex < this.slots.length)
		{
			// The caption joins the name, a separator string and the amount, using 1 when the
			// amount is zero or negative. It is drawn 45 px below centre.
			BitmapFont.fontMedium.drawString(g, new StringBuffer(String.valueOf(this.items[this.selectedIndex].name)).append(ItemMenuScreen.stringTable5[208 - 87 ^ 0xfa ^ (584 - 199 ^ 0x104)]).append((this.items[this.selectedIndex].amount > 0) ? this.items[this.selectedIndex].amount : (0x2e9 ^ 0x2e8)).toString(), Game.centerX, Game.centerY + (479 - 245 ^ 0xc7), 529 - 527);
			// Only items of kind 0 show a price line, drawn 58 px below centre.
			if (this.items[this.selectedIndex].kind == 0)
			{
				BitmapFont.fontMedium.drawString(g, new StringBuffer(ItemMenuScreen.stringTable5[1179 - 279 - (1415 - 958) ^ 1181 - 737]).append(this.items[this.selectedIndex].price).append(ItemMenuScreen.stringTable5[980 - 339 ^ 0xed ^ (0xe9 ^ 0x28d)]).toString(), Game.centerX, Game.centerY + (877 - 819), 474 - 472);
			}
			// An iconIndex of -1 skips the icon. Icons are 11x11 cells stacked vertically in
			// iconImage, so row iconIndex starts at y iconIndex*11. The icon goes 48 px below
			// centre, at centerX minus half the caption width minus 15, anchored TOP|LEFT (20).
			if (this.items[this.selectedIndex].iconIndex != 428 - 429)
			{
				int n2 = BitmapFont.fontMedium.stringWidth(new StringBuffer(String.valueOf(this.items[this.selectedIndex].name)).append(ItemMenuScreen.stringTable5[844 - 813 ^ (384 - 373 ^ 0x12)]).append((this.items[this.selectedIndex].amount > 0) ? this.items[this.selectedIndex].amount : (464 - 423 ^ 0x28)).toString());
				g.drawRegion(GameResources.iconImage, 484 - 42 ^ 0x1ba, this.items[this.selectedIndex].iconIndex * (0x27e ^ 0x275), 332 - 276 ^ 0x33, 0x162 ^ 0x169, 638 - 359 ^ 0x117, Game.centerX - n2 / (384 - 136 ^ 0xfa) - (0x2fd ^ 0x2f2), Game.centerY + (414 - 13 ^ 0x1a1), 665 - 165 ^ 0x1e0);
			}
		}
		super.paint(g);
	}

	@Override
	public final void onEnter()
	{
		// The world and every slot sprite advance before any input is read.
		Game.world.tick();
		int i = 349 - 265 ^ 0x54;
		while (i < this.slots.length)
		{
			this.slots[i].update();
			++i;
		}
		// n records whether the selection may have changed in this call; the soft keys are
		// recomputed only when it is set.
		int n = 664 - 664;
		// Key code 4 steps the selection back by one, wrapping from 0 to 2.
		if (Game.isKeyPressed(209 - 182 ^ 0x1f))
		{
			this.selectedIndex -= 567 - 483 ^ 0x55;
			n = (461 - 209 ^ 0xfd);
			if (this.selectedIndex < 0)
			{
				this.selectedIndex = 0x260 ^ 0x262;
			}
			// The info caption follows the new selection: kind 1 and other kinds get different
			// strings, and a slot with no item clears the caption. With no items at all, the
			// caption is left unchanged.
			if (this.items.length > 0)
			{
				if (this.selectedIndex < this.items.length)
				{
					if (this.items[this.selectedIndex].kind == (0x3df ^ 0x3de))
					{
						this.infoLabel.label = ItemMenuScreen.stringTable5[(492 - 375 ^ 7) - (1097 - 985)];
					}
					else
					{
						this.infoLabel.label = ItemMenuScreen.stringTable5[1037 - 904 ^ (588 - 277 ^ 0x1b6)];
					}
				}
				else
				{
					this.infoLabel.label = "";
				}
			}
		}
		else if (Game.isKeyPressed(562 - 440 ^ 0x7c))
		{
			// Key code 6 steps the selection forward, wrapping from 2 back to 0.
			this.selectedIndex += (580 - 167 ^ 0x19c);
			n = (278 - 202 ^ 0x4d);
			if (this.selectedIndex > (389 - 85 ^ 0x132))
			{
				this.selectedIndex = (854 - 420 ^ 0x1b2);
			}
			if (this.items.length > 0)
			{
				if (this.selectedIndex < this.items.length)
				{
					if (this.items[this.selectedIndex].kind == (0x2b8 ^ 0x2b9))
					{
						this.infoLabel.label = ItemMenuScreen.stringTable5[0x2cd ^ 0x3eb ^ (785 - 493)];
					}
					else
					{
						this.infoLabel.label = ItemMenuScreen.stringTable5[(0x321 ^ 0x39c) - (0x321 ^ 0x371) ^ (773 - 668)];
					}
				}
				else
				{
					this.infoLabel.label = "";
				}
			}
		}
		// tapped stays -1 unless the pointer is down inside the 115 by 84 strip that starts 58 px
		// left of and 40 px above centre.
		int tapped = 562 - 563;
		if (Game.pointerDown && Game.hitTest(Game.centerX - (211 - 23 ^ 0x86), Game.centerY - (479 - 439), 262 - 147, 0x2f4 ^ 0x2a0))
		{
			// The tapped column is the offset from the strip's left edge divided by 38. For
			// example, centerX 120 and pointerX 100 give (100 - 62) / 38 = 1. An offset of 114
			// gives 3, which the range check below ignores.
			tapped = (Game.pointerX - (Game.centerX - (658 - 257 ^ 0x1ab))) / (0x2f0 ^ 0x2d6);
			n = (0x34 ^ 0x35);
		}
		if (n != 0)
		{
			// The soft keys are chosen from the selection as it was before the tap is applied.
			if (this.selectedIndex < this.slots.length)
			{
				this.leftKey = this.useButton;
				this.centerKey = this.infoLabel;
			}
			else
			{
				this.leftKey = this.sellButton;
				this.centerKey = null;
			}
			// Tapping the already selected slot triggers the primary command.
			if (tapped == this.selectedIndex)
			{
				this.leftKey.action.execute();
			}
			// Only columns 0 to 2 become the selection. The first tap on a slot therefore just
			// selects it, and a second tap runs its left key.
			if (tapped < (0x2fd ^ 0x2fe) && tapped >= 0)
			{
				this.selectedIndex = tapped;
			}
		}
		super.onEnter();
	}

	private static int mapCode(final int n)
	{
		switch (n)
		{
			case 1:
			{
				return 809 - 332 ^ 0x1dc;
			}
			case 2:
			{
				return 552 - 55 ^ 0x1f3;
			}
			case 3:
			{
				return 281 - 278;
			}
			case 4:
			{
				return 0x155 ^ 0x151;
			}
			case 5:
			{
				return 263 - 112 ^ 0x92;
			}
			default:
			{
				return 0x397 ^ 0x397;
			}
		}
	}

	// Decodes the packed table: each entry is a length char followed by that many chars.
	private static void decodeStrings10(final String s, final int n, final String[] array, int n2)
	{
		// Each char is XORed with n combined with one of seven per-position constants picked by i
		// % 7, so the key pattern repeats every seven chars.
		final char[] charArray = s.toCharArray();
		int i = 320 - 320;
		while (i < charArray.length)
		{
			int n3 = 0;
			switch (i % (0x3be ^ 0x3b9))
			{
				case 0:
				{
					n3 = (0xb9 ^ 0x9e3f);
					break;
				}
				case 1:
				{
					n3 = (58656 - 399 ^ 0x5d);
					break;
				}
				case 2:
				{
					n3 = (16614 - 383 ^ 0xa7);
					break;
				}
				case 3:
				{
					n3 = (63509 - 782);
					break;
				}
				case 4:
				{
					n3 = (17210 - 817);
					break;
				}
				case 5:
				{
					n3 = (31892 - 257 ^ 0xa3);
					break;
				}
				default:
				{
					n3 = (0x81 ^ 0x9644);
					break;
				}
			}
			final int n4 = i;
			charArray[n4] ^= (char)(n ^ n3);
			++i;
		}
		int j = 0x3a6 ^ 0x3a6;
		int index = n2;
		// Entries are stored from index n2 onward. More entries than remaining slots, or a length
		// that runs past the end of the chars, throws an out-of-bounds exception.
		while (j < charArray.length)
		{
			final char length = charArray[j];
			j++;
			// intern() makes equal decoded strings share one instance.
			array[index] = new String(charArray, j, length).intern();
			j += length;
			index++;
		}
	}
}
