/*
 * Holds one inventory entry and builds the text shown for it. The three text builders (describe,
 * getStatsText, getSummary) look up the entry's template by itemId through
 * GameResources.findTemplate. They append strings from a shared pool and from lookup tables
 * indexed by fields such as typeIndex, statusIndex, quality and variant, and send long lines
 * through wrapLines. Static list methods filter the shared Actor.entries vector by groupId,
 * template type, lock state and cooldown. The static initializer fills the string pool before
 * building any table from it, so every table and text method depends on that fill having run. draw
 * paints the template icon and, for large amounts, an animated bar whose phase is kept per
 * instance.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Item
{
    /**
     * Selects the text layout: 3 means a template-backed entry for every text builder, and 4 (with
     * showStats) means a slot-backed entry in getStatsText. Other values produce empty text in
     * describe and getDetailLines.
     */
    public byte kind;
    public short itemId;
    /**
     * Shown directly when showValue is set, and listed by getSummary only when positive.
     */
    public int price;
    public String title;
    /**
     * Printed as the line prefix for the name lines and used as the filter key by the list
     * methods.
     */
    public byte groupId;
    /**
     * -1 means none. Otherwise it indexes both qualityNames and rankNames, so it must stay within
     * 0..4.
     */
    public byte quality;
    /**
     * -1 hides the rank line in getStatsText and getSummary. describe decides from the template's
     * rankType instead.
     */
    public short rank;
    public byte[] buffer;
    public byte[] extraBuffer;
    public byte[] flagBuffer;
    public short durability;
    public short[] slotTable;
    /**
     * Wall-clock milliseconds from which cooldown minutes are counted down.
     */
    public long startTime;
    /**
     * Length in minutes. Zero means no cooldown line, and only entries with zero appear in
     * listUnlocked and listEquippable.
     */
    public int cooldown;
    /**
     * For kind 4, it indexes WalkingSprite.tiles, GameResources.pool and the hero's itemCounts,
     * and it is matched against Board entries.
     */
    public byte slot;
    /**
     * Read from matching Board entries as the owned count in getStatsText.
     */
    public short unitCount;
    public byte stage;
    /**
     * When true, describe shows the stored price instead of the computed value.
     */
    public boolean showValue;
    public int tier;
    public String tag;
    public boolean showStats;
    /**
     * A positive value is appended to the name. Values 13 to 15 also select a frameIds entry in
     * draw.
     */
    public short amount;
    /**
     * Holds ItemRef objects. Each one adds a wrapped line to the text builders, using its value as
     * the line prefix.
     */
    public Vector subItems;
    /**
     * -1 means none and adds no status name. Values 1 to 4 add the requirement lines in describe,
     * and listPurchasable accepts only 1.
     */
    public byte statusIndex;
    /**
     * Indexes typeNames. The default 2 selects the empty entry, so only the separator is appended.
     */
    public byte typeIndex;
    /**
     * Passed to GameResources.buildScaledStats as the first argument.
     */
    public byte position;
    public short statusCount;
    /**
     * 1 adds a marker line in describe, and listUnlocked requires 0.
     */
    public int locked;
    /**
     * 1 makes describe ask each ItemRef for its alternate value.
     */
    public byte flagMode;
    /**
     * Phase argument for the bar in draw. It advances by 3 per call and wraps back to 0.
     */
    private int animFrame;
    public short extraValue;
    public short[] extra;
    public boolean flagFlip;
    public short[] history;
    public short reserve;
    /**
     * -1 means none. Otherwise it indexes variantNames, GameResources.stringsB and
     * CharacterCreateScreen.stages, so it must fit all of them where used.
     */
    public byte variant;
    public String suffix;
    /**
     * Absolute wall-clock milliseconds. A positive value turns on the expiry block in describe.
     */
    public long expireTime;
    public String owner;
    public byte levelCap;
    public byte minLevel;
    /**
     * Chooses between the two name-column pairs for template type 8 in describe.
     */
    public byte mode;
    private static String[][] typeTable;
    private static String[] variantNames;
    /**
     * 0 makes getStatsText move stat 1 into stat 6 and scale stat 1 down. Any other value leaves
     * stat 1 alone. It starts at 2.
     */
    public static byte sizeMode;
    private static String[] typeNames;
    private static String[] statusNames;
    private static String[] qualityNames;
    private static String[][] nameTable;
    private static String[][] rankNames;
    private static String[] statNames;
    // Per item type: which stat lines are listed.
    private static boolean[][] flagTable;
    private static int[] frameIds;
    /**
     * Holds 107 slots, filled once by fillStrings in the static initializer. Every label table and
     * text method reads its strings from here.
     */
    private static final String[] stringPool = new String[107];
    
    /**
     * Sets the defaults the text builders test for: kind 3, no quality, status, rank or variant,
     * typeIndex 2, and an empty tag and owner. The bar phase starts at a random value.
     */
    public Item() {
        super();
        this.buffer = new byte[10];
        this.extraBuffer = new byte[15];
        this.flagBuffer = new byte[3];
        this.tag = "";
        this.kind = (byte) 3;
        this.stage = (byte) 0;
        this.quality = (byte) -1;
        this.flagMode = (byte) 0;
        this.statusIndex = (byte) -1;
        this.typeIndex = (byte) 2;
        this.slotTable = new short[10];
        this.rank = (short) -1;
        this.showValue = false;
        this.showStats = false;
        this.price = 0;
        this.locked = 0;
        this.variant = (byte) -1;
        this.extra = null;
        this.flagFlip = false;
        this.subItems = new Vector();
        this.owner = "";
        this.animFrame = GameResources.randomInt(68);
    }
    
    /**
     * Returns true only when n is exactly 1. Callers pass template values[9] to mark entries that
     * get the short describe layout and are left out of listUnlocked and listAvailable.
     */
    public static boolean isFlagged(final int n) {
        if (n == 1) {
            return true;
        }
        return false;
    }
    
    /**
     * Compares title with the hero's name. A null title throws NullPointerException.
     */
    public final boolean isNamed() {
        return this.title.equals(Game.world.hero.name);
    }
    
    /**
     * Types 14 through 18 inclusive. Those five types index typeTable by type minus 14.
     */
    public static boolean isRangeType(final int n) {
        if (n >= 14 && n <= 18) {
            return true;
        }
        return false;
    }
    
    /**
     * Types below 13 are the ones that have a nameTable row.
     */
    private static boolean isLowType(final int n) {
        if (n < 13) {
            return true;
        }
        return false;
    }
    
    public final ProfileRecord getItemInfo() {
        return GameResources.findTemplate(this.itemId);
    }
    
    /**
     * Only kind 3 fills the three lines. Other kinds get three empty strings.
     */
    public final String[] getDetailLines() {
        final String[] lines = new String[3];
        lines[0] = "";
        lines[1] = "";
        lines[2] = "";
        if (this.kind == 3) {
            final ProfileRecord info = GameResources.findTemplate(this.itemId);
            String prefix = "";
            if (this.amount > 0) {
                prefix = new StringBuffer(String.valueOf(prefix)).append(Item.stringPool[52]).append(this.amount).toString();
            }
            new StringBuffer(String.valueOf(prefix)).append(Item.stringPool[53]).append(Item.typeNames[this.typeIndex]).toString();
            // groupId is printed with no separator before the template name. For example, groupId
            // 2 with amount 3 gives "2", the name, then pool[52] and "3".
            lines[0] = new StringBuffer(String.valueOf(this.groupId)).append(info.name).append((this.amount > 0) ? new StringBuffer(Item.stringPool[52]).append(this.amount).toString() : "").toString();
            lines[1] = new StringBuffer(Item.stringPool[54]).append(this.price).append(Item.stringPool[55]).toString();
            lines[2] = new StringBuffer(Item.stringPool[56]).append(this.tier).append(Item.stringPool[55]).toString();
        }
        return lines;
    }
    
    public final String describe(final boolean showPrice) {
        String text = "";
        if (this.kind == 3) {
            String amountText = "";
            final ProfileRecord info;
            // Templates whose values[9] is 1 skip to the short layout in the else branch, which
            // has only the name, tag and sub-item lines.
            if (!isFlagged((info = GameResources.findTemplate(this.itemId)).values[9])) {
                if (this.amount > 0) {
                    amountText = new StringBuffer(String.valueOf(amountText)).append(Item.stringPool[52]).append(this.amount).toString();
                }
                String nameSuffix = new StringBuffer(String.valueOf(amountText)).append(Item.stringPool[53]).append(Item.typeNames[this.typeIndex]).toString();
                if (this.statusIndex > -1) {
                    nameSuffix = new StringBuffer(String.valueOf(nameSuffix)).append(Item.stringPool[53]).append(Item.statusNames[this.statusIndex]).toString();
                }
                if (this.quality > -1) {
                    nameSuffix = new StringBuffer(String.valueOf(nameSuffix)).append(Item.stringPool[53]).append(Item.qualityNames[this.quality]).toString();
                }
                // The name plus amount, type, status and quality suffixes is wrapped, and each
                // wrapped line is prefixed with the groupId digits.
                text = new StringBuffer(String.valueOf(text)).append(wrapLines(new StringBuffer(String.valueOf(info.name)).append(nameSuffix).toString(), new StringBuffer().append(this.groupId).toString())).toString();
                if (!this.tag.equals("")) {
                    // The tag is lowercased, and pool[59] is added only when the tag does not
                    // already contain pool[58].
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[57]).append(this.tag.toLowerCase()).append((this.tag.indexOf(Item.stringPool[58]) > -1) ? "" : Item.stringPool[59]).toString();
                }
                if (this.locked == 1) {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[60]).toString();
                }
                if (this.variant != -1 && info.type < 3 && info.type != 13 && !isRangeType(info.type)) {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[61]).append(Item.variantNames[this.variant]).toString();
                }
                if (this.variant != -1 && info.type != 13 && info.type != 19 && !isRangeType(info.type)) {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[61]).append(GameResources.stringsB[this.variant]).toString();
                }
                if (this.showValue) {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[62]).append(Game.formatNumber((long) this.price)).append(Item.stringPool[63]).toString();
                }
                else {
                    if (showPrice) {
                        // Computed value is the template count divided by 5 in integer arithmetic,
                        // plus 1000 per amount. For example, count 500 and amount 2 gives 100 +
                        // 2000 = 2100.
                        text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[64]).append(Game.formatNumber((long) (info.count / 5 + this.amount * 1000))).append(Item.stringPool[63]).toString();
                    }
                }
                // The rank line is decided by the template's rankType, not by whether this.rank is
                // -1.
                if (info.rankType != -1) {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[65]).append(this.rank).toString();
                }
                text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[66]).append(this.durability).toString();
                int num = 0;
                // Each sub-item line is its label for the current variant, its text, and pool[67]
                // when passable. Its value, alternate if flagMode is 1, becomes the wrap prefix.
                while (num < this.subItems.size()) {
                    final ItemRef ref = (ItemRef) this.subItems.elementAt(num);
                    String line = new StringBuffer(String.valueOf(ref.getLabel(this.variant))).append(ref.getText()).append(ref.isPassable() ? Item.stringPool[67] : "").toString();
                    text = new StringBuffer(String.valueOf(text)).append(wrapLines(line, new StringBuffer(String.valueOf(ref.getValue(this.flagMode == 1))).toString())).toString();
                    num = (byte) (num + 1);
                }
                // These lookups index rankNames by quality. Any exception, such as quality -1
                // reaching rankNames[-1], is caught, so the requirement lines are dropped while
                // the rest of the text is still returned.
                try {
                    // Requirement lines apply to statuses 1 to 4 and types below 13.
                    if (this.statusIndex > 0 && this.statusIndex < 5 && info.type != 13 && info.type < 13) {
                        // Only type 8's nameTable row has four columns. Mode 1 uses columns 0 and
                        // 1 with pool[73], and any other mode uses columns 2 and 3 with pool[74].
                        if (info.type != 8) {
                            text = new StringBuffer(String.valueOf(text)).append(wrapLines(new StringBuffer(Item.stringPool[68]).append(Item.nameTable[info.type][0]).append(Item.stringPool[69]).append(Item.nameTable[info.type][1]).append(Item.stringPool[70]).append(Item.rankNames[this.quality][0]).append(Item.stringPool[71]).toString(), Item.stringPool[72])).toString();
                        }
                        else if (this.mode == 1) {
                            text = new StringBuffer(String.valueOf(text)).append(wrapLines(new StringBuffer(Item.stringPool[73]).append(Item.nameTable[info.type][0]).append(Item.stringPool[69]).append(Item.nameTable[info.type][1]).append(Item.stringPool[70]).append(Item.rankNames[this.quality][0]).append(Item.stringPool[71]).toString(), Item.stringPool[72])).toString();
                        }
                        else {
                            text = new StringBuffer(String.valueOf(text)).append(wrapLines(new StringBuffer(Item.stringPool[74]).append(Item.nameTable[info.type][2]).append(Item.stringPool[69]).append(Item.nameTable[info.type][3]).append(Item.stringPool[70]).append(Item.rankNames[this.quality][0]).append(Item.stringPool[71]).toString(), Item.stringPool[72])).toString();
                        }
                    }
                    // Range types take their single label from typeTable row type minus 14. For
                    // example, type 16 uses row 2.
                    if (this.statusIndex > 0 && this.statusIndex < 5 && isRangeType(info.type)) {
                        text = new StringBuffer(String.valueOf(text)).append(wrapLines(new StringBuffer(Item.stringPool[68]).append(Item.typeTable[info.type - 14][0]).append(Item.stringPool[70]).append(Item.rankNames[this.quality][0]).append(Item.stringPool[71]).toString(), Item.stringPool[72])).toString();
                    }
                }
                catch (Exception ex) {}
            }
            else {
                text = new StringBuffer(String.valueOf(text)).append(info.name).toString();
                if (!this.tag.equals("")) {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[57]).append(this.tag.toLowerCase()).append((this.tag.indexOf(Item.stringPool[58]) > -1) ? "" : Item.stringPool[59]).toString();
                }
                int num = 0;
                while (num < this.subItems.size()) {
                    final ItemRef ref = (ItemRef) this.subItems.elementAt(num);
                    String line = new StringBuffer(String.valueOf(ref.getLabel(this.variant))).append(ref.getText()).append(ref.isPassable() ? Item.stringPool[67] : "").toString();
                    text = new StringBuffer(String.valueOf(text)).append(wrapLines(line, new StringBuffer(String.valueOf(ref.getValue(this.flagMode == 1))).toString())).toString();
                    num = (byte) (num + 1);
                }
            }
            if (this.cooldown != 0) {
                long minutesLeft;
                // Minutes left is the cooldown minus whole elapsed minutes, and a negative result
                // is raised to 1. For example, cooldown 90 started 30.5 minutes ago gives 90 - 30
                // = 60.
                if ((minutesLeft = this.cooldown - (System.currentTimeMillis() - this.startTime) / 60000L) < 0L) {
                    minutesLeft = 1L;
                }
                // Hours and minutes are each printed only when non-zero. With 60 left only "1" and
                // pool[76] appear, and with exactly 0 left only pool[75] is printed.
                text = new StringBuffer(String.valueOf(text)).append(wrapLines(new StringBuffer(Item.stringPool[75]).append(minutesLeft / 60L > 0L ? new StringBuffer(String.valueOf(minutesLeft / 60L)).append(Item.stringPool[76]).toString() : "").append(minutesLeft % 60L > 0L ? new StringBuffer(String.valueOf(minutesLeft % 60L)).append(Item.stringPool[77]).toString() : "").toString(), Item.stringPool[72])).toString();
            }
            if (this.expireTime > 0L) {
                text = new StringBuffer(String.valueOf(text)).append(wrapLines(this.title, Item.stringPool[72])).toString();
                text = new StringBuffer(String.valueOf(text)).append(wrapLines(this.owner, Item.stringPool[72])).toString();
                text = new StringBuffer(String.valueOf(text)).append(wrapLines(new StringBuffer(Item.stringPool[78]).append(this.tier).append(Item.stringPool[55]).toString(), Item.stringPool[72])).toString();
                // An empty suffix is replaced by pool[79]. A suffix with null value throws here.
                text = new StringBuffer(String.valueOf(text)).append(wrapLines(this.suffix.equals("") ? Item.stringPool[79] : new StringBuffer(String.valueOf(this.suffix)).append(Item.stringPool[80]).toString(), Item.stringPool[72])).toString();
                String remaining;
                long timeLeft;
                // Remaining time is shown as pool[81] once expired, as whole seconds when under
                // one minute, and otherwise as whole minutes. For example, 45000 ms gives 45
                // seconds and 125000 ms gives 2 minutes.
                if ((timeLeft = this.expireTime - System.currentTimeMillis()) <= 0L) {
                    remaining = Item.stringPool[81];
                }
                else if (timeLeft > 0L && timeLeft / 60000L == 0L) {
                    remaining = (timeLeft > 0L) ? new StringBuffer(Item.stringPool[82]).append(timeLeft / 1000L).append(Item.stringPool[83]).toString() : "";
                }
                else if (timeLeft > 0L) {
                    remaining = new StringBuffer(Item.stringPool[82]).append(timeLeft / 60000L).append(Item.stringPool[84]).toString();
                }
                else {
                    remaining = "";
                }
                text = new StringBuffer(String.valueOf(text)).append(wrapLines(remaining, Item.stringPool[72])).toString();
            }
        }
        return text;
    }
    
    /**
     * Splits text with the first bitmap font at width 95. Each resulting line is emitted as
     * pool[61], then the prefix, then the line. An empty line array returns an empty string.
     */
    public static String wrapLines(final String text, final String prefix) {
        String result = "";
        final String[] lines = BitmapFont.fontArray[0].wrapText(text, 95);
        for (int i = 0; i < lines.length; i++) {
            result = new StringBuffer(String.valueOf(result)).append(Item.stringPool[61]).append(prefix).append(lines[i]).toString();
        }
        return result;
    }
    
    public final String getStatsText() {
        String text = "";
        try {
            // Holds the same five labels as the first five variantNames, indexed by variant for
            // range types.
            final String[] variantLabels = new String[5];
            variantLabels[0] = Item.stringPool[30];
            variantLabels[1] = Item.stringPool[31];
            variantLabels[2] = Item.stringPool[32];
            variantLabels[3] = Item.stringPool[31];
            variantLabels[4] = Item.stringPool[30];
            if (this.kind == 3) {
                String amountText = "";
                final ProfileRecord info = GameResources.findTemplate(this.itemId);
                // Item ids 264 through 267 skip the stat layout and list the template's first four
                // values instead.
                if (this.itemId < 264 || this.itemId > 267) {
                    if (this.amount > 0) {
                        amountText = new StringBuffer(String.valueOf(amountText)).append(Item.stringPool[85]).append(this.amount).toString();
                    }
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[61]).append(info.name).toString();
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[53]).append(amountText).toString();
                    if ((info.level < 79 || info.level > 137) && info.type != 13 && isRangeType(info.type)) {
                        text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[61]).append(variantLabels[this.variant]).toString();
                    }
                    if (info.level > 113 && info.level <= 137 && info.type != 13) {
                        text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[61]).append(GameResources.stringsB[this.variant]).toString();
                    }
                    // A template slot of 0 adds 1000 per amount, while other slots add the raw
                    // amount. For count 1200 and amount 3 this gives 4200 versus 1203.
                    if (info.slot == 0) {
                        text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[86]).append(Game.formatNumber((long) (info.count + this.amount * 1000))).append(Item.stringPool[53]).append(Item.stringPool[87]).toString();
                    }
                    else {
                        text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[86]).append(Game.formatNumber((long) (info.count + this.amount))).append(Item.stringPool[88]).toString();
                    }
                    if (this.rank != -1) {
                        text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[65]).append(this.rank).toString();
                    }
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[66]).append(this.durability).toString();
                    if (info.optionId != -1 && info.type != 13) {
                        text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[89]).append(CharacterCreateScreen.stages[this.variant][CharacterCreateScreen.column].name).toString();
                    }
                    // The stats array must have at least ten entries for the loop below. A shorter
                    // array throws, and the outer catch returns the text built so far.
                    final int[] stats = GameResources.buildScaledStats(this.position, this.itemId, info.type);
                    // For types 0, 1, 10, 11 and the range types, stat 6 is derived from stat 1.
                    // With sizeMode 0, a stat 1 of 250 gives stat 6 = 250 and stat 1 = 25. With
                    // the initial sizeMode of 2, stat 6 becomes 25 and stat 1 stays 250.
                    if (info.type < 2 || info.type == 10 || info.type == 11 || isRangeType(info.type)) {
                        if (Item.sizeMode == 0) {
                            stats[6] = stats[1];
                            stats[1] /= 10;
                        }
                        else {
                            stats[6] = stats[1] / 10;
                        }
                    }
                    // The flagTable row for the template type chooses which of the ten stats
                    // print, paired with statNames by column.
                    for (int i = 0; i < 10; i++) {
                        if (Item.flagTable[info.type][i]) {
                            text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[61]).append(Item.statNames[i]).append(Item.stringPool[90]).append(stats[i]).toString();
                        }
                    }
                }
                else {
                    text = new StringBuffer(String.valueOf(text)).append(info.name).toString();
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[91]).append(info.values[0]).append(Item.stringPool[67]).toString();
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[92]).append(info.values[1]).append(Item.stringPool[67]).toString();
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[93]).append(info.values[2]).toString();
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[94]).append(info.values[3]).toString();
                }
                if (info.slot > 0) {
                    text = new StringBuffer(String.valueOf(text)).append(wrapLines(new StringBuffer(Item.stringPool[95]).append(info.slot).append(Item.stringPool[96]).toString(), Item.stringPool[72])).toString();
                }
            }
            // Kind 4 discards any earlier text, because the next line starts a fresh buffer, and
            // returns early.
            if (this.kind == 4 && this.showStats) {
                text = new StringBuffer().append(WalkingSprite.tiles[this.slot].title).toString();
                text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[86]).append(Game.formatNumber((long) GameResources.pool[this.slot].left)).append(Item.stringPool[97]).toString();
                // Pool values of 80 or more show the number and the tile subtitle, 0 and -1 show
                // fixed strings, and values 1 to 79 add nothing.
                if (GameResources.pool[this.slot].right >= 80) {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[98]).append(GameResources.pool[this.slot].right).append(Item.stringPool[53]).append(WalkingSprite.tiles[this.slot].subtitle).toString();
                }
                else if (GameResources.pool[this.slot].right == 0) {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[99]).toString();
                }
                else if (GameResources.pool[this.slot].right == -1) {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[100]).toString();
                }
                final int reward = Game.world.hero.itemCounts[this.slot];
                int owned = 0;
                int num = 0;
                // Scans every Board entry with the same slot. If several match, the last one's
                // unitCount is kept.
                while (num < Board.getInstance().entries.size()) {
                    final Item entry = (Item) Board.getInstance().entries.elementAt(num);
                    if (entry.slot == this.slot) {
                        owned = entry.unitCount;
                    }
                    ++num;
                }
                if (owned == 0) {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[101]).append(reward).append(Item.stringPool[102]).toString();
                }
                else {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[101]).append(reward).append(Item.stringPool[85]).append(owned).append(Item.stringPool[102]).toString();
                }
                // The cap marker appears once reward plus owned reaches 999. For example, 990 + 12
                // = 1002 adds it.
                if (reward + owned >= 999) {
                    text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[103]).toString();
                }
                return text;
            }
        }
        catch (Exception ex) {}
        return text;
    }
    
    /**
     * Works for any kind, unlike describe. The tag is uppercased and always followed by pool[59],
     * sub-item values use the non-alternate form, and a positive price adds a formatted price
     * line.
     */
    public final String getSummary() {
        String text = "";
        String amountText = "";
        final ProfileRecord info = GameResources.findTemplate(this.itemId);
        if (this.amount > 0) {
            amountText = new StringBuffer(String.valueOf(amountText)).append(Item.stringPool[52]).append(this.amount).toString();
        }
        String nameSuffix = new StringBuffer(String.valueOf(amountText)).append(Item.stringPool[53]).append(Item.typeNames[this.typeIndex]).toString();
        if (this.statusIndex > -1) {
            nameSuffix = new StringBuffer(String.valueOf(nameSuffix)).append(Item.stringPool[53]).append(Item.statusNames[this.statusIndex]).toString();
        }
        if (this.quality > -1) {
            nameSuffix = new StringBuffer(String.valueOf(nameSuffix)).append(Item.stringPool[53]).append(Item.qualityNames[this.quality]).toString();
        }
        text = new StringBuffer(String.valueOf(text)).append(wrapLines(new StringBuffer(String.valueOf(info.name)).append(nameSuffix).toString(), new StringBuffer().append(this.groupId).toString())).toString();
        if (!this.tag.equals("")) {
            text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[57]).append(this.tag.toUpperCase()).append(Item.stringPool[59]).toString();
        }
        if (this.rank != -1) {
            text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[65]).append(this.rank).toString();
        }
        text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[66]).append(this.durability).toString();
        if (this.variant != -1) {
            // variant indexes the stage table row, and the shared CharacterCreateScreen.column
            // picks the column.
            text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[104]).append(CharacterCreateScreen.stages[this.variant][CharacterCreateScreen.column].name).toString();
        }
        int num = 0;
        while (num < this.subItems.size()) {
            final ItemRef ref = (ItemRef) this.subItems.elementAt(num);
            final String line = new StringBuffer(String.valueOf(ref.getLabel(this.variant))).append(ref.getText()).append(ref.isPassable() ? Item.stringPool[67] : "").toString();
            text = new StringBuffer(String.valueOf(text)).append(wrapLines(line, new StringBuffer(String.valueOf(ref.getValue(false))).toString())).toString();
            num = (byte) (num + 1);
        }
        if (this.price > 0) {
            text = new StringBuffer(String.valueOf(text)).append(Item.stringPool[105]).append(Game.formatNumber((long) this.price)).toString();
            new StringBuffer(String.valueOf(this.price)).append(Item.stringPool[106]).append(Game.formatNumber((long) this.price)).toString();
        }
        return text;
    }
    
    /**
     * Each list method below walks Actor.entries in order and returns a new Vector holding the
     * same Item references. Every element is cast to Item, so a non-Item entry throws
     * ClassCastException.
     */
    public static Vector listByKind(final int n) {
        final Vector result = new Vector();
        int num = 0;
        while (num < Actor.entries.size()) {
            final Item item = (Item) Actor.entries.elementAt(num);
            if (item.groupId == n) {
                result.addElement(item);
            }
            ++num;
        }
        return result;
    }
    
    /**
     * Accepts an entry whose groupId matches either argument, so passing the same value twice
     * equals listByKind.
     */
    public static Vector listByKinds(final int first, final int second) {
        final Vector result = new Vector();
        int num = 0;
        while (num < Actor.entries.size()) {
            final Item item = (Item) Actor.entries.elementAt(num);
            if (item.groupId == first || item.groupId == second) {
                result.addElement(item);
            }
            ++num;
        }
        return result;
    }
    
    /**
     * Keeps entries outside group n whose template type is below 13.
     */
    public static Vector listExcludingKind(final int n) {
        final Vector result = new Vector();
        int num = 0;
        while (num < Actor.entries.size()) {
            final Item item = (Item) Actor.entries.elementAt(num);
            if (item.groupId != n) {
                if (isLowType(GameResources.findTemplate(item.itemId).type)) {
                    result.addElement(item);
                }
            }
            ++num;
        }
        return result;
    }
    
    /**
     * Keeps entries in group n with statusIndex 1 and a range template type. The second argument
     * is not read.
     */
    public static Vector listPurchasable(final int n, final int n2) {
        final Vector result = new Vector();
        int num = 0;
        while (num < Actor.entries.size()) {
            final Item item = (Item) Actor.entries.elementAt(num);
            if (item.groupId == n && item.statusIndex == 1) {
                if (isRangeType(GameResources.findTemplate(item.itemId).type)) {
                    result.addElement(item);
                }
            }
            ++num;
        }
        return result;
    }
    
    /**
     * Keeps entries whose template values[9] is not 1, that have locked equal to 0 and no
     * cooldown.
     */
    public static Vector listUnlocked() {
        final Vector result = new Vector();
        int num = 0;
        while (num < Actor.entries.size()) {
            final Item item;
            final ProfileRecord info;
            if (!isFlagged((info = GameResources.findTemplate((item = (Item) Actor.entries.elementAt(num)).itemId)).values[9]) && item.locked == 0) {
                if (item.cooldown == 0) {
                    result.addElement(item);
                }
            }
            ++num;
        }
        return result;
    }
    
    /**
     * Keeps type-below-13 entries without cooldown that are either at stage 1 or in a nonzero
     * group.
     */
    public static Vector listEquippable() {
        final Vector result = new Vector();
        int num = 0;
        while (num < Actor.entries.size()) {
            final Item item;
            final ProfileRecord info;
            if (isLowType((info = GameResources.findTemplate((item = (Item) Actor.entries.elementAt(num)).itemId)).type) && item.cooldown == 0) {
                if (item.stage == 1 || item.groupId != 0) {
                    result.addElement(item);
                }
            }
            ++num;
        }
        return result;
    }
    
    /**
     * Keeps every entry whose template values[9] is not 1.
     */
    public static Vector listAvailable() {
        final Vector result = new Vector();
        int num = 0;
        while (num < Actor.entries.size()) {
            final Item item;
            final ProfileRecord info;
            if (!isFlagged((info = GameResources.findTemplate((item = (Item) Actor.entries.elementAt(num)).itemId)).values[9])) {
                result.addElement(item);
            }
            ++num;
        }
        return result;
    }
    
    /**
     * Draws the icon at the given point. For amounts above 12, it also draws a 17 by 17 bar
     * starting 9 pixels up and left.
     */
    public final void draw(final Graphics graphics, final int x, final int y) {
        SpriteManager.drawSprite(graphics, GameResources.findTemplate(this.itemId).iconId, x, y);
        if (this.amount > 12) {
            // amount minus 13 indexes the three frameIds, so only amounts 13 to 15 stay in bounds.
            GameResources.drawBar(graphics, x - 9, y - 9, 17, 17, this.animFrame, Item.frameIds[this.amount - 13], 0xFC0511);
            this.animFrame += 3;
            // The phase wraps only after it passes 68. For example, 66 advances to 69 and then
            // resets to 0.
            if (this.animFrame > 68) {
                this.animFrame = 0;
            }
        }
    }
    
    private static int codeFor(final int n) {
        switch (n) {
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
    
    // Decodes the packed string table into target, starting at offset.
    private static void fillStrings(final String data, final int key, final String[] target, final int offset) {
        final char[] chars = data.toCharArray();
        int num = 0;
        while (num < chars.length) {
            int n2;
            // The XOR mask for each character combines the key with one of seven constants chosen
            // by the character's position mod 7.
            switch (num % 7) {
                case 0: {
                    n2 = 0xB1AA;
                    break;
                }
                case 1: {
                    n2 = 0x15E1;
                    break;
                }
                case 2: {
                    n2 = 0x51C9;
                    break;
                }
                case 3: {
                    n2 = 0xBB0;
                    break;
                }
                case 4: {
                    n2 = 0xB5DF;
                    break;
                }
                case 5: {
                    n2 = 0x5594;
                    break;
                }
                default: {
                    n2 = 0x87D6;
                    break;
                }
            }
            chars[num] ^= key ^ n2;
            ++num;
        }
        // The decoded characters form length-prefixed records: one char gives the length, followed
        // by that many chars. Each record becomes an interned string stored in successive target
        // slots from offset. Too many records or a length past the end throws
        // IndexOutOfBoundsException.
        int pos = 0;
        int index = offset;
        while (pos < chars.length) {
            final char length = chars[pos];
            pos++;
            target[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }
    
    static {
        // This must run before every table below, since each one copies references out of
        // stringPool.
        fillStrings("", 28411, Item.stringPool, 0);
        int i = 0x753934B4;
        // One row per type 0 to 12, with columns used in pairs as the two names in describe's
        // requirement lines.
        nameTable = new String[][] {
            { stringPool[0], stringPool[1] },
            { stringPool[2], stringPool[3] },
            { stringPool[4], stringPool[5] },
            { stringPool[4], stringPool[5] },
            { stringPool[4], stringPool[5] },
            { stringPool[4], stringPool[5] },
            { stringPool[4], stringPool[5] },
            { stringPool[4], stringPool[5] },
            { stringPool[6], stringPool[7], stringPool[8], stringPool[3] },
            { stringPool[1], stringPool[0] },
            { stringPool[6], stringPool[7] },
            { stringPool[9], stringPool[10] },
            { stringPool[9], stringPool[10] }
        };
        // One row per quality 0 to 4. Only column 0 is read.
        rankNames = new String[][] {
            { stringPool[11] },
            { stringPool[12] },
            { stringPool[13] },
            { stringPool[14] },
            { stringPool[15] }
        };
        // One row per range type, indexed by type minus 14.
        typeTable = new String[][] {
            { stringPool[6] },
            { stringPool[16] },
            { stringPool[17] },
            { stringPool[18] },
            { stringPool[19] }
        };
        // Ten labels whose order matches both the stats array and the flagTable columns.
        statNames = new String[] {
            stringPool[20], stringPool[21], stringPool[22], stringPool[23], stringPool[24],
            stringPool[25], stringPool[26], stringPool[27], stringPool[28], stringPool[29]
        };
        // Twenty rows indexed by template type 0 to 19 with ten columns each. A type of 20 or more
        // throws inside getStatsText and is caught there.
        flagTable = new boolean[][] {
            { false, true, true, true, false, false, true, false, false, false },
            { false, true, true, true, false, false, true, false, false, false },
            { false, true, true, true, false, false, true, false, false, false },
            { true, false, false, true, true, false, false, false, false, false },
            { true, false, false, true, true, false, false, false, false, false },
            { true, false, false, true, true, false, false, false, false, false },
            { true, false, false, true, true, false, false, false, false, false },
            { true, false, false, true, true, false, false, false, false, false },
            { true, false, false, true, false, false, false, false, false, false },
            { true, false, false, false, true, false, false, false, false, false },
            { false, true, true, false, false, false, true, false, false, false },
            { false, true, false, true, true, false, true, false, false, false },
            { false, false, false, true, true, true, false, false, false, false },
            { true, false, false, false, false, false, false, false, false, false },
            { false, true, false, false, false, false, true, false, false, false },
            { true, false, false, true, false, false, false, false, false, false },
            { false, true, false, false, false, false, true, false, false, false },
            { true, false, false, false, true, false, false, false, false, false },
            { false, true, false, false, false, false, true, false, false, false },
            { false, true, false, false, false, false, true, false, false, false }
        };
        // Index 5 is empty, so a variant of 5 adds only the separator in describe.
        variantNames = new String[] {
            stringPool[30], stringPool[31], stringPool[32], stringPool[31], stringPool[30], ""
        };
        String[] spareNames = new String[] {
            stringPool[33], stringPool[34], stringPool[35], stringPool[36], stringPool[37], stringPool[38], stringPool[39]
        };
        // Index 0 is empty, so statusIndex 0 appends a separator and nothing else.
        statusNames = new String[] {
            "", stringPool[40], stringPool[41], stringPool[42], stringPool[43], stringPool[44]
        };
        qualityNames = new String[] {
            stringPool[45], stringPool[46], stringPool[47], stringPool[48], stringPool[49]
        };
        // Index 2 is empty, matching the constructor's default typeIndex.
        typeNames = new String[] {
            stringPool[50], stringPool[51], ""
        };
        sizeMode = (byte) 2;
        // The three values are passed unchanged to GameResources.drawBar and are indexed by amount
        // minus 13.
        frameIds = new int[3];
        Item.frameIds[0] = 0x74FEF3;
        Item.frameIds[1] = 0x32E200;
        Item.frameIds[2] = 0xFEE600;
    }
}
