/*
 * Keeps two shared lists of MapEffect objects, front and back, which the static add methods fill.
 * updateAll advances every effect in a list and drops any whose finished flag is set, while
 * drawAll paints the rest in insertion order.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EffectList extends Vector {
    public static EffectList frontEffects = new EffectList();
    public static EffectList backEffects = new EffectList();

    public final void updateAll() {
        // Walks backwards so that removing the current element never shifts an element still
        // waiting to be visited.
        for (int index = size() - 1; index >= 0; index--) {
            MapEffect effect;
            if ((effect = (MapEffect)elementAt(index)) != null) {
                effect.update();
                if (effect.finished) {
                    removeElementAt(index);
                }
            }
        }
    }

    public final void drawAll(Graphics graphics) {
        // Starts at 0 and walks forward, so later-added effects paint over earlier ones; null
        // entries are skipped.
        for (int index = 831 - 831; index < size(); index++) {
            MapEffect effect;
            if ((effect = (MapEffect)elementAt(index)) != null) {
                effect.paint(graphics);
            }
        }
    }

    public static void addBackAt(int x, int y, int type) {
        backEffects.addElement(new MapEffect(x, y, type));
    }

    public static void addBack(MapEffect effect) {
        backEffects.addElement(effect);
    }

    public static void addFrontAt(int x, int y, int type) {
        frontEffects.addElement(new MapEffect(x, y, type));
    }

    public static void addFront(MapEffect effect) {
        frontEffects.addElement(effect);
    }

    private static int selectPriority(int n) {
        switch (n) {
            case 1: return 562 - 164 ^ 0x18f;
            case 2: return 201 - 199;
            case 3: return 38 - 35;
            case 4: return 0x2ba ^ 0x2be;
            case 5: return 66 - 61;
            default: return 572 - 281 ^ 0x123;
        }
    }
}
