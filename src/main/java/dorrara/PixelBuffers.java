/*
 * Plain holder for six 4x8 int tables named by tile size, plus one sheet Image. It has no logic,
 * so callers read and fill the public fields directly.
 */
package dorrara;

import javax.microedition.lcdui.Image;

public final class PixelBuffers {
   public int[][] tilesSmall = new int[4][8];
   public int[][] tilesMedium = new int[4][8];
   public int[][] tilesWide = new int[4][8];
   public int[][] tilesTall = new int[4][8];
   public int[][] tilesTiny = new int[4][8];
   public int[][] tilesHuge = new int[4][8];
   public Image sheet;

   /**
    * Returns index for 1 through 5 and 0 for anything else.
    */
   private static int indexToCode(int index) {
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
