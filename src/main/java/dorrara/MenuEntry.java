/*
 * Holds one menu row: its label, a menu item for selection and one for activation, a child list,
 * and visibility and active flags.
 */
package dorrara;

import java.util.Vector;

public final class MenuEntry {

    public String label;
    public MenuItem onSelect;
    public MenuItem onActivate;
    public Vector children;
    public boolean visible;
    public boolean active;
    public int height;

    public MenuEntry(String label, MenuItem next, MenuItem alternate, boolean visible) {
        this.label = label;
        this.onSelect = next;
        this.onActivate = alternate;
        this.visible = visible;
        // The constant expression is 1889 - 261 = 1628, which is positive, so every new entry
        // starts active.
        this.active = (931 ^ 1218) - (584 ^ 845) > 0;
        // Set from GameResources.randomInt(10), not from the label or the children.
        this.height = GameResources.randomInt(10);
    }

    private static int indexOrZero(int index) {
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
        }
        return 0;
    }
}
