/*
 * A screen that loads its background image from a resource pack when built. It keeps whatever item
 * vector it was last given and ignores monster updates. Each time a character's state is reset
 * with a nonzero cycle, it applies hurt handling and, on every third state, spawns
 * falling-projectile effects around each item, or around the actor's parent when there are no
 * items. The effects go into the shared back-effect list, and each one is given this screen.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class MapScreen extends SpriteTables 
{
    public MapScreen(int variant) 
    {
        // Starts as an empty list so that resetCharacterState can call size() before any list
        // callback has arrived.
        this.items = new Vector();
       
        // The pack is opened before loadImage and disposed of after it. The loaded image stays
        // referenced by background after disposal.
        ResourcePack.open(strings[0]);
        this.background = ResourcePack.loadImage(strings[1]);
        ResourcePack.dispose();
    }

    @Override
    public final void onListUpdate(Vector items) 
    {
        // Stores the caller's vector itself, not a copy, so later changes the caller makes to it
        // show up here.
        this.items = items;
    }

    @Override
    public final void onListRemoved(Vector items) 
    {
        // A removal is handled like an update: the given vector replaces the current one.
        this.items = items;
    }
    
    @Override
    public final void onUpdate(MapMonster monster) 
    {
    }

    @Override
    public final void resetCharacterState(Actor actor) 
    {
        super.resetCharacterState(actor);
        // With a zero cycle, the method stops after the base reset. It skips hurt handling and
        // effect spawning and leaves state unchanged.
        if(actor.cycle == 0) 
        {
            return;
        }

        SpriteTables.updateHurt(actor);
        // Effects spawn only when state is a multiple of 3, such as 0, 3 or 6. State is
        // incremented below, so this happens on every third call that gets past the cycle check.
        if(actor.state % 3 == 0) 
        {
            if(this.items.size() > 0) 
            {
                int i = 0;
                while(i < this.items.size()) 
                {
                    BaseSprite sprite = (BaseSprite)this.items.elementAt(i);
                    for(int j = 0; j < 6; ++j) 
                    {
                        // Six effects are made per item, each offset by randomInt(50) - 25 on both
                        // axes. For example, a roll of 10 places an effect at idX - 15.
                        FallingProjectile effect = new FallingProjectile(this, sprite.idX - 25 + GameResources.randomInt(50), sprite.idY - 25 + GameResources.randomInt(50));
                        EffectList.backEffects.addElement(effect);
                    }

                    ++i;
                }
            }
            else 
            {
                // With an empty list, the six effects are centred on the actor's parent instead of
                // on items.
                int i = 0;
                while(i < 6) 
                {
                    FallingProjectile effect = new FallingProjectile(this, actor.parent.idX - 25 + GameResources.randomInt(50), actor.parent.idY - 25 + GameResources.randomInt(50));
                    EffectList.backEffects.addElement(effect);
                    ++i;
                }
            }
        }

        ++actor.state;
    }

    /**
     * Image loaded in the constructor; it is public so other code can draw or read it.
     */
    public Image background;
    private Vector items;
    private static final String[] strings = new String[2];

    static 
    {
        MapScreen.decodeStrings12("", 5577, strings, 0);
        int tmp = 0x790259AF;
    }

    /**
     * Returns codes 1 to 5 unchanged and 0 for any other code.
     */
    private static int lookupCode(int code) 
    {
        switch(code) 
        {
            case 1: 
            {
                return 1;
            }

            case 2: 
            {
                return 2;
            }

            case 3: 
            {
                return 3;
            }

            case 4: 
            {
                return 4;
            }

            case 5: 
            {
                return 5;
            }
        }

        return 0;
    }

    // Unmasks the packed string table and splits it into length-prefixed entries.
    private static void decodeStrings12(String packed, int key, String[] target, int start) 
    {
        char[] chars = packed.toCharArray();
        int pos = 0;
        while(pos < chars.length) 
        {
            // Assigned on every path, because the default case covers position 6 of each group of
            // seven.
            int mask;
            switch(pos % 7) 
            {
                case 0: 
                {
                    mask = 37078;
                    break;
                }

                case 1: 
                {
                    mask = 14355;
                    break;
                }

                case 2: 
                {
                    mask = 16697;
                    break;
                }

                case 3: 
                {
                    mask = 0x663C;
                    break;
                }

                case 4: 
                {
                    mask = 0x65D9;
                    break;
                }

                case 5: 
                {
                    mask = 60645;
                    break;
                }

                default: 
                {
                    mask = 0xAEC4;
                    break;
                }
            }

            // XOR with key ^ mask reverses itself. For example, position 8 gives 8 % 7 = 1 and
            // takes the case-1 mask.
            chars[pos] ^= key ^ mask;
            ++pos;
        }

        int offset = 0;
        int slot = start;
        while(offset < chars.length) 
        {
            // Each entry is a length char followed by that many chars. The offset advances by 1 +
            // length, and each entry fills the next slot from start.
            int length = chars[offset];
            target[slot] = new String(chars, offset + 1, length).intern();
            ++offset;
            ++slot;
            offset += length;
        }
    }
}
