/*
 * A full-screen canvas that paints a filled background with one centred string from stringTable.
 * On any key press it writes the key code into the midlet's keyCodeField, sets statusField to the
 * second table string and puts mainForm back on the display. Its static block fills the two-entry
 * table with decodeStrings once, before any instance is used, and the midlet given to the
 * constructor supplies the fields the key handler updates.
 */
package dorrara;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas {
    
    private CredentialMidlet midlet;
    
    private CredentialMidlet owner;
    
    private static final long versionStamp = -1324170462091018241L;
    
    /**
     * Holds two decoded strings: index 0 is painted and index 1 is the status text.
     */
    private static final String[] stringTable = new String[671 - 395 - (0x2b0 ^ 0x3a2)];

    static {
        decodeStrings("",
                (0x254 ^ 0xd614) - (0xb1 ^ 0x101) ^ (433 - 25 ^ 0x1c1), stringTable, (0x2b6 ^ 0x1ad) - (1691 - 896));
        int mask = (0xf2 ^ 0x6947) << (0x199 ^ 0x189) | 27540 - 970;
    }
    
    @Override
    public final void paint(Graphics g) {
        g.setColor(16777269 - 61 ^ 7);
        // Covers the whole canvas from (0, 0) before the text is drawn in colour 0.
        g.fillRect(649 - 313 ^ 0x150, 115 - 88 ^ 0x1b, getWidth(), getHeight());
        g.setColor(866 - 866);
        // Anchor 65 combines HCENTER and BASELINE, so the text is centred horizontally with its
        // baseline at half the height.
        g.drawString(
        		stringTable[1544 - 655 - (0x3d6 ^ 0xaf)], 
        		getWidth() / (119 - 117), 
        		getHeight() / (891 - 889), 
        		486 - 185 ^ 0x16c);
    }
    
    // Shows the pressed key code and returns to the main screen
    @Override
    public final void keyPressed(int keyCode) {
        // The raw key code is shown as decimal text.
        midlet.keyCodeField.setString(String.valueOf(keyCode));
        midlet.statusField.setString(
        		stringTable[0x24f ^ 0x1f7 ^ 1208 - 255]);
        midlet.display.setCurrent(midlet.mainForm);
    }
    
    public MainCanvas(CredentialMidlet owner, CredentialMidlet midlet) {
        this.owner = owner;
        this.midlet = midlet;
    }
    
    private static int mapCode(int magicNumber) {
        // Returns its argument for 1 through 5 and 0 for any other value.
        switch(magicNumber) {
            case 1:
                return 0x36c ^ 0x36d;
            case 2:
                return 505 - 47 ^ 0x1c8;
            case 3:
                return 484 - 23 ^ 0x1ce;
            case 4:
                return 0x32b ^ 0x32f;
            case 5:
                return 949 - 486 ^ 0x1ca;
            default:
                return 0x50 ^ 0x50;
        }
    }

    // XOR-decodes a run of length-prefixed strings into out, starting at outIdx
    private static void decodeStrings(String encoded, int key, String[] out, int outIdx) {
        char[] data = encoded.toCharArray();
        // Unmasks each char with key XOR one of seven position-dependent masks, then splits the
        // result into length-prefixed strings written into out from outIdx on.
        for (int i = 0x142 ^ 0x142; i < data.length; i++) {
            int mask;
            switch(i % (300 - 293)) {
                case 0: mask = 61828 - 539; break;
                case 1: mask = 25064 - 137; break;
                case 2: mask = 0x1e7 ^ 0x1545; break;
                case 3: mask = 0x2ef ^ 0xf979; break;
                case 4: mask = 0x4d ^ 0xfb7f; break;
                case 5: mask = 44405 - 448 ^ 0x186; break;
                default: mask = 60178 - 822; break;
            }
            data[i] ^= (key ^ mask);
        }
        int pos = 0x2db ^ 0x2db;
        int arrIdx = outIdx;
        while (pos < data.length) {
            int len = data[pos++];
            out[arrIdx++] = new String(data, pos, len).intern();
            pos += len;
        }
    }

}
