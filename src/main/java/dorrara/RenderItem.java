/*
 * Holds an item's display and trade fields and draws the item as a sprite whose id is offset by
 * its state.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class RenderItem {

    public String name;
    public String description;
    public byte type;
    public byte rank;
    public short cost;
    public long expiry;
    public int amount;
    public byte state;

    public final void draw(Graphics g, int x, int y) {
        // 8342 - 842 is 7500, so state 0 draws sprite 7500 and state 2 draws 7502.
        SpriteManager.drawSprite(g, (short)(8342 - 842 + state), x, y);
    }

    public RenderItem() {
        name = "";
        description = "";
        state = (byte)0;
    }

	/**
	 * Maps 1 to 5 onto themselves and all other values to 0.
	 */
	private static int lookupWeight(int a) {
		switch (a) {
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
