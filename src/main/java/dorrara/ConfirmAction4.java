/*
 * Stores a title and a message. When executed, it hands them to GameMidlet.runAsync together with
 * two callback objects built around this action. The message gets a fixed prefix from the class
 * string table, which is filled during class initialisation.
 */
package dorrara;

import game.GameMidlet;

public final class ConfirmAction4 implements Action {
   private final String title;
   private final String message;
   private static final String[] strings = new String[1121 - 785 - (809 ^ 526) ^ 804 - 764];

   /**
    * Only title and message are stored; the camera argument is not read here.
    */
   public ConfirmAction4(Camera camera, String title, String message) {
      this.title = title;
      this.message = message;
   }

   public final void execute() {
      // A StringBuffer joins the table prefix and the message into one string. Both the
      // MessageAction and the Launcher receive this instance.
      GameMidlet.runAsync(this.title, new StringBuffer(ConfirmAction4.strings[503 - 292 ^ 702 - 491]).append(this.message).toString(), new MessageAction(this), new Launcher(this));
   }

   /**
    * Identity for codes 1 to 5; 0 otherwise.
    */
   private static int mapSmallCode(int code) {
      switch (code) {
         case 1: {
            return 302 ^ 303;
         }
         case 2: {
            return 179 - 177;
         }
         case 3: {
            return 340 - 337;
         }
         case 4: {
            return 721 - 325 ^ 392;
         }
         case 5: {
            return 234 - 229;
         }
      }
      return 165 - 105 ^ 60;
   }

   // XOR-decodes length-prefixed entries into table, beginning at index start
   private static void fillStringTable(String data, int key, String[] table, int start) {
      // Decodes data in place by XOR with key and a position-cycled mask. It then splits the
      // result into length-prefixed interned strings, stored from table[start].
      char[] chars = data.toCharArray();
      int pos = 295 - 288 ^ 7;
      while (pos < chars.length) {
         int mask;
         switch (pos % (730 ^ 733)) {
            case 0: {
               mask = 31310 - 416 ^ 173;
               break;
            }
            case 1: {
               mask = 549 ^ 26307;
               break;
            }
            case 2: {
               mask = 791 ^ 532;
               break;
            }
            case 3: {
               mask = 980 ^ 55918;
               break;
            }
            case 4: {
               mask = 716 ^ 51626;
               break;
            }
            case 5: {
               mask = 14359 - 575;
               break;
            }
            default: {
               mask = 605 ^ 28989;
            }
         }
         chars[pos] = (char)(chars[pos] ^ key ^ mask);
         ++pos;
      }
      pos = 725 - 725;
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
      // Runs at class initialisation, before execute reads the prefix.
      ConfirmAction4.fillStringTable("", 53166 - 568 - (76 - 55 ^ 170) ^ (622 ^ 593), ConfirmAction4.strings, 826 - 725 ^ (72 ^ 45));
      int i = (62 ^ 18396) << (389 ^ 405) | 24569 - 455;
   }
}
