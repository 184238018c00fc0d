package dorrara;

/**
 * Holds an item's counts, cooldown, index, icon, flag and texts in public fields with no checks.
 */
public final class ItemInfo {
   public int total;
   public int used;
   public long cooldown;
   public short offsetX;
   public short iconId;
   public boolean enabled;
   public String title;
   public String subtitle;

   private static int lookupIndex(int value) {
      switch(value) {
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
