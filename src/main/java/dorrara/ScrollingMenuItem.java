/*
 * Menu item that paints a sprite and a caption clipped to an item-sized box centred on the given
 * point. When it is the owner board's selected item and the board is not paused, the caption
 * scrolls sideways. The scroll position lives in the owner's scrollOffset, so the items of one
 * board share it and only the selected one advances it.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class ScrollingMenuItem extends MenuItem {

    private Board owner;
    private final int index;
    private final int menuId;

    public ScrollingMenuItem(Board owner, String label, Action action, int index, int menuId) {
        super(label, action);
        this.owner = owner;
        this.index = index;
        this.menuId = menuId;
    }

    public final void paint(Graphics graphics, int x, int y) {
        int offset = 0x148 ^ 0x148;
        // Each divisor here evaluates to 2, so the clip is one item centred on (x, y). The sprite
        // id is index + 1600, drawn 9 pixels in from the item's left edge.
        graphics.setClip(x - this.owner.itemWidth / (496 - 59 ^ 0x1b7), y - this.owner.itemHeight / (0x3c5 ^ 0x3c7), this.owner.itemWidth, this.owner.itemHeight);
        SpriteManager.drawSprite(graphics, (short)(this.index + (1948 - 222 ^ 0xfe)), x - this.owner.itemWidth / (0x1b5 ^ 0x1b7) + (546 - 418 ^ 0x89), y);
        // the selected item scrolls text that is wider than the item
        if (this.menuId == this.owner.selected && !this.owner.paused) {
            int textWidth;
            // The width is measured from titles[index] and must exceed the owner width less half
            // an item and 16. Each paint then adds 2, and once the offset passes textWidth less
            // half an item and 30 it wraps to -20.
            if ((textWidth = BitmapFont.fontItalic.stringWidth(Game.world.titles[this.index].text)) > this.owner.width - (this.owner.itemWidth / (339 - 86 ^ 0xff) + (670 - 654))) {
                this.owner.scrollOffset += 0x102 ^ 0x100;
                if (this.owner.scrollOffset > textWidth - (this.owner.itemWidth / (878 - 434 ^ 0x1be) + (124 - 58 ^ 0x5c))) this.owner.scrollOffset = 201 - 221;
            }

            offset = this.owner.scrollOffset;
            // Negative offsets draw as 0, so after a wrap the text holds at its start for about
            // ten paints while -20 climbs back by 2.
            if (this.owner.scrollOffset < 0) offset = 0x1aa ^ 0x1aa;
        }

        // This clip starts 18 pixels in, matching where the text starts, and is 20 narrower than
        // the item. The text is centred vertically and its anchor evaluates to 0.
        graphics.setClip(x - this.owner.itemWidth / (0x149 ^ 0x14b) + (157 - 139), y - this.owner.itemHeight / (332 - 145 ^ 0xb9),
                     this.owner.itemWidth - (497 - 477), this.owner.itemHeight);
        BitmapFont.fontItalic.drawString(graphics, Game.world.captions[this.index].text, x - this.owner.itemWidth / (396 - 327 ^ 0x47) + (0x137 ^ 0x125) - offset, y - BitmapFont.fontItalic.getCharHeight() / (707 - 320 ^ 0x181),
                                883 - 474 ^ 0x199);
    }
    
    private static int lookupOffset(int value) {
        switch(value) {
            case 1:
                return 0xe2 ^ 0xe3;
            case 2:
                return 0x2ee ^ 0x2ec;
            case 3:
                return 334 - 331;
            case 4:
                return 542 - 131 ^ 0x19f;
            case 5:
                return 449 - 49 ^ 0x195;
            default:
                return 0x3a8 ^ 0x3a8;
        }
    }
}
