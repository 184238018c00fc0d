/*
 * Menu item that paints one list entry, clipped to the owner Board's item box. The icon is sprite
 * 1600 plus itemIndex, and the name comes from Game.world.entries in the italic font. When
 * itemKind matches the board's selection and the board is not paused, a name that is too wide
 * scrolls sideways. The scroll offset lives on the board, so it carries over between paint calls.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class ListEntryPainter extends MenuItem
{

    private Board owner;
    private final int itemIndex;
    /**
     * Compared with owner.selected to find the highlighted row.
     */
    private final int itemKind;

    public ListEntryPainter(Board owner, String label, Action action, int itemIndex, int itemKind)
    {
        super(label, action);
        this.owner = owner;
        this.itemIndex = itemIndex;
        this.itemKind = itemKind;
    }

    public final void paint(Graphics g, int x, int y)
    {
        g.setClip(x - owner.itemWidth / 2, y - owner.itemHeight / 2, owner.itemWidth, owner.itemHeight);
        SpriteManager.drawSprite(g, (short)(itemIndex + 1600), x - owner.itemWidth / 2 + 9, y);
        int scrollOffset = 0;
        if (itemKind == owner.selected && !owner.paused)
        {
            int maxWidth;
            // Only a name wider than the board width, less half an item and 16 pixels, moves the
            // shared offset on, by 2 pixels per paint.
            if ((maxWidth = BitmapFont.fontItalic.stringWidth(Game.world.entries[itemIndex].name)) > owner.width - (owner.itemWidth / 2 + 16))
            {
                owner.scrollOffset += 2;
                if (owner.scrollOffset > maxWidth - (owner.itemWidth / 2 + 30))
                {
                    // Negative offsets are clamped to 0 below, so after a reset to -20 the text
                    // holds at its start for about ten paints before it moves again.
                    owner.scrollOffset = -20;
                }
            }
            scrollOffset = owner.scrollOffset;
            if (owner.scrollOffset < 0)
            {
                scrollOffset = 0;
            }
        }
        // This clip starts 18 pixels in, past the icon, so scrolled text is cut off before it
        // reaches the icon.
        g.setClip(x - owner.itemWidth / 2 + 18, y - owner.itemHeight / 2, owner.itemWidth - 20, owner.itemHeight);
        BitmapFont.fontItalic.drawString(g, Game.world.entries[itemIndex].name, (x - owner.itemWidth / 2 + 18) - scrollOffset, y - BitmapFont.fontItalic.getCharHeight() / 2, 0);
    }
}
