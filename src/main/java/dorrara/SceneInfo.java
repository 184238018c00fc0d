/*
 * A single mutable static byte with no accessors, so any class may read or overwrite it.
 */
package dorrara;

// Facing direction sent with the enter-map packet (12); -1 when the packet has none.
public final class SceneInfo {
    public static byte direction;
}
