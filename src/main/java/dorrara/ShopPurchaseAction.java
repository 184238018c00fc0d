/*
 * Action that asks the server to raise the skill chosen on a Board. It refuses with a message when
 * the hero has no skill points, or has less gold than BehaviorFactory.upgradeCost gives for that
 * skill at its level in Actor.skillLevels. Otherwise it sends the skill index with sendByteM and
 * shows a confirmation.
 */
package dorrara;

// Shop/menu action that purchases the selected item after checking selection and money.
public final class ShopPurchaseAction implements Action
{
    /**
     * Board whose selected field serves both as the skill index sent to the server and as the
     * index into Actor.skillLevels.
     */
    private Board target;

    public ShopPurchaseAction(Board target)
    {
        this.target = target;
    }

    public final void execute()
    {
        // Skill points are checked before cost, so with no points the gold message never appears.
        if (Game.world.hero.skillPoints == 0)
        {
            Game.showMessage(ShopPurchaseAction.strings[(703 - 399 ^ 0x131) - (813 - 331 ^ 0x1e3)]);
            return;
        }


        // Cost depends on both the skill and its current level; gold exactly equal to the cost
        // passes.
        if (Game.world.hero.gold < BehaviorFactory.upgradeCost(target.selected, Actor.skillLevels[target.selected]))
        {
            Game.showMessage(ShopPurchaseAction.strings[776 - 411 ^ 0xd6 ^ (284 - 101 ^ 0x10d)]);
            return;
        }

        // Gold and skill points are not changed here; only the request is sent.
        ServerSender.getInstance().sendByteM(target.selected);
        // The third string is shown as the confirmation, with the flag set to true.
        Game.showMessage(ShopPurchaseAction.strings[(0x50 ^ 0x39f) - (1951 - 978)], 8 != 0);
    }

    /**
     * Returns value unchanged for 1 to 5, otherwise 0.
     */
    private static int mapIndex(int value)
    {
        switch (value)
        {
            case 1:
                return 0x144 ^ 0x145;

            case 2:
                return 326 - 324;

            case 3:
                return 0xc8 ^ 0xcb;

            case 4:
                return 513 - 416 ^ 0x65;

            case 5:
                return 476 - 179 ^ 0x12c;

            default:
                return 177 - 86 ^ 0x5b;
        }
    }

    /**
     * Three strings, used in order: index 0 for no skill points, 1 for too little gold and 2 for
     * the confirmation.
     */
    private static final String[] strings = new String[0x78 ^ 0x267 ^ (934 - 289 ^ 0x99)];

    static
    {
        decodeStrings("", 10718 - 363 - (794 - 109), ShopPurchaseAction.strings, 466 - 201 ^ 0x1d2 ^ 470 - 251);
        int seed = (21208 - 195 << (358 - 297 ^ 0x2d) | 0xf3 ^ 0x2576);
    }

    /**
     * XORs each char with keyMask and a mask that cycles every 7 positions, then splits the result
     * into length-prefixed records stored from baseIndex.
     */
    private static void decodeStrings(String data, int keyMask, String[] destination, int baseIndex)
    {
        final char[] dataChars = data.toCharArray();
        for (int offset = 626 - 626; offset < dataChars.length; ++offset)
        {
            int maskValue;
            switch (offset % (454 - 447))
            {
                case 0:
                    maskValue = 1816 - 969;
                    break;
                case 1:
                    maskValue = 50919 - 291;
                    break;
                case 2:
                    maskValue = 43178 - 466 ^ 0x1c7;
                    break;
                case 3:
                    maskValue = 59317 - 467;
                    break;
                case 4:
                    maskValue = 13644 - 573;
                    break;
                case 5:
                    maskValue = 39583 - 851;
                    break;
                default:
                    maskValue = 27256 - 104;
                    break;
            }
            dataChars[offset] ^= keyMask ^ maskValue;
        }

        int cursor = 476 - 30 ^ 0x1be;
        int index = baseIndex;
        while (cursor < dataChars.length)
        {
            // Each record's length char must fit in what remains, and destination needs a slot for
            // each record.
            int length = dataChars[cursor++];
            destination[index] = new String(dataChars, cursor, length).intern();
            cursor += length;
            ++index;
        }
    }
}
