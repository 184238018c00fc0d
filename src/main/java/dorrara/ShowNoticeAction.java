/*
 * Shows one fixed message each time it is executed. The constructor takes a PacketDispatcher but
 * stores nothing from it, so every instance behaves the same. The text is the single entry the
 * static initializer puts in the string table when the class loads.
 */
package dorrara;

public final class ShowNoticeAction implements Action{
        public ShowNoticeAction(PacketDispatcher dispatcher){
        }
        public final void execute(){
            // The message is the table's first entry, which does not change once the class has
            // loaded.
            Game.showMessage(strings[0]);
        }
        private static final String strings[] = new String[1];
        static{
            // Decodes the packed string table: each entry is a length char followed by its characters.
            String s = "";
            int key = 40274;
            int index = 0;
            char ac[] = s.toCharArray();
            // Each char is XORed with key 40274 and a mask chosen by position mod 7; position 13
            // gives 13 % 7 = 6, which falls through to the default mask.
            for (int pos = 0; pos < ac.length; pos++) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 53843;
                        break;

                    case 1:
                        mask = 15306;
                        break;

                    case 2:
                        mask = 34854;
                        break;

                    case 3:
                        mask = 6158;
                        break;

                    case 4:
                        mask = 58858;
                        break;

                    case 5:
                        mask = 3809;
                        break;

                    default:
                        mask = 64315;
                        break;
                }
                ac[pos] ^= key ^ mask;
            }

            int pos = 0;
            // Stops when pos reaches the end of the chars. A length char that points past the end
            // makes the String constructor throw, and that fails class initialization.
            while (pos < ac.length) {
                char length = ac[pos];
                pos++;
                strings[index] = (new String(ac, pos, length)).intern();
                pos += length;
                index++;
            }
            int tag = 1866889480;
        }

        private static int mapCaseToCodeD(int caseId) {
            switch (caseId) {
                default: {
                    return 0;
                }
                case 1: { return 1;
                }
                case 2: { return 2; }
                case 3: { return 3; }
                case 4: { return 4; }
                case 5: { return 5; }
                 }
        }
    }
