/*
 * Holds one private lookup that returns 1 to 5 unchanged and 0 for every other index, e.g. 4 gives
 * 4 and 7 gives 0.
 */
package dorrara;

public class ValueTable {
   private static int lookupValue(int index) {
      int result;
      switch(index) {
      case 1:
         result = 61 ^ 60;
         break;
      case 2:
         result = 2;
         break;
      case 3:
         result = 403 ^ 400;
         break;
      case 4:
         result = 82 ^ 86;
         break;
      case 5:
         result = 478 ^ 475;
         break;
      default:
         result = 936 ^ 936;
      }

      return result;
   }
}
