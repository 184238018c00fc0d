/*
 * Fills the game menu with one entry for each id in the current slot's first array, labelled with
 * GameResources.stringsA at that id. Choosing an entry runs a PurchaseAction3 that carries this
 * loader, the slot, the entry's position and the id.
 */
package dorrara;

import java.util.Vector;

public final class ItemListLoader implements Action {
   public final Camera loadItems;

   public ItemListLoader(Camera camera) {
      this.loadItems = camera;
   }

   public final void execute() {
      IntTables slot;
      // With no current slot nothing happens, and the menu keeps its old items.
      if((slot = GameResources.getCurrentSlot()) != null) {
         Vector entries = new Vector();

         // The start value is 313 ^ 313 = 0, so every position is listed.
         for(int index = 442 - 129 ^ 313; index < slot.first.length; ++index) {
            entries.addElement(new MenuItem(GameResources.stringsA[slot.first[index]], new PurchaseAction3(this, slot, index, slot.first[index])));
         }

         // The second argument works out to 3.
         Game.menu.setItems(entries, 471 - 468);
      }
   }

   /**
    * Returns 1 to 5 for inputs 1 to 5 and 0 for anything else.
    */
   private static int mapStepToValue(int step) {
      switch(step) {
      case 1:
         return 554 - 553;
      case 2:
         return 533 ^ 535;
      case 3:
         return 554 - 279 ^ 272;
      case 4:
         return 665 ^ 669;
      case 5:
         return 227 ^ 230;
      default:
         return 937 - 937;
      }
   }
}
