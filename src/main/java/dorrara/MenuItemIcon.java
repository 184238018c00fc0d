/*
 * Moving sprite that shows a WalkingSprite tile icon plus a title and description chosen by level.
 * drawIcon draws sprite 5500 plus the tile's iconId, raised by stepCount. Levels 7 to 13 use
 * shared GameResources texts instead of the tile's own title and subtitle. isExpired always
 * returns true.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class MenuItemIcon extends MovingSprite
{

    public MenuItemIcon()
    {
    }

    public final void drawIcon(Graphics graphics)
    {
        SpriteManager.drawSprite(graphics, (short)(5500 + WalkingSprite.tiles[level].iconId), idX, idY - stepCount);
    }

    public final String getTitle()
    {
        // Levels 10 to 13 get statusText and levels 7 to 9 get messageText; any other level
        // indexes WalkingSprite.tiles, so it must be a valid tile index.
        if (level >= 7 && level < 14)
        {
            if (level > 9 && level < 14)
            {
                return GameResources.statusText;
            }
            else
            {
                return GameResources.messageText;
            }
        }
        else
        {
            return WalkingSprite.tiles[level].title;
        }
    }

    public final String getDescription()
    {
        if (level >= 7 && level < 14)
        {
            if (level > 9 && level < 14)
            {
                return GameResources.labelText;
            }
            else
            {
                return GameResources.messageText;
            }
        }
        else
        {
            return WalkingSprite.tiles[level].subtitle;
        }
    }

    public final boolean isExpired()
    {
        return true;
    }
}
