/*
 * Supplies empty default behaviour for a view: executing, drawing onto a Graphics context and
 * reacting to a key code all do nothing unless a subclass overrides them.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public class BaseView {
    public void execute() { }
    
    public void render(Graphics g) { }
    
    public void handleKey(int key) { }

    private static int indexToValue(int idx) {
        switch (idx) {
        case 1: return 1;
        case 2: return 2;
        case 3: return 3;
        case 4: return 4;
        case 5: return 5;
        default:  return 0;
        } 
    }
}
