/*
 * Moves one unit of an item from the board's source list into its stack list each time execute
 * runs. It does nothing when the board already holds six stacks, and it only shows
 * lookupStrings[0] when countItems(false) has reached Board.maxItems. Otherwise it decrements the
 * source entry and drops it from sourceItems at zero. It then appends a new ItemStack of the same
 * type, adds one to the first stack of that type and prunes stacks whose count is zero. The
 * message table is filled once by the static initializer through decodeStrings.
 */
package dorrara;

public final class CacheEntryTask implements Action {
    private Board owner;
    private final ItemStack entry;
    /**
     * Holds one decoded string; the static initializer fills it from index 0, and execute reads
     * only entry 0.
     */
    private static final String[] lookupStrings = new String[((0x317 ^ 0x154) - (606 - 28))];;

    public CacheEntryTask(Board owner, ItemStack entry) {
        this.owner = owner;
        this.entry = entry;
    }
    public final void execute() {
        // The limit evaluates to 6, so with six or more stacks execute returns without a message
        // or any change.
        if (owner.stacks.size() < (628 - 167 ^ 0x1cb)) {
            // The argument evaluates to false. When the limit is reached, every list and count is
            // left as it was.
            if (owner.countItems((172 - 49 ^ 0x7b) != 0) >= Board.maxItems) {
                Game.showMessage(lookupStrings[(((0x1a ^ 0x215) - (468 - 47 ^ 0xf9) ^ 0x28d) ^ 0x23e)]);
                return;
            }
            // Takes one unit from the source entry. The decrement comes before the test below, so
            // a count of 1 becomes 0 and the entry leaves sourceItems.
            entry.count -= 0x3d7 ^ 0x3d6;
            if (entry.count <= 0) {
                owner.sourceItems.removeElement(entry);
            }
            ItemStack d;
            // The new stack gets entry.typeId and is appended before the search, so the search
            // always has at least one stack of that type to match.
            d = new ItemStack(entry.typeId);
            d.typeId = entry.typeId;
            owner.stacks.addElement(d);
        } else {
            return;
        }
        int n = 165 - 165;
        // n2 is read after the append, so both loops cover the new stack; n records whether a
        // matching stack was bumped.
        int n2 = owner.stacks.size();
        // Add to an existing entry with the same id, if there is one
        for (int n3 = 932 - 932; n3 < n2; ++n3) {
            ItemStack d = (ItemStack) owner.stacks.elementAt(n3);
            if (d.typeId == entry.typeId) {
                // Only the first matching stack in list order gains one, because break ends the
                // search.
                d.count += 0x22c ^ 0x22d;
                n = 771 - 770;
                break;
            }
        }
        // Walking from the end keeps the indices still to be visited valid while removeElement
        // shifts later elements down; removeElement drops the first element equal to d.
        for (int n4 = n2 - 1; n4 >= 0; --n4) {
            ItemStack d = (ItemStack) owner.stacks.elementAt(n4);
            if (d.count == 0) {
                owner.stacks.removeElement(d);
            }
        }
        if (n == 0) {
            ItemStack d = new ItemStack(entry.typeId);
            ItemStack.copyFrom(entry, d);
            d.count = 0x15f ^ 0x15e;
            owner.stacks.addElement(d);
        }
    }
/**
 * Returns i for 1 through 5 and 0 for any other value.
 */
private static int selectValue(int i) {
    switch (i) {
        case 1:
            return 0x1f0 ^ 0x1f1;
        case 2:
            return 0x192 ^ 0x190;
        case 3:
            return 565 - 562;
        case 4:
            return 555 - 379 ^ 0xb4;
        case 5:
            return 47 - 42;
    }
    return 430 - 157 ^ 0x111;
}

static {
    String str0 = "";
    // Runs once when the class initializes, so lookupStrings is filled before execute can read it;
    // the last argument evaluates to 0, the first slot written.
    decodeStrings(str0, ((0x1f5 ^ 0x1f1) ^ (0x2d2 ^ 0x27aa)), lookupStrings, (1095 - 570) ^ ((0x4a ^ 0x247)));
    int n = (12742 - 488) << ((0x336 ^ 0x326)) | (15435 - 127);
}

// Unmasks the packed table and splits it into length-prefixed strings
private static void decodeStrings(String str, int off, String[] strs, int index) {
    char[] cArr = str.toCharArray();
    for (int i = (0x349 ^ 0x349); i < cArr.length; i++) {
        int m = 0;
        // The mask repeats every 7 positions and is combined with off, so equal input chars at
        // different positions come out different.
        switch (i % (472 - 465)) {
            case 0:
                m = ((38181 - 248) ^ 0xef);
                break;
            case 1:
                m = (56713 - 224);
                break;
            case 2:
                m = (59770 - 848);
                break;
            case 3:
                m = (63492 - 408);
                break;
            case 4:
                m = (17378 - 572);
                break;
            case 5:
                m = ((0xf2 ^ 0x768e));
                break;
            default:
                m = ((2822 - 56) ^ 0x13b);
                break;
        }
        cArr[i] = (char) (cArr[i] ^ (off ^ m));
    }
    int i2 = (0x1f2 ^ 0x1f2);
    int i3 = index;
    while (i2 < cArr.length) {
        // Each record is a length char j followed by j chars. For example, a length 3 at position
        // 0 covers chars 1 to 3, and the next record starts at 4. A length past the end makes the
        // String constructor throw StringIndexOutOfBoundsException, and more records than slots
        // overflow strs.
        int j = cArr[i2];
        strs[i3] = new String(cArr, i2 + 1, j).intern();
        i2 += j + 1;
        i3++;
    }
}
}
