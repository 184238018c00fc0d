/*
 * Blocks an action until three minutes have passed since the hero's last use, showing a message if
 * it is tried too soon. Once enough time has passed, it hands the hero's stored cooldown value to
 * the world and clears it. The static initializer fills the one-entry message table through
 * decodeStrings before execute can read it.
 */
package dorrara;

public final class CooldownTask2 implements Action {

	static{decodeStrings("", 0x32a9, decodedStrings = new String[1],
      0);
			String s = "";
			char ac[] = s.toCharArray();
			int i = 0x57ee101a;
}
    public CooldownTask2(Board map) {
    }

    @Override
    public final void execute() {
        // At least three minutes must pass since the last use.
        if (System.currentTimeMillis() - Game.world.hero.lastUseTime < 180000) {
            // The early return leaves lastUseTime and cooldown untouched, so a refused attempt
            // neither restarts the wait nor uses up the stored value.
            Game.showMessage(decodedStrings[0]);
            return;
        }
        Game.world.applyCooldown(Game.world.hero.cooldown);
        // Clearing after applying means a second call passes zero to applyCooldown rather than the
        // same amount again.
        Game.world.hero.cooldown = (byte) 0;
    }
	private static int mapIndex(int index)
{
    switch(index)
    {
        default:
            return 488 - 59 ^ 0x1ad;

        case 4: // '\004'
            return 884 - 880;

        case 2: // '\002'
            return 2;

        case 3: // '\003'
            return 3;

        case 1: // '\001'
            return 504 - 440 ^ 0x41;

        case 5: // '\005'
            return 0x2e4 ^ 0x2e1;
    }
}

// Unmasks raw with key and a seven-value cycle, then stores its length-prefixed strings into out from start.
private static void decodeStrings(String raw, int key, String out[], int start)
{
    char buf[] = raw.toCharArray();
    for(int i = 0; i < buf.length; i++)
    {
        int m;
        switch(i % 7)
        {
        case 0: // '\0'
            m = 6389;
            break;

        case 1: // '\001'
            m = 0x353a;
            break;

        case 2: // '\002'
            m = 0xd6a0;
            break;

        case 3: // '\003'
            m = 37002;
            break;

        case 4: // '\004'
            m = 59391;
            break;

        case 5: // '\005'
            m = 0xc119;
            break;

        default:
            m = 37361;
            break;
        }
        // Each char is masked with key XOR the cycle value for its position, so equal input chars
        // at different positions get different masks.
        buf[i] ^= key ^ m;
    }

    int pos = 0;
    for(int idx = start; pos < buf.length; idx++)
    {
        // The first char of each entry gives its length; the loop ends when pos reaches the buffer
        // end, and out needs one slot per entry from start.
        int len = buf[pos++];
        out[idx] = (new String(buf, pos, len)).intern();
        pos += len;
    }

}

	private static final String decodedStrings[]; 
}
