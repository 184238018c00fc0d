/*
 * Clears the list held by a StatusMessageCommand's screen. It first sends every entry to the
 * server, then shows a status message, and only then empties the local entries. The send must come
 * before removeAllElements, or it would read an empty vector.
 */
package dorrara;

public final class ClearListAction
   implements Action {
   /**
    * Source of the entries; execute reaches them through the command's screen field on each call,
    * not through a stored copy.
    */
   private StatusMessageCommand list;
   private static final String[] strings = new String[(866 ^ 765) - (631 ^ 1001)];

   public ClearListAction(StatusMessageCommand list) {
      this.list = list;
   }

   public final void execute() {
      StatusMessageCommand command;
      ServerSender.getInstance().sendIntVector(189 - 188, (command = this.list).screen.entries);
      // The second argument evaluates to false.
      Game.showMessage(ClearListAction.strings[(458 ^ 963) - (649 - 369 ^ 130) ^ (626 ^ 541)], 154 - 154 != 0);
      StatusMessageCommand sameCommand;
      (sameCommand = this.list).screen.entries.removeAllElements();
   }

   /**
    * Identity for codes 1 to 5; 0 for anything else.
    */
   private static int mapSmallCode(int code) {
      switch (code) {
         case 1: {
            return 558 ^ 559;
         }
         case 2: {
            return 662 - 486 ^ 178;
         }
         case 3: {
            return 274 - 166 ^ 111;
         }
         case 4: {
            return 438 - 15 ^ 419;
         }
         case 5: {
            return 431 ^ 426;
         }
      }
      return 614 - 419 ^ 195;
   }

   // XOR-decodes length-prefixed entries into table, beginning at index start
   private static void fillStringTable(String data, int key, String[] table, int start) {
      // Decodes data in place by XOR with key and a position-cycled mask. It then stores each
      // length-prefixed record as an interned string in consecutive slots from start.
      char[] chars = data.toCharArray();
      int pos = 417 - 7 ^ 410;
      while (pos < chars.length) {
         int mask;
         switch (pos % (480 ^ 487)) {
            case 0: {
               mask = 32873 - 336 ^ 450;
               break;
            }
            case 1: {
               mask = 15934 - 634;
               break;
            }
            case 2: {
               mask = 24939 - 359;
               break;
            }
            case 3: {
               mask = 60826 - 542;
               break;
            }
            case 4: {
               mask = 29 ^ 1692;
               break;
            }
            case 5: {
               mask = 603 ^ 64131;
               break;
            }
            default: {
               mask = 56137 - 446 ^ 284;
            }
         }
         chars[pos] = (char)(chars[pos] ^ key ^ mask);
         ++pos;
      }
      pos = 391 - 391;
      int index = start;
      while (pos < chars.length) {
         char length = chars[pos];
         pos++;
         table[index] = new String(chars, pos, length).intern();
         pos += length;
         ++index;
      }
   }

   static {
      // Class initialisation fills the table before execute can read its message text.
      ClearListAction.fillStringTable("", (16668 - 375 ^ 220) - (791 - 458 ^ 491), ClearListAction.strings, (113 ^ 66) - (635 - 584));
      int i = (19304 - 339 ^ 8) << (573 ^ 557) | 10480 - 70 ^ 315;
   }
}
