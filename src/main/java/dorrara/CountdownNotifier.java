/*
 * Shows a popup about the current board's active event, giving its name and the whole minutes
 * left. execute does nothing when Board.current has no active event. Otherwise it wraps the name
 * and a remaining-minutes line, which is framed by two table strings. It joins the two blocks and
 * passes them to Board.showMessage along with the stored board and the numbers 80 and 120.
 */
package dorrara;

public final class CountdownNotifier implements Action{
        private Board context;
        public CountdownNotifier(Board context){
            this.context = context;
        }
        public final void execute(){
            if (Board.current.activeEvent != null) {
                // Elapsed time is integer-divided by 60000 ms before it is subtracted, so partial
                // minutes are dropped. With a duration of 30 and a start 125000 ms ago, 125000 /
                // 60000 = 2 and 30 - 2 = 28. No clamp is applied, so after the duration ends the
                // value drops below zero. Both blocks use strings[0] as the second argument to
                // Item.wrapLines.
                Board.showMessage(
                    this.context,
                        new StringBuffer(String.valueOf(Item.wrapLines(Board.current.activeEvent.name,
                            strings[0]))).append(
                                Item.wrapLines(new StringBuffer(
                                        strings[1]).append(
                                Board.current.activeEvent.durationMinutes
                            - (System.currentTimeMillis()
                                - Board.current.activeEvent.startTime)
                            / 60000L).append(
                            strings[2]).toString(), strings[0])).toString(),
                                80, 120);
            }
        }
        private static final String strings[] = new String[3];
        static{
            // Decodes the packed string table: each entry is a length char followed by its characters.
            String s = "";
            int key = 2740;
            int index = 0;
            char ac[] = s.toCharArray();
            // Same scheme of a fixed key plus seven position masks; with key 2740, position 7
            // wraps back to case 0 and mask 53757.
            for (int pos = 0; pos < ac.length; pos++) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 53757;
                        break;

                    case 1:
                        mask = 32153;
                        break;

                    case 2:
                        mask = 56119;
                        break;

                    case 3:
                        mask = 34026;
                        break;

                    case 4:
                        mask = 50255;
                        break;

                    case 5:
                        mask = 19904;
                        break;

                    default:
                        mask = 1151;
                        break;
                }
                ac[pos] ^= key ^ mask;
            }

            int pos = 0;
            // Reads length-prefixed entries until the chars run out; index advances once per entry
            // and must stay below three to fit the array.
            while (pos < ac.length) {
                char length = ac[pos];
                pos++;
                strings[index] = (new String(ac, pos, length)).intern();
                pos += length;
                index++;
            }
            int tag = 1106736143;
        }

        private static int mapCaseToCodeC(int caseId) {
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
