package dorrara;

public final class HeaderFields {
   public int limit;
   public int offset;
   public int stride;
   public int priority;
   public int flags;
   public int kind;
   public int top;
   public int left = 0;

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
