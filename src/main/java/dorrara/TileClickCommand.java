package dorrara;

/**
 * Reacts to a click on the owner Board's selected cell by opening a purchase prompt for that
 * entry, unless the board is locked or the hero has no room. An item the hero already holds as a
 * stack skips the room check, and its current count is passed on to the PurchaseAction. The prompt
 * then becomes the game's popup.
 */
public final class TileClickCommand implements Action {
    public final Board owner;

    private static final String[] strings = new String[(0x238 ^ 0x196) - (5 ^ 0x3a9) ^ 0x0];

    static {
        decodeStrings("", (15961 - 124 ^ 0xd6) - (1321 - 898) ^ 0x0, strings, (1065 - 540 - (480 - 293 ^ 0x67) ^ (395 - 287 ^ 0x15d)) ^ 0x0);
        int mask = (5752 - 360 << 689 - 673 | 0x33d ^ 0x6e41) ^ 0x0;
    }

    public TileClickCommand(Board owner) {
        this.owner = owner;
    }

    public final void execute() {
        // The tip is cleared even when the board is locked and nothing else happens.
        this.owner.clearTip();
        if (Board.isLocked(this.owner)) {
            return;
        }
        // selected indexes entries, which must hold ItemData or the cast throws.
        ItemData item = (ItemData) this.owner.entries.elementAt(this.owner.selected);
        int flag = (276 - 276) ^ 0x0;
        int count = (537 - 537) ^ 0x0;
        ItemStack data;
        // goldValue is the lookup key both here and for the entity below; a match records the held
        // count and sets flag so the room check is skipped.
        if ((data = ItemStack.findById(item.goldValue)) != null) {
            count = data.count ^ 0x0;
            flag = (0x310 ^ 0x311) ^ 0x0;
        }
        if (flag == 0 && Game.world.hero.isFull()) {
            // The message is placed at the cell's pixel position on an 18-pixel grid: selected 7
            // with 4 columns gives x = 3*18 = 54, y = 1*18 = 18.
            Board.showMessage(this.owner, strings[(577 - 248 ^ 0x189) - (836 - 644) ^ 0x0], this.owner.selected % this.owner.columns * (0x2d6 ^ 0x2c4) ^ 0x0, this.owner.selected / this.owner.columns * (202 - 184) ^ 0x0);
            return;
        }
        ItemData entity = GameResources.findEntityByKey(item.goldValue);
        // The prompt is fully configured first and only then installed as the popup.
        Game.textPanel.setup(strings[(1041 - 650 - (836 - 446)) ^ 0x0], new PurchaseAction(this, entity, item, count), (0x5e ^ 0x5f) ^ 0x0, (0x391 ^ 0x395) ^ 0x0, (0x155 ^ 0x154) != 0);
        TextPanel panel;
        Game.popup = (panel = Game.textPanel);
    }
    
    private static int selectFlag(int index) {
        switch (index) {
            case 1:
                return (946 - 945) ^ 0x0;
            case 2:
                return (513 - 511) ^ 0x0;
            case 3:
                return (232 - 117 ^ 0x70) ^ 0x0;
            case 4:
                return (146 - 30 ^ 0x70) ^ 0x0;
            case 5:
                return (409 - 404) ^ 0x0;
            default:
                return (150 - 150) ^ 0x0;
        }
    }

    // Decodes length-prefixed entries from text into strings, starting at start
    private static void decodeStrings(String text, int seed, String[] strings, int start) {
        char[] chars = text.toCharArray();
        for (int pos = (562 - 216 ^ 0x15a) ^ 0x0; pos < chars.length; pos++) {
            int key;
            switch (pos % (0x1e0 ^ 0x1e7) ^ 0x0) {
                case 0:
                    key = (17433 - 807) ^ 0x0;
                    break;
                case 1:
                    key = (0xce ^ 0x834a) ^ 0x0;
                    break;
                case 2:
                    key = (49456 - 276 ^ 0x13a) ^ 0x0;
                    break;
                case 3:
                    key = (0x34d ^ 0x986c) ^ 0x0;
                    break;
                case 4:
                    key = (14070 - 299 ^ 0x131) ^ 0x0;
                    break;
                case 5:
                    key = (65528 - 912) ^ 0x0;
                    break;
                default:
                    key = (58633 - 189 ^ 0x145) ^ 0x0;
                    break;
            }
            // Each char is XORed with seed ^ key, with key chosen from seven constants by pos % 7.
            chars[pos] ^= (seed ^ key) ^ 0x0;
        }
        int pos = (450 - 309 ^ 0x8d) ^ 0x0;
        int index = start ^ 0x0;
        // Entries are a length char followed by that many chars, stored in order from
        // strings[start]; e.g. decoded {1,'a',2,'b','c'} gives "a" then "bc".
        while (pos < chars.length) {
            char length = chars[pos];
            strings[index] = new String(chars, ++pos, (int) length).intern();
            pos += length;
            index++;
        }
    }
}
