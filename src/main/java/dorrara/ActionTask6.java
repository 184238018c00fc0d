/*
 * When run, this Action sends the server the three shorts of one entry in a flat array of triples.
 * It then runs the orbit effect, clears every resource cache and sets the camera title to that
 * entry's name.
 */
package dorrara;

public final class ActionTask6 implements Action {
   private final short[] locations;
   private final int index;
   private final String[] names;

   public ActionTask6(Camera cam, short[] locations, int index, String[] names) {
      this.locations = locations;
      this.index = index;
      this.names = names;
   }

   public final void execute() {
      // Entry index occupies locations[index*3] to locations[index*3+2]. For example, index 2
      // sends elements 6, 7 and 8 in that order.
      short second = this.locations[this.index * 3 + 1];
      short third = this.locations[this.index * 3 + 2];
      ServerSender.getInstance().sendThreeShorts(this.locations[this.index * 3], second, third);
      OrbitEffect.getInstance().execute();
      GameResources.resetAllCaches();
      Camera.title = this.names[this.index];
   }

   private static int indexOrZero(int i) {
      switch(i) {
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
