/*
 * Draws a menu entry as an item icon. It keeps the Item it was built for and, on paint, looks up
 * that item's tile to find which sprite to draw at the given position.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class ItemRenderer extends MenuItem {
    private final Item item;

    public ItemRenderer(final Board game2, final String s,
                        final Action action, final Item item) {
        super(s, action);
        this.item = item;
    }

    @Override
    public final void paint(final Graphics graphics, final int n, final int n2) {
        // The sprite id is the tile's icon id plus a fixed offset, narrowed to short. The item's
        // slot must be a valid index into WalkingSprite.tiles.
        SpriteManager.drawSprite(graphics,
                (short) (WalkingSprite.tiles[this.item.slot].iconId + (5546 - 346 ^ 0x12C)),
                n, n2);
    }

    private static int constantFor(final int n) {
        switch (n) {
            case 1: {
                return 503 - 425 ^ 0x4F;
            }
            case 2: {
                return 484 - 367 ^ 0x77;
            }
            case 3: {
                return 0x35A ^ 0x359;
            }
            case 4: {
                return 506 - 502;
            }
            case 5: {
                return 1000 - 995;
            }
            default: {
                return 236 - 236;
            }
        }
    }
}
