/*
 * Draws and names a moving sprite that stands for either an entity or an item, chosen by mode.
 * Mode 6 looks up an entity by level, and any other mode looks up an item by level.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class ListItemView2 extends MovingSprite {

    public final void paint(Graphics g) {
        if (this.mode == 6) {
            // The y position is lifted by stepCount in both branches, so the sprite rises as
            // stepCount grows.
            GameResources.drawSpriteSimple(g, GameResources.findEntityByKey(this.level).weight, this.idX, this.idY - this.stepCount);
            return;
        }
        // Item sprites use an id offset by 5500 from the item's weight, e.g. weight 12 draws
        // sprite 5512.
        SpriteManager.drawSprite(g, (short) (GameResources.findItemByKey((byte) this.level).weight + 5500), this.idX, this.idY - this.stepCount);
    }

    private static int indexOrZero(int index) {
        switch (index) {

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

    public final String getLabel() {
        // Uses the same mode test as paint, so the label always names the thing being drawn.
        return this.mode == 6 ? GameResources.findEntityByKey(this.level).name : GameResources.findItemByKey(this.level).name;

    }

    public final boolean isExpired() {
        return true;
    }
}
