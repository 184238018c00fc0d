/*
 * Holds a position and a visible flag; draw and update do nothing here.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public class Widget {
    public int posX;
    public int posY;
    public boolean visible;

    public void draw(Graphics target) {
    }

    public void update() {
    }
}
