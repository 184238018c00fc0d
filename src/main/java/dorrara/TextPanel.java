/*
 * A modal text-entry popup that shows a title line above an editable field held in a GameConfig
 * and maps the soft keys to confirm and clear actions. Callers run setup first: it stores the
 * title, listener and field limits, then calls updateSize, which fits the title to the screen and
 * centres the field. execute then makes the panel the game's popup. Key presses go to the field
 * first, and refresh advances the field before the base item. The string table is filled once, in
 * the static block, by decodeStrings16.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class TextPanel extends BaseCanvasItem {
    private String text;
    public GameConfig layout;
    private Action listener;
    private Action handler;
    private int width;
    /**
     * Starts false, so updateSize uses a fixed screen-relative width until setup passes true.
     */
    private boolean autoSize = ((532 - 532) != 0);
    
    private static final String[] strings = new String[(945 - 180 ^ 0x38) - (340 - 134 ^ 0x1df) ^ (536 - 35 ^ 0x42)];
    
    static {
        String encoded = "";

        decodeStrings16(encoded, (((0xe1 ^ 0x56e4) - (0x239 ^ 0x3a5)) ^ (482 - 178 ^ 8)), strings, (1706 - 846) - (0x374 ^ 0x28));

        char[] c = encoded.toCharArray();
        int i = (0x239 ^ 0x270e) << (654-638) | 914 - 296 ^ 0xe6;
    }
    
    
    public TextPanel() {
        this.layout = new GameConfig();
        this.layout.bottom = (341 - 320);
        this.layout.top = (Game.screenHeight - (402 - 307 ^ 103));
        this.layout.active = (571 - 353 ^ 219) != 0;
    }
    
    /**
     * Needs text to be set, which setup does just before calling this.
     */
    public final void updateSize() {
        this.layout.top = (Game.screenHeight - (591 - 535));
        this.width = ((BitmapFont.fontMedium.stringWidth(this.text)) + (0x216 ^ 0x208));
        String string;
        if(this.width > Game.screenWidth) {
            // Text too wide: cut it at the first prefix that nearly fills the screen and append a suffix
            string = "";
            // Grows the prefix one character at a time and stops before the last character, so a
            // title with no short-enough prefix keeps its full text and its too-wide width.
            for(int i = 419 - 52 ^ 0x16f; i < this.text.length() - (0x309 ^ 0x308); i++) {
                string += this.text.substring(i, i + (514 - 258 ^ 0x101));
                if(BitmapFont.fontMedium.stringWidth(string) >= Game.screenWidth - (1046 - 996)) {
                    // The cut prefix plus a suffix from the table replaces the title itself, so
                    // later paints draw the shortened form.
                    this.text = string + strings[615 - 173 - (851 - 433 ^ 0x10f) ^ (0x2cc ^ 0x3c1)];
                    this.width = ((BitmapFont.fontMedium.stringWidth(this.text)) + (568 - 359 ^ 0xcf));
                    break;
                }
            }
        }
        else if(!this.autoSize) {
            this.width = Game.screenWidth - (761 - 303 ^ 0x1d4);
        }
        if(this.width < (0xf2 ^ 0x9c)) {
            // Enforces a minimum panel width of 110.
            this.width = 150 - 40;
        }
        this.layout.right = this.width - (502 - 306 ^ 0xec);
        // Centres the field: with centerX 120 and right 100, left becomes 120 - 100/2 = 70.
        this.layout.left = Game.centerX - (this.layout.right / (960 - 958));
    }
    
    /**
     * Text, listener and handler are set before the soft keys are built from them, and updateSize
     * runs last so it measures the new title.
     */
    public final void setup(String title, Action onDone, int inputMode, int maxLength, boolean autoSize) {
        this.autoSize = autoSize;
        this.layout.setText("");
        this.layout.setInputMode(inputMode);
        this.layout.setMaxLength(maxLength);
        this.text = title;
        this.listener = onDone;
        // The clear action gets this panel, and it goes on the left soft key; the caller's onDone
        // action goes on the centre key.
        this.handler = new ClearScreenAction(this);
        this.leftKey = (new MenuItem(strings[(0x39 ^ 0x2c7) ^ ((1643 - 876) & 65535)], this.handler));
        this.centerKey = (new MenuItem(strings[(667 - 570) - (0x23d ^ 0x262)], this.listener));
        this.rightKey = this.layout.renderer;
        updateSize();
    }
    
    public final void execute() {
        Game.popup = this;
    }
    
    public final void paint(Graphics g) {
        Game.paintBackground(g);
        GameResources.drawTitleBar(g, Game.centerX - this.width / ((0x1db ^ 0x1d9) & 65535), Game.screenHeight - (118 - 28), this.width, 580 - 511);
        BitmapFont.fontMedium.drawString(g, this.text, Game.centerX, Game.screenHeight - (0x3cc ^ 0x39a), ((0x256 ^ 0x254) & 65535));
        this.layout.paint(g);
        super.paint(g);
    }
    
    public final void update() {
    }
    
    public final void onKey(int i) {
        boolean bool;
        // Only a key the field accepts writes the fixed flag into Game.keys; other keys leave it
        // unchanged.
        if(bool = this.layout.handleKey(i)) {
            Game.keys[499 - 494] = (624 - 392 ^ 0xe8) != 0;
        }
    }
    
    public final void refresh() {
        this.layout.update();
        super.update();
    }
    
    private static int mapCode(int code) {
        // Codes 1 to 5 each return a fixed value; any other code falls to the default.
        switch(code) {
        case 1:
            return 370 - 369;
        case 2:
            return 895 - 490 ^ 0x197;
        case 3:
            return 443 - 354 ^ 0x5a;
        case 4:
            return 0x2f ^ 0x2b;
        case 5:
            return 0x2bb ^ 0x2be;
        default:
            return 0x3e8 ^ 0x3e8;
        }
    }

    // Decodes length-prefixed strings from the encoded text into out, starting at outOffset.
    private static void decodeStrings16(String encoded, int key, String[] out, int outOffset) {
        char[] ch = encoded.toCharArray();
        for(int i = (43 - 43); i < ch.length; i++) {
            int mask;
            // The mask cycles with the character position, so equal input characters at different
            // positions decode differently.
            switch(i % (0x323 ^ 0x324)) {
                case 0:
                    mask = 0xf9 ^ 0x5fa1;
                    break;
                case 1:
                    mask = 31346 - 569;
                    break;
                case 2:
                    mask = 3003 - 885;
                    break;
                case 3:
                    mask = 40632 - 302 ^ 0x1ae;
                    break;
                case 4:
                    mask = 35257 - 362 ^ 0x1cf;
                    break;
                case 5:
                    mask = 857 - 476 ^ 0x97;
                    break;
                default:
                    mask = 57713 - 56 ^ 0xac;
                    break;
            }
            ch[i] = (char)((ch[i] ^ key ^ mask) & 65535);
        }
        // Each record is a length character followed by that many characters; each record fills
        // the next slot of out from outOffset, and the loop ends when the characters run out.
        for(int i = 153 - 111 ^ 0x2a, n = outOffset; i < ch.length; n++) {
            int len = ch[i++];
            out[n] = new String(ch, i, len).intern();
            i += len;
        }
    }
}
