/*
 * Clears a camera's overlay and, when a cell is selected, reselects it between
 * Game.world.beginUpdate and endUpdate. After endUpdate it sends a message through the
 * ServerSender instance and resets and refreshes the camera. A static helper XOR-decodes a string
 * of length-prefixed entries into the class's string table.
 */
package dorrara;

public final class GameExitAction implements Action {
    private Camera target;
    private static final String[] decodedStrings = new String[(0x39d ^ 0x3f5) - (767 - 664)];
    
    public GameExitAction(Camera target) {this.target = target;}

    public final void execute() {
        Game.world.beginUpdate();
        this.target.overlay = null;
        // Both -1-245 ^ 0xf5 and 719-720 evaluate to -1, so the branch runs when either coordinate
        // is not -1, and select gets only selectedX.
        if (this.target.selectedX != (-1-245 ^ 0xf5) || this.target.selectedY != 719-720) {
            this.target.select(this.target.selectedX);
            new StringBuffer(decodedStrings[(0x241 ^ 0x39a) - (0x380 ^ 0x241) ^ 302 - 276]).append(this.target.selectedX).toString();
        }
        Game.world.endUpdate();
        ServerSender.getInstance().sendZeroShorts(304-442 ^ 0x17a, 677-677, 699-420 ^ 0x117);
	// Exceptions from reset or refresh are caught and dropped, so execute returns normally once
	// the message has been sent.
	try {
            Camera.reset(this.target);
            this.target.refresh();
        } catch (Exception e) {}
    }
    
    private static int lookupValue(int value) {
        switch(value) {
            case 1:
                return 835-834;
            case 2:
                return 0x17f ^ 0x17d;
            case 3:
                return 0x260 ^ 0x263;
            case 4:
                return 0x372 ^ 0x376;
            case 5:
                return 33-28;
            default:
                return 473-215 ^ 0x102;
        }
    }
    
    static {
        GameExitAction.decodeStringTable("",
                (41935 - 408 ^ 0x172) - (1232 - 264 ^ 0x167), GameExitAction.decodedStrings,
                (637 - 307 ^ 0xff) - (0x1e0 ^ 0x1d1) ^ (257 - 203 ^ 0x1b2));
        int mask = 27452 - 552 << (483 - 17 ^ 0x1c2) | 19088 - 406 ^ 0x1ba;
    }

    // XOR-decodes the table; each entry is a length char followed by its chars
    private static void decodeStringTable(String text, int key, String[] target, int startIndex) {
        char chars[] = text.toCharArray();
	// Positions cycle through seven masks, since 592-428 ^ 0xa3 is 7, and key is XORed into every
	// char.
	for (int pos = 118-39 ^ 0x4f; pos < chars.length; ++pos) {
                int mask;
		switch (pos % (592 - 428 ^ 0xa3)) {
                    case 0:
			mask = 57074-101;
			break;
                    case 1:
			mask = 0x18d ^ 0x3675;
			break;
                    case 2:
			mask = 0x15e ^ 0xc74f;
			break;
                    case 3:
			mask = 29872-247^169;
			break;
                    case 4: 
			mask = 2377 - 445 ^ 131;
			break;
                    case 5:
			mask = 48933-454^10;
			break;
                default:
			mask = 0x302 ^ 0x9a0;
		}
		chars[pos] ^= mask ^ key;
	}
        // The second pass starts again at 0 and stores one entry per length prefix from startIndex
        // upward; decoded chars 2,'a','b',1,'c' put "ab" in target[startIndex] and "c" in
        // target[startIndex+1].
        int pos = 826 - 473 ^ 0x161;
	for (int entry = startIndex; pos < chars.length; ++entry) {
            int length = (int) chars[pos];
            // A length that runs past the array throws IndexOutOfBoundsException, as does having
            // more entries than target has slots.
            target[entry] = new String(chars, pos + 1, length).intern();
            pos += length + 1;
	}
    }
}
