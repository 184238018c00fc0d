/*
 * Sprite for a profile record: level indexes the ProfileRecord array stored first in
 * GameResources.templates, and that record supplies both the icon drawn and the name.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class MenuItemSprite extends MovingSprite {
    public final void paint(Graphics graphics) {
        // The icon is drawn at idX and raised above idY by stepCount.
        SpriteManager.drawSprite(graphics, ((ProfileRecord[])GameResources.templates.elementAt(0))[this.level].iconId, this.idX, this.idY - this.stepCount);
    }

    public final String getName() {
        return ((ProfileRecord[])GameResources.templates.elementAt(0))[this.level].name;
    }

    public final boolean isExpired() {
        // Reports expired on every call.
        return true;
    }

    /**
     * Returns t for 1 to 5, otherwise 0.
     */
    private static int levelOrZero(int t) {
        switch (t) {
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
        }
        return 0;
    }
}
