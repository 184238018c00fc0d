/*
 * Action that checks whether the hero can take and afford the board's selected shop entry, and if
 * so asks for confirmation. The entry is picked either directly by the selection or by counting
 * only entries whose template type matches a category. Messages are assembled from lookupStrings,
 * which the static initializer fills. The step after confirmation is a QueueAddAction handed to
 * Game.showConfirm.
 */
package dorrara;

public final class PurchaseAction4 implements Action {
    public final Board panel;
    /**
     * Template type to filter entries by, or -1 to index the whole entry list directly.
     */
    private final int itemIndex;
    
    /**
     * Filled once by the static initializer: entry 0 is shown when the hero is full, entry 1 when
     * gold is short, and 2 to 6 are pieces of the confirm text.
     */
    private static final String lookupStrings[] = new String[7];
    
    
    public PurchaseAction4(Board panel, int itemIndex) {
        this.panel = panel;
        this.itemIndex = itemIndex;
    }

    public final void execute() {
        // The tip is cleared before the lock check, so a locked board still loses its tip.
        this.panel.clearTip();
        if (Board.isLocked(this.panel)) return;
        Item item = null;
        
        int count = 0;
        // -1 means no category filter: the selection indexes the whole item list
        if (itemIndex != -1) {
            // The selection counts only matching entries: with types [2, 5, 2] and filter 2,
            // selected 1 picks the third entry.
            for (int n = this.panel.entries.size(), i = 0; i < n; i++) {
                Item candidate = (Item)this.panel.entries.elementAt(i);
                ProfileRecord profileRecord = GameResources.findTemplate(candidate.itemId);
                if (profileRecord.type == itemIndex) {
                    if (count == this.panel.selected) {
                        item = candidate;
                        break;
                    }
                    count++;
                }
            } 
        } else {
            item = (Item)this.panel.entries.elementAt(this.panel.selected);
        } 
        
        if (Game.world.hero.isFull()) {
            
            // Messages are positioned at the selected cell using a fixed 18-pixel cell size, not
            // the board's cell dimensions.
            Board.showMessage(this.panel, lookupStrings[0], this.panel.selected % this.panel.columns * 18, this.panel.selected / this.panel.columns * 18);
        } else {
            
            ProfileRecord recordDef = GameResources.findTemplate(item.itemId);
            
            // The template's count is compared with the hero's gold, so it acts as the price; when
            // gold is short the action stops without asking.
            if (recordDef.count > Game.world.hero.gold) {
                
                Board.showMessage(this.panel, lookupStrings[1], this.panel.selected % this.panel.columns * 18, this.panel.selected / this.panel.columns * 18);
                return;
            } 
            
            String msg = null;
            
            // Both branches insert the name and price the same way and differ only in opening and
            // closing text (entries 2 and 4 versus 5 and 6).
            if (recordDef.slot == 0) {
                msg = (new StringBuffer(lookupStrings[2])).append(recordDef.name).append(lookupStrings[3]).append(recordDef.count).append(lookupStrings[4]).toString();
            } else {
                
                msg = (new StringBuffer(lookupStrings[5])).append(recordDef.name).append(lookupStrings[3]).append(recordDef.count).append(lookupStrings[6]).toString();
            } 
            
            // Nothing is bought here; the QueueAddAction passed to the confirm dialog carries this
            // action, the template and the item.
            Game.showConfirm(msg, new QueueAddAction(this, recordDef, item));
        } 
    }

    
    private static int indexToCode(int index) {
        switch (index) {
        case 1: return 1;
        case 2: return 2;
        case 3: return 3;
        case 4: return 4;
        case 5: return 5;
        default:  return 0;
        } 
    }
    static {
        // Fills lookupStrings from index 0 at class load, before any execute can read them.
        decodeStrings("", 22752, lookupStrings, 0);
        int key = 0x620c << 16 | 19442;
    }

    // Unmasks the packed table: each entry is a length char followed by that many chars.
    private static void decodeStrings(final String source, final int seed, final String[] strings, final int startIndex) {
        final char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int mask;
            // The mask repeats every seven chars and is combined with the seed, so each char
            // position cycles through seven keys.
            switch (i % 7) {
                case 0: {
                    mask = 52283;
                    break;
                }
                case 1: {
                    mask = 56773;
                    break;
                }
                case 2: {
                    mask = 19418;
                    break;
                }
                case 3: {
                    mask = 30053;
                    break;
                }
                case 4: {
                    mask = 27987;
                    break;
                }
                case 5: {
                    mask = 16035;
                    break;
                }
                default: {
                    mask = 40434;
                    break;
                }
            }
            chars[i] ^= (char)(seed ^ mask);
        }
        int pos = 0;
        int index = startIndex;
        // Each length char is followed by its text, and the read skips past both; the array must
        // have room for every entry from startIndex on.
        while (pos < chars.length) {
            final char len = chars[pos];
            strings[index] = new String(chars, pos + 1, len).intern();
            pos += len + 1;
            ++index;
        }
    }
}
