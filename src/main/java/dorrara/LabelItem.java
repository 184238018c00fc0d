/*
 * Menu entry that paints an item's icon sprite, looking the sprite id up from the item's slot on
 * every paint.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class LabelItem extends MenuItem {

    private final Item item;

    public LabelItem(Board board, String label, Action action, Item item) {
        super(label, action);
        this.item = item;
    }

    public final void paint(Graphics g, int x, int y) {
        // Example: iconId 12 draws sprite 5512. super.paint is not called, so this sprite is the
        // only thing painted.
        SpriteManager.drawSprite(g, (short) (WalkingSprite.tiles[item.slot].iconId + 5500), x, y);
    }

    private static int shiftFor(int key) {
        switch (key) {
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
            default:
                return 0;
        }
    }
}
