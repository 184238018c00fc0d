/*
 * Mutable bookmark record whose title and url start empty, type at -1 and index at 0.
 */
package dorrara;

public final class Bookmark {
  public String title = "";
  public String url = "";
  public byte type = (byte) -1;
  public int index = 0;

  /**
   * Keeps 1 to 5 and maps other codes to 0.
   */
  private static int selectTypeCode(int code) {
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
