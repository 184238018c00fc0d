/*
 * Holds a single static int shared by all callers; it starts at zero.
 */
package dorrara;

public final class SubMenuScreen {
    // vertical offset taken by the wrapped text of the last laid-out TextBlock
    public static int jsOffset;
}
