package dorrara;

public final class StateUpdater implements Action {
   public final ScreenState state;
   private static final String[] Messages = new String[3];

   public StateUpdater(ScreenState state) {
      this.state = state;
   }

   public final void execute() {
      if (this.state.host.screenType == 5 && this.state.host.blocked) {
         UiManager.showMessage(Messages[0]);
      } else if (this.state.host.screenType == 6 && this.state.host.busy) {
         UiManager.showMessage(Messages[0]);
      } else {
         if (this.state.host.screenType == 6 && ItemRegistry.visibleItems.size() > 0) {
            if (this.state.host.phase == 1) {
               this.state.host.pendingItemA = (Item2)ItemRegistry.visibleItems.elementAt(this.state.host.index);
               if (ItemRegistry.canSelect(this.state.host, this.state.host.pendingItemA)) {
                  UiManager.showMessage(Messages[1]);
                  this.state.host.pendingItemA = null;
               }
            }

            if (this.state.host.phase == 2 && ItemRegistry.selectedEntry != null) {
               this.state.host.flags[1] = true;
            }

            if (this.state.host.phase == 3) {
               this.state.host.pendingItemB = (Item2)ItemRegistry.visibleItems.elementAt(this.state.host.index);
               if (ItemRegistry.canSelect(this.state.host, this.state.host.pendingItemB)) {
                  UiManager.showMessage(Messages[1]);
                  this.state.host.pendingItemB = null;
               }
            }

            if (this.state.host.phase == 4) {
               this.state.host.pendingItemC = (Item2)ItemRegistry.visibleItems.elementAt(this.state.host.index);
               if (ItemRegistry.canSelect(this.state.host, this.state.host.pendingItemC)) {
                  UiManager.showMessage(Messages[1]);
                  this.state.host.pendingItemC = null;
               }
            }

            if (this.state.host.phase == 5) {
               ItemRegistry.focusItem = (Item2)ItemRegistry.visibleItems.elementAt(this.state.host.index);
               if (ItemRegistry.canSelect(this.state.host, ItemRegistry.focusItem)) {
                  UiManager.showMessage(Messages[1]);
                  ItemRegistry.focusItem = null;
               }
            }

            if (this.state.host.phase == 6) {
               this.state.host.pendingItemD = (Item2)ItemRegistry.visibleItems.elementAt(this.state.host.index);
               if (ItemRegistry.canSelect(this.state.host, this.state.host.pendingItemD)) {
                  UiManager.showMessage(Messages[1]);
                  this.state.host.pendingItemD = null;
               }
            }
         }

         if (this.state.host.screenType == 5) {
            if (this.state.host.pending) {
               this.state.host.pending = false;
            }

            if (this.state.host.countdown <= 0) {
               this.state.host.countdown = this.state.host.resetValue;
            }

            if (this.state.host.timer > 0) {
               this.state.host.timer = 0;
            }
         }

         if (UiManager.resetRequested) {
            this.state.host.fillValue = (byte)5;
         }

         if (this.state.host.mode == 1 && this.state.host.screenType != 6 && ItemRegistry.visibleItems.size() > 0 && this.state.host.index != -1 && this.state.host.index <= ItemRegistry.visibleItems.size() - 1 && !this.state.host.busy) {
            if (this.state.host.screenType == 1 && !ItemRegistry.listDirty) {
               UiManager.showMessage(Messages[2], new SelectConfirmCallback(this));
            } else {
               ItemRegistry.focusItem = (Item2)ItemRegistry.visibleItems.elementAt(this.state.host.index);
            }
         }
      }
   }

   // Unmasks the text, then reads entries stored as a length char followed by that many chars.
   private static void decodeStrings(String encoded, int key, String[] target, int offset) {
      char[] chars = encoded.toCharArray();

      for(int pos = 0; pos < chars.length; ++pos) {
         int mask;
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
