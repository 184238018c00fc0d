/*
 * An Action that does nothing: the constructor ignores its MenuSetup and execute is empty.
 * lookupCode returns 1 through 5 unchanged and 0 for anything else.
 */
package dorrara;

public final class NullUpdatable implements Action {
   public NullUpdatable(MenuSetup setup) {
   }

   public final void execute() {
   }

   private static int lookupCode(int code) {
      switch(code) {
      case 1:
         return 885 - 884;
      case 2:
         return 309 - 307;
      case 3:
         return 383 - 271 ^ 0x73;
      case 4:
         return 0x184 ^ 0x180;
      case 5:
         return 429 - 307 ^ 0x7f;
      default:
         return 501 - 501;
      }
   }
}
