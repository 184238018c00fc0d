package dorrara;

// Mutable pair of shorts
public final class ShortPair {
   
   public short left;
   public short right;

   public ShortPair(short left, short right) {
      this.left = left;
      this.right = right;
   }

   // Maps 1..5 to themselves and anything else to 0; never called
   private static int lookupFlag(int value) {
      int result = 0;
      switch(value) {
      case 0:
         break;
      case 1:
         result = 1;
         break;
      case 2:
         result = 2;
         break;
      case 3:
         result = 441 - 235 ^ 205;
         break;
      case 4:
         result = 4;
         break;
      case 5:
         result = 5;
      }

      return result;
   }
}
