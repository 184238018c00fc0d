/*
 * Holds public path fields and has no behaviour; the Vectors start null and the ints start at 0
 * until something assigns them.
 */
package dorrara;

import java.util.Vector;

public final class PathState {
   public Fighter owner;
   public int maxSteps;
   public int stepCount;
   public int cursor;
   public Vector history;
   public Vector nodes;
   public Vector edges;

   /**
    * Returns 1 to 5 unchanged and 0 for any other code.
    */
   private static int pathCodeFor(int code) {
      switch(code) {
      case 1:
         return 0xcb ^ 0xca;
      case 2:
         return 368 - 366;
      case 3:
         return 81 - 78;
      case 4:
         return 316 ^ 312;
      case 5:
         return 239 ^ 234;
      default:
         return 851 ^ 851;
      }
   }
}
