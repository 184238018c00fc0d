/*
 * Applies one input step to the item-slot screen held by an ItemSlotMenuAction's host, changing
 * the host's fields and ItemSlotScreen's statics in place. A blocked state shows Messages[0] and
 * ends the step. Otherwise the host's mode, cursorIndex and selectedIndex decide what happens.
 * Mode 6 fills item slots from ItemSlotScreen.visibleItems and mode 5 resets scrolling fields. A
 * press in other modes either opens a prompt carrying a RefreshCommand or sets the shared
 * focusItem.
 */
package dorrara;

public final class StateUpdater implements Action {
   public final ItemSlotMenuAction state;
   private static final String[] Messages = new String[3];

   public StateUpdater(ItemSlotMenuAction state) {
      this.state = state;
   }

   public final void execute() {
      // Mode 5 while refreshing and mode 6 while busy both stop here with the same message, so
      // none of the slot or press handling below runs.
      if (this.state.host.mode == 5 && this.state.host.refresh) {
         Game.showMessage(Messages[0]);
      } else if (this.state.host.mode == 6 && this.state.host.busy) {
         Game.showMessage(Messages[0]);
      } else {
         // Cursor positions 1, 3, 4 and 6 fill slotItemA, B, C and D, and position 5 fills the
         // shared focusItem, each from visibleItems at selectedIndex. When canSelect returns true,
         // the message is shown and that field is set back to null, so only items it returns false
         // for stay assigned.
         if (this.state.host.mode == 6 && ItemSlotScreen.visibleItems.size() > 0) {
            if (this.state.host.cursorIndex == 1) {
               this.state.host.slotItemA = (Item)ItemSlotScreen.visibleItems.elementAt(this.state.host.selectedIndex);
               if (ItemSlotScreen.canSelect(this.state.host, this.state.host.slotItemA)) {
                  Game.showMessage(Messages[1]);
                  this.state.host.slotItemA = null;
               }
            }

            // Position 2 takes no item; it marks the second visible slot, and only when an entry
            // is already selected.
            if (this.state.host.cursorIndex == 2 && ItemSlotScreen.selectedEntry != null) {
               this.state.host.visibleSlots[1] = true;
            }

            if (this.state.host.cursorIndex == 3) {
               this.state.host.slotItemB = (Item)ItemSlotScreen.visibleItems.elementAt(this.state.host.selectedIndex);
               if (ItemSlotScreen.canSelect(this.state.host, this.state.host.slotItemB)) {
                  Game.showMessage(Messages[1]);
                  this.state.host.slotItemB = null;
               }
            }

            if (this.state.host.cursorIndex == 4) {
               this.state.host.slotItemC = (Item)ItemSlotScreen.visibleItems.elementAt(this.state.host.selectedIndex);
               if (ItemSlotScreen.canSelect(this.state.host, this.state.host.slotItemC)) {
                  Game.showMessage(Messages[1]);
                  this.state.host.slotItemC = null;
               }
            }

            if (this.state.host.cursorIndex == 5) {
               ItemSlotScreen.focusItem = (Item)ItemSlotScreen.visibleItems.elementAt(this.state.host.selectedIndex);
               if (ItemSlotScreen.canSelect(this.state.host, ItemSlotScreen.focusItem)) {
                  Game.showMessage(Messages[1]);
                  ItemSlotScreen.focusItem = null;
               }
            }

            if (this.state.host.cursorIndex == 6) {
               this.state.host.slotItemD = (Item)ItemSlotScreen.visibleItems.elementAt(this.state.host.selectedIndex);
               if (ItemSlotScreen.canSelect(this.state.host, this.state.host.slotItemD)) {
                  Game.showMessage(Messages[1]);
                  this.state.host.slotItemD = null;
               }
            }
         }

         if (this.state.host.mode == 5) {
            if (this.state.host.pending) {
               this.state.host.pending = false;
            }

            // A non-positive offset, for example -4 or 0, is restored to itemSize, and a running
            // timer is cleared to 0.
            if (this.state.host.shiftX <= 0) {
               this.state.host.shiftX = this.state.host.itemSize;
            }

            if (this.state.host.shiftTimer > 0) {
               this.state.host.shiftTimer = 0;
            }
         }

         if (Game.touchMode) {
            this.state.host.repeatDelay = (byte)5;
         }

         // The index must lie between 0 and size - 1: with three visible items, 2 passes while 3
         // or -1 fail. Mode 6 is excluded because its selection was handled above.
         if (this.state.host.pressState == 1 && this.state.host.mode != 6 && ItemSlotScreen.visibleItems.size() > 0 && this.state.host.selectedIndex != -1 && this.state.host.selectedIndex <= ItemSlotScreen.visibleItems.size() - 1 && !this.state.host.busy) {
            // In mode 1 while listDirty is false, the press shows a prompt with a RefreshCommand;
            // in any other case the item is focused directly.
            if (this.state.host.mode == 1 && !ItemSlotScreen.listDirty) {
               Game.showMessage(Messages[2], new RefreshCommand(this));
            } else {
               ItemSlotScreen.focusItem = (Item)ItemSlotScreen.visibleItems.elementAt(this.state.host.selectedIndex);
            }
         }
      }
   }

   // Unmasks the text, then reads entries stored as a length char followed by that many chars.
   private static void decodeStrings(String encoded, int key, String[] target, int offset) {
      char[] chars = encoded.toCharArray();

      for(int pos = 0; pos < chars.length; ++pos) {
         int mask;
         // The mask cycles with period 7, so position 9 uses the third value (9 % 7 = 2). Each
         // char is XORed with key ^ mask.
         switch(pos % 7) {
         case 0:
            mask = 50051;
            break;
         case 1:
            mask = 18796;
            break;
         case 2:
            mask = 2502;
            break;
         case 3:
            mask = 61074;
            break;
         case 4:
            mask = 20905;
            break;
         case 5:
            mask = 18962;
            break;
         default:
            mask = 250;
         }

         chars[pos] ^= key ^ mask;
      }

      int pos = 0;
      int index = offset;
      while (pos < chars.length) {
         char length = chars[pos];
         pos++;
         target[index] = new String(chars, pos, length).intern();
         pos += length;
         index++;
      }
   }

   /**
    * Returns 1 through 5 as given and 0 for any other code, so 7 maps to 0.
    */
   private static int mapCode(int code) {
      switch(code) {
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

   static {
      decodeStrings("", 61929, Messages, 0);
      int i = 17133 << 16 | 11789;
   }
}
