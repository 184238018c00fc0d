/*
 * Mutable pair of short x and y offsets plus a flags field that starts at 0.
 */
package dorrara;

public final class Offset {
  public short dx;
  public short dy;
  public short flags = (short) 0;

  /**
   * 1 to 5 pass through; others give 0.
   */
  private static int selectOffsetCode(int code) {
    switch (code) {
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
      default:
        return 0;
      }
  }
}
