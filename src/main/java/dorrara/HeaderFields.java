/*
 * A plain mutable record of an id, a current position, a target position and a home position, plus
 * an image index that starts at 0.
 */
package dorrara;

public final class HeaderFields {
   public int id;
   public int x;
   public int y;
   public int targetX;
   public int targetY;
   public int homeX;
   public int homeY;
   public int imageIndex = 0;

   private static int indexValue(int index) {
      switch(index) {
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
