/*
 * Menu entry that draws an item icon and a label inside an item cell of the owning board, centred
 * on the given point. The scroll position lives in the board's scrollOffset, so all buttons share
 * one value. Only the selected button advances it, and only while the board is not paused.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class SlotButton extends MenuItem
{
	private Board owner;
	private final int iconId;
	private final int slotIndex;

	public SlotButton(final Board owner, final String s, final Action action, final int iconId, final int slotIndex)
	{
		super(s, action);
		this.owner = owner;
		this.iconId = iconId;
		this.slotIndex = slotIndex;
	}

	@Override
	public final void paint(final Graphics g, final int x, final int y)
	{
		// The first clip limits drawing to the full itemWidth by itemHeight cell centred on x, y.
		// The sprite id is iconId plus 1600, drawn 9 px inside the cell's left edge.
		g.setClip(x - this.owner.itemWidth / (0x1f2 ^ 0x1f0), y - this.owner.itemHeight / (589 - 131 ^ 0x1c8), this.owner.itemWidth, this.owner.itemHeight);
		SpriteManager.drawSprite(g, (short)(this.iconId + (0x388 ^ 0x5c8)), x - this.owner.itemWidth / (0x269 ^ 0x26b) + (189 - 180), y);
		int n = 333 - 293 ^ 0x28;
		// The selected entry scrolls its text when it is wider than the available space.
		if (this.slotIndex == this.owner.selected && !this.owner.paused)
		{
			int stringWidth;
			// Scrolling happens only when the info text is wider than the board width minus half
			// an item width and 16 px. The offset then grows by 2 on each paint.
			if ((stringWidth = BitmapFont.fontItalic.stringWidth(Game.world.itemInfos[this.iconId].text)) > this.owner.width - (this.owner.itemWidth / (375 - 286 ^ 0x5b) + (24 - 23 ^ 0x11)))
			{
				this.owner.scrollOffset += 0x3c3 ^ 0x3c1;
				// Once past the end, the offset resets to -20. Negative offsets clamp to 0 below,
				// so the text holds still for 10 paints before scrolling again.
				if (this.owner.scrollOffset > stringWidth - (this.owner.itemWidth / (537 - 535) + (0x241 ^ 0x25f)))
				{
					this.owner.scrollOffset = 477 - 484 ^ 0x15;
				}
			}
			n = this.owner.scrollOffset;
			if (this.owner.scrollOffset < 0)
			{
				n = 126 - 126;
			}
		}
		// The label is clipped to a window that starts 18 px inside the cell and is 20 px narrower
		// than it; the scroll amount is added to the text's x.
		g.setClip(x - this.owner.itemWidth / (0x23 ^ 0x21) + (847 - 829), y - this.owner.itemHeight / (0x392 ^ 0x390), this.owner.itemWidth - (687 - 458 ^ 0xf1), this.owner.itemHeight);
		BitmapFont.fontItalic.drawString(g, Game.world.itemLabels[this.iconId].text, x - this.owner.itemWidth / (671 - 497 ^ 0xac) + (0x244 ^ 0x256) + n, y - BitmapFont.fontItalic.getCharHeight() / (908 - 906), 0x334 ^ 0x334);
	}

	private static int mapSlot(final int n)
	{
		switch (n)
		{
			case 1:
			{
				return 637 - 139 ^ 0x1f3;
			}
			case 2:
			{
				return 527 - 525;
			}
			case 3:
			{
				return 538 - 400 ^ 0x89;
			}
			case 4:
			{
				return 337 - 11 ^ 0x142;
			}
			case 5:
			{
				return 0x77 ^ 0x72;
			}
			default:
			{
				return 540 - 73 ^ 0x1d3;
			}
		}
	}
}
