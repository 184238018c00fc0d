/*
 * Action that pops up a description of one item cell on a Board. It joins the cell's name, its
 * description and a quantity line, each passed through Item.wrapLines, and hands the text to
 * Board.showMessage at the cell's pixel position. Its label strings come from a table that
 * decodeLabels fills once, at class load.
 */
package dorrara;

public final class MapCellRenderer implements Action
{
    private Board map;
    private final ItemData cell;
    private final int index;
    private static final String[] decodedStrings = new String[4];
    
    
    
    public MapCellRenderer(Board map, ItemData cell, int index) {
        this.map = map;
        this.cell = cell;
        this.index = index;
    }
    
    @Override
    public final void execute() {
        // The quantity line is a table label, then the quantity, then one of two table suffixes
        // chosen by whether count is zero; every piece passes decodedStrings[0] as the second
        // wrapLines argument.
        final String s = Item.wrapLines(this.cell.name, MapCellRenderer.decodedStrings[0]) + Item.wrapLines(this.cell.description, MapCellRenderer.decodedStrings[0]) + Item.wrapLines(new StringBuffer(MapCellRenderer.decodedStrings[1]).append(this.cell.quantity).append(this.cell.count == 0 ? MapCellRenderer.decodedStrings[2] : MapCellRenderer.decodedStrings[3]).toString(), MapCellRenderer.decodedStrings[0]);
        // Cells are laid out row by row in 18-pixel squares: with 5 columns, index 7 gives x = 7 %
        // 5 * 18 = 36 and y = 7 / 5 * 18 = 18.
        Board.showMessage(map, s, this.index % this.map.columns * 18, this.index / this.map.columns * 18);
    }
    
    private static int codeToValue(int cell) {
        switch (cell) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
    
    // Decrypts the packed string table; each entry is a length char followed by its characters.
    private static void decodeLabels(final String packed, final int key, final String[] out, final int start) {
        // Uses the same scheme as the other tables, with this class's own seven masks:
        // position-cycled masks XORed with the key, then length-prefixed entries copied into out
        // from start.
        final char[] chars = packed.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int mask = 0;
            switch (i % 7) {
                case 0: {
                    mask = 42249;
                    break;
                }
                case 1: {
                    mask = 34449;
                    break;
                }
                case 2: {
                    mask = 4868;
                    break;
                }
                case 3: {
                    mask = 13086;
                    break;
                }
                case 4: {
                    mask = 4778;
                    break;
                }
                case 5: {
                    mask = 48011;
                    break;
                }
                default: {
                    mask = 37282;
                    break;
                }
            }
            chars[i] ^= (short)(mask ^ key);
        }
        int i = 0;
        int slot = start;
        while (i < chars.length) {
            final int len = chars[i];
            out[slot] = new String(chars, i + 1, len).intern();
            i += 1 + len;
            ++slot;
        }
    }
    
    static {
        decodeLabels("", 38682, MapCellRenderer.decodedStrings, 0);
        int const2 = 7869 << 16 | 28967;
    }
}
