/*
 * Paints one row of the owning Board: an icon clipped to the row box, then a text label. The label
 * scrolls sideways when this row is the selected slot, the board is not paused and the text is too
 * wide. The scroll position lives on the owner and is shared by all rows.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class ScrollingIconWidget extends MenuItem
{
	private Board owner;
	private final int iconIndex;
	private final int slot;
	
	public ScrollingIconWidget(final Board owner, final String s, final Action action, final int iconIndex, final int slot) {
		super(s, action);
		this.owner = owner;
		this.iconIndex = iconIndex;
		this.slot = slot;
	}
	
	@Override
	public final void paint(final Graphics graphics, final int n, final int y) {
		graphics.setClip(n - this.owner.itemWidth / 2, y - this.owner.itemHeight / 2, this.owner.itemWidth, this.owner.itemHeight);
		SpriteManager.drawSprite(graphics, (short)(this.iconIndex + 1600), n - this.owner.itemWidth / 2 + 9, y);
		int scrollOffset = 0;
		if (this.slot == this.owner.selected && !this.owner.paused) {
			// scroll the label of the current slot when it does not fit
			final int textWidth;
			// Overflow is judged against the board width minus half the item width and 16 pixels.
			if ((textWidth = BitmapFont.fontItalic.stringWidth(Game.world.spriteInfos[this.iconIndex].widthUnits)) > this.owner.width - (this.owner.itemWidth / 2 + 16)) {
				this.owner.scrollOffset += 2;
				if (this.owner.scrollOffset > textWidth - (this.owner.itemWidth / 2 + 30)) {
					// Resetting to -20, with negatives clamped to 0 below, holds the text still
					// for ten paints before scrolling resumes at 2 pixels per paint.
					this.owner.scrollOffset = -20;
				}
			}
			scrollOffset = this.owner.scrollOffset;
			if (this.owner.scrollOffset < 0) {
				scrollOffset = 0;
			}
		}
		graphics.setClip(n - this.owner.itemWidth / 2 + 18, y - this.owner.itemHeight / 2, this.owner.itemWidth - 20, this.owner.itemHeight);
		BitmapFont.fontItalic.drawString(graphics, Game.world.spriteInfos[this.iconIndex].widthUnits, n - this.owner.itemWidth / 2 + 18 - scrollOffset, y - BitmapFont.fontItalic.getCharHeight() / 2, 0);
	}
	
	private static int mapIndex(final int index) {
		switch (index) {
			case 1: {
				return 1;
			}
			case 2: {
				return 2;
			}
			case 3: {
				return 3;
			}
			case 4: {
				return 4;
			}
			case 5: {
				return 5;
			}
			default: {
				return 0;
			}
		}
	}
}
