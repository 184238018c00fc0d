/*
 * Action that, for the Board's current selection, finds the matching equipped item of the board's
 * target category and passes it with a confirmation prompt to Game.showConfirm through
 * ConfirmAction2.
 */
package dorrara;

public final class UnitSelectAction
    implements Action
{
    private Board game;
    /**
     * Two messages used by execute: index 0 when the hero is dead, index 1 as the confirmation
     * prompt.
     */
    private static final String labels[];

    public UnitSelectAction(Board game)
    {
        this.game = game;
    }

    public final void execute()
    {
        // The tip is cleared before any check, so it disappears even when execute then returns
        // early.
        game.clearTip();
        // This bound is against all items, not only the filtered ones, so a selection past the
        // filtered count passes here and simply matches nothing in the loop.
        if(game.selected >= GameResources.items.size())
            return;
        if(Game.world.hero.dead)
        {
            Game.showMessage(labels[0]);
            return;
        }
        int counter = 659 ^ 659;
        int size = GameResources.items.size();
        // The selection counts only equipped items of Board.targetCategory: with items A (target,
        // equipped), B (other), C (target, equipped) and selected 1, B is skipped and C is
        // confirmed.
        for(int i = 0; i < size; i++)
        {
            ItemData item;
            if((item = (ItemData)GameResources.items.elementAt(i)).category == Board.targetCategory && item.equipped)
            {
                if(counter == game.selected)
                {
                    ItemData selected = (ItemData)GameResources.items.elementAt(i);
                    Game.showConfirm(labels[1], new ConfirmAction2(this, selected));
                    return;
                }
                counter++;
            }
        }

    }

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 121 ^ 120;

        case 2: // '\002'
            return 362 ^ 360;

        case 3: // '\003'
            return 183 ^ 180;

        case 4: // '\004'
            return 197 ^ 193;

        case 5: // '\005'
            return 235 ^ 238;
        }
        return 164 ^ 164;
    }

    static 
    {
        labels = new String[2];
        char c[] = "".toCharArray();
        for(int i = 0; i < c.length; i++)
        {
            int m;
            switch(i % 7)
            {
            case 0: // '\0'
                m = 61312;
                break;

            case 1: // '\001'
                m = 47689;
                break;

            case 2: // '\002'
                m = 15877;
                break;

            case 3: // '\003'
                m = 6279;
                break;

            case 4: // '\004'
                m = 13200;
                break;

            case 5: // '\005'
                m = 24412;
                break;

            default:
                m = 62411;
                break;
            }
            c[i] ^= 21724 ^ m;
        }

        int j = 0;
        int k = 172 ^ 172;
        do
        {
            if(j >= c.length)
                break;
            char a = c[j];
            labels[k] = new String(c, j + 1, a).intern();
            j += a + 1;
            k++;
        } while(true);
        int mask = 0x1fec63d8;
    }
}
