/*
 * Animates a number that falls across the map from a random point near where it was created,
 * drawing a rotated sprite region and a text label each frame. Each update moves it down by a
 * growing speed, and once it passes just above its source fighter's idY it removes itself from the
 * back effect list and adds a back effect at its position. The label is the first decoded string
 * followed by amount, or the second decoded string when amount is zero. The static block fills
 * both strings before any instance exists.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class FloatingNumber extends MapEffect {
    private int x2;
    private int y2;
    private int velocityY;
    public int amount;
    private Fighter source;
    private int[] regionCoords;
    /**
     * Two slots, filled once by decodeStrings in the static block and read by update.
     */
    private static final String[] encodedStrings = new String[2];
    
    static {
        decodeStrings("", 18739, encodedStrings, 0);
        int mask = 0x269408FC;
    }
    
    public FloatingNumber(TileWalker walker, int startX, int startY, Fighter source) {
        // Speed starts at 4 ^ 1 = 5 and grows by 2 per update, so the number moves 5, 7, 9 pixels
        // on its first three updates.
        this.velocityY = 4 ^ 1;
        regionCoords = new int[4];
        // The source region is a 24 by 24 square at the sprite's origin, since the first two
        // entries stay 0.
        regionCoords[2] = 24;
        regionCoords[3] = 24;
        // Start point is spread up to 15 pixels left or right and 20 up or down from the given
        // point.
        x2 = GameResources.randomRange(startX - 15, startX + 15);
        y2 = GameResources.randomRange(startY - 20, startY + 20);
        this.source = source;
    }
    
    public final void update() {
        y2 += velocityY;
        velocityY += 2;
        // Removal does not return early, so the label is still shown on the update that removes
        // the effect.
        if (y2 > source.idY - 15) {
            EffectList.backEffects.removeElement(this);
            
            EffectList.addBackAt(x2, y2 - 5, 30);
        }
        if (amount != 0) {
            Game.world.showText(new StringBuffer(encodedStrings[0]).append(amount).toString(), 0, x2, y2 - 15, 1, -2);
            return;
        }
        Game.world.showText(encodedStrings[1], 0, x2, y2 - 15, 1, -2);
    }
    
    public final void paint(Graphics g) {
        // Skips drawing while sprite 4 is not available.
        if (GameResources.getSpriteA(4) != null) {
            g.drawRegion(GameResources.getSpriteA(4), regionCoords[0], regionCoords[1], regionCoords[2], regionCoords[3], Sprite.TRANS_ROT90, x2, y2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
    
    private static int ordinalOrZero(int index) {
        switch (index) {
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
    
    // Unpacks the XOR-encoded, length-prefixed string table into target starting at start.
    private static void decodeStrings(String encoded, int key, String[] target, int start) {
        // First pass XORs each char with the key and one of seven constants chosen by position
        // modulo 7, so positions 0 and 7 share a constant.
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int x;
            switch (i % 7) {
                case 0:
                    x = 0x2594;
                    break;
                case 1:
                    x = 0xD271;
                    break;
                case 2:
                    x = 53748;
                    break;
                case 3:
                    x = 45346;
                    break;
                case 4:
                    x = 0xC193;
                    break;
                case 5:
                    x = 0x6A6B;
                    break;
                default:
                    x = 0x8E68;
                    break;
            }
            chars[i] ^= key ^ x;
            
            i++;
        }
        int pos = 0;
        int slot = start;
        // Second pass reads records of one length char followed by that many chars, storing each
        // as an interned string in the next slot from start.
        while (pos < chars.length) {
            char length = chars[pos];
            pos += 1;
            target[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot += 1;
        }
    }
}
