/*
 * Wraps an item kind and a numeric value, and turns them into display data by looking up the
 * item's definition in ProfileRecord.registry, keyed by the kind as a decimal string. Each
 * accessor repeats that lookup rather than caching the definition. The label and value text use
 * strings that the static initializer decodes into STRINGS when the class loads.
 */
package dorrara;

public final class ItemRef {

    private short kind;
    private short value;

    private static final String[] STRINGS = new String[2];

    static {
        // fills STRINGS from the encoded table
        decodeStrings("", 82, STRINGS, 0);
    }

    public ItemRef(short kind, short value) {
        this.kind = kind;
        this.value = value;
    }

    public final byte getValue(boolean clamp) {
        // Reads the definition's level; with clamp set, a level of 1 is raised to 2, and other
        // levels pass through unchanged.
        ItemDef itemDef = (ItemDef) ProfileRecord.registry.get(String.valueOf(kind));
        int dx = itemDef.level;
        if (dx == 1 && clamp) {
            dx = 2;
        }
        return (byte) dx;
    }

    public final String getLabel(int langId) {
        String label = ((ItemDef) ProfileRecord.registry.get(String.valueOf(kind))).label;
        // Kinds 43 to 57 take their label from the language's localized table instead, indexed
        // from zero, so kind 50 reads entry 7.
        if (kind >= 43 && kind <= 57) {
            label = SynthPatch.localizedNames[langId][kind - 43];
        }
        // Every label, localized or not, gets the STRINGS[0] suffix.
        label = (new StringBuffer()).append(label).append(STRINGS[0]).toString();
        return label;
    }

    public final boolean isPassable() {
        // An item counts as passable when its definition's kind (not this.kind) is 1 or 2.
        int kind = ((ItemDef) ProfileRecord.registry.get(String.valueOf(this.kind))).kind;
        return (kind == 1 || kind == 2);
    }

    public final String getText() {
        String text = (new StringBuffer()).append(value).toString();
        if (((ItemDef) ProfileRecord.registry.get(String.valueOf(kind))).kind == 2) {
            // For definition kind 2 the value is shown as tens, separator STRINGS[1], units, so 37
            // becomes "3", separator, "7".
            text = (new StringBuffer()).append(value / 10).append(STRINGS[1]).append(value % 10).toString();
        }
        return text;
    }

    public final short getKind() {
        return kind;
    }

    /**
     * XORs each char with the key and a mask picked by position modulo 7, then splits the result
     * into length-prefixed entries stored from out[offset] onward.
     */
    private static void decodeStrings(String data, int key, String[] out, int offset) {
        char[] chars = data.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 48116;
                    break;
                case 1:
                    mask = 50115;
                    break;
                case 2:
                    mask = 45365;
                    break;
                case 3:
                    mask = 23343;
                    break;
                case 4:
                    mask = 3583;
                    break;
                case 5:
                    mask = 11226;
                    break;
                default:
                    mask = 2345;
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
