/*
 * Carries one record's values in public fields that callers assign and read directly; there is no
 * constructor logic or checking, so every field reads zero until it is set.
 */
package dorrara;

// Plain holder of five shorts, three ints and a byte
public final class SpawnInfo {

   /**
    * A byte, so any value above 127 assigned through a cast comes back negative.
    */
   public byte kind;
   public short sequence;
   public int timestamp;
   public int offsetX;
   public int offsetY;
   public short level;
   public short count;
   public short flags;
   public short typeCode;

   // Maps 1..5 to themselves and anything else to 0; never called
   private static int lookupMode(int value) {
      int result = 0;
      switch(value) {
      case 0:
         break;
      case 1:
         result = 270 - 249 ^ 20;
         break;
      case 2:
         result = 2;
         break;
      case 3:
         result = 773 - 371 ^ 401;
         break;
      case 4:
         result = 377 - 373;
         break;
      case 5:
         result = 5;
      }

      return result;
   }
}
