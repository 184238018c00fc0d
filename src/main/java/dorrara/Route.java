/*
 * A map effect that draws a dotted trail from a start point to an end point, revealing one more
 * dot per update. When the trail reaches its end it marks itself finished and, if the owning
 * fighter carries a hit value, shows that value as floating text. Dot positions are computed once
 * in the constructor; update() only walks an index through them.
 */
package dorrara;

public final class Route extends MapEffect {

    private int[] xs;

    private int[] ys;

    private int dx;
    private int dy;
    private int index;
    private int targetX;
    private int targetY;

    /**
     * Optional; when null, no hit text is shown.
     */
    private Fighter owner = null;

    private static final String[] STRINGS = new String[1];

    static {
        // fills STRINGS from the encoded table
        decodeStrings("", 15046, STRINGS, 0);
    }

    public Route(int startX, int startY, int endX, int endY, Fighter owner) {
        this.owner = owner;
        x = startX;
        y = startY;
        targetX = endX;
        targetY = endY;
        dx = targetX - x;
        dy = targetY - y;
        Trig.atan2(dx, dy);
        // One dot per 30 pixels of Manhattan distance, at least 2. For dx 90, dy 60: 150/30 = 5
        // dots, at 0/5 through 4/5 of the way.
        int distance = (Math.abs(dx) + Math.abs(dy)) / 30;
        if (distance < 2) {
            distance = 2;
        }
        xs = new int[distance];
        ys = new int[distance];
        for (int i = 0; i < distance; i++) {
            xs[i] = x + ((i * dx) / distance);
            ys[i] = y + ((i * dy) / distance);
        }
    }

    /**
     * Each dot becomes an independent MapEffect in the front list, so it stays after the route
     * finishes.
     */
    private static void addPoint(int x, int y, int sprite) {
        EffectList.addFront(new MapEffect(x, y, sprite));
    }

    public final void update() {
        // index 0 is the start point, which is never drawn; the first update only advances.
        if (index >= 1) {
            // Each dot is drawn as two effects: sprite 52 shifted 3 right and 15 down, then sprite
            // 51 at the point.
            addPoint(xs[index] + 3, ys[index] + 15, 52);
            addPoint(xs[index], ys[index], 51);
        }
        if (index < xs.length) {
            index++;
        }
        // At the end the last slot is overwritten with the exact target, since integer division
        // leaves it short. For 2 dots, the second update draws dot 1, steps past it, then redraws
        // that slot at the target.
        if (index >= xs.length) {
            index = xs.length - 1;
            xs[index] = targetX;
            ys[index] = targetY;
            addPoint(xs[index] + 3, ys[index] + 15, 52);
            addPoint(xs[index], ys[index], 51);
            finished = true;
            // 0 and 2000000 are skipped; other hit values show 15 pixels above the owner's idY +
            // height.
            if (owner != null && owner.hitValue != 0 && owner.hitValue != 2000000) {
                Game.world.showText((new StringBuffer(STRINGS[0])).append(owner.hitValue).toString(), 0, owner.idX, (owner.idY + owner.height) - 15, 1, -2);
            }
        }
    }

    /**
     * Decodes the text table by XOR with the key and a position-dependent mask, then splits it
     * into length-prefixed strings.
     */
    private static void decodeStrings(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 56094;
                    break;
                case 1:
                    mask = 37045;
                    break;
                case 2:
                    mask = 40643;
                    break;
                case 3:
                    mask = 5588;
                    break;
                case 4:
                    mask = 28287;
                    break;
                case 5:
                    mask = 55763;
                    break;
                default:
                    mask = 32803;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int index = offset;
        // each entry is a length char followed by that many chars
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            out[index] = new String(chars, pos, length).intern();
            pos += length;
            index++;
        }
    }

}
