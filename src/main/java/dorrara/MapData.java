/*
 * Seven static tables that stay null until assigned, so any reader running earlier sees null.
 */
package dorrara;

// Tables sent by the server in packet 35: per row (15) and column (11) values.
// Only PacketDispatcher fills them (under the packet's original field names).
public final class MapData {
    public static short[][][] f;
    public static int[][][] h;
    public static short[][] j;
    public static short[][][] i;
    public static short[][] g;
    public static byte[][] b;
    public static byte[][] e;
}
