/*
 * Runs as an Action that sends data to the server and then tells the player the result. The
 * constructor captures a connection state, an id vector, a mode and a second vector. execute
 * passes these to the sender together with the extra value of ItemListScreen.hoverRecord, sets a
 * hint on the state's owner, clears ItemListScreen.flagD and shows the same text it used for the
 * hint. That text comes from the static table built once when the class loads.
 */
package dorrara;

import java.util.Vector;

public final class ClosePanelAction implements Action{
        private ServerConnectAction state;
        private final Vector ids;
        private final int mode;
        private final Vector list;

        public ClosePanelAction(ServerConnectAction state, Vector ids, int mode, Vector list){
            this.state = state;
            this.ids = ids;
            this.mode = mode;
            this.list = list;
        }
        public final void execute(){
            // The last argument is fixed at -1 for every send from this action. The fields hold
            // the caller's Vector references, so any change made to them before execute runs is
            // what gets passed here.
            ServerSender.getInstance().sendParsedVectors(ItemListScreen.hoverRecord.extraValue,this.ids, this.mode,this.list, -1);
            // Both the flag and the text go on the owner reached through the stored state, so that
            // state must be non-null when execute runs.
            this.state.owner.hasHint = true;
            this.state.owner.hint = strings[0];
            ItemListScreen.flagD = false;
            Game.showMessage(strings[0]);
        }
        private static final String strings[] = new String[1];
        static{
            // Decodes the packed string table: each entry is a length char followed by its characters.
            String s = "";
            int key = 32539;
            int index = 0;
            char ac[] = s.toCharArray();
            // Each char is XORed with the key and one of seven masks picked by its position mod 7,
            // so the mask pattern repeats every seven chars; position 9 gives 9 % 7 = 2, which
            // selects 3592.
            for (int pos = 0; pos < ac.length; pos++) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 24022;
                        break;

                    case 1:
                        mask = 5979;
                        break;

                    case 2:
                        mask = 3592;
                        break;

                    case 3:
                        mask = 64967;
                        break;

                    case 4:
                        mask = 44007;
                        break;

                    case 5:
                        mask = 58020;
                        break;

                    default:
                        mask = 49131;
                        break;
                }
                ac[pos] ^= key ^ mask;
            }
            int pos = 0;
            // Each pass reads one length char, copies that many following chars as an interned
            // string and moves pos past them. index counts entries, so the data must hold no more
            // entries than the array's single slot.
            while (pos < ac.length) {
                char length = ac[pos];
                pos++;
                strings[index] = (new String(ac, pos, length)).intern();
                pos += length;
                index++;
            }
            int tag = 114253975;
        }

        private static int mapCaseToCodeB(int caseId) {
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
