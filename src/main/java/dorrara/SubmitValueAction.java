/*
 * Reads a number typed into the game's text panel and checks it against the hero's quantity limit.
 * If it passes, the number is sent to the server with the board's selected entry and the dialog
 * closes. Empty input is ignored. A value above the limit shows a message naming the limit, and
 * input that fails to parse shows a third message.
 */
package dorrara;

public final class SubmitValueAction implements Action{
        private Board source;
        public SubmitValueAction(Board source){
            this.source = source;
        }
        public final void execute(){
            // The text is read at the moment execute runs, not when the action is built.
            String input = Game.textPanel.layout.getText();
            // Empty input returns at once, leaving the dialog open and sending nothing.
            if (input.equals("")) {
                return;
            } else {
                try {
                    // parseInt accepts a leading minus sign, so negative numbers reach the limit
                    // test below. Input such as "12a", or a value beyond int range, throws
                    // NumberFormatException and ends in the catch block.
                    int value = Integer.parseInt(input);

                    // The limit is inclusive: with quantityLimit 10, an input of 10 is sent, while
                    // 11 shows the message built from strings[0], the limit and strings[1].
                    if (value <= Game.world.hero.quantityLimit) {
                        ServerSender.getInstance().sendShortByteSwapC(this.source.selected, value);
                        Game.closeDialog();
                    } else {
                        Game.showMessage(new StringBuffer(strings[0]).append(Game.world.hero.quantityLimit).append(
                                strings[1]).toString());
                    }
                } catch (Exception e) {
                    // Any exception from the try block ends here, including one thrown by the send
                    // or closeDialog calls, not only a parse failure.
                    Game.showMessage(strings[2]);
                }
            }
        }
        private static final String strings[] = new String[3];

        static{
            // Decodes the packed string table: each entry is a length char followed by its characters.
            String s = "";
            int key = 33372;
            int index = 0;
            char ac[] = s.toCharArray();
            // The mask cycles every seven chars; with key 33372, position 3 uses mask 3081.
            for (int pos = 0; pos < ac.length; pos++) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 57004;
                        break;

                    case 1:
                        mask = 24428;
                        break;

                    case 2:
                        mask = 12761;
                        break;

                    case 3:
                        mask = 3081;
                        break;

                    case 4:
                        mask = 63563;
                        break;

                    case 5:
                        mask = 25920;
                        break;

                    default:
                        mask = 27982;
                        break;
                }
                ac[pos] ^= key ^ mask;
            }
            int pos = 0;
            // Splits the chars into length-prefixed entries; at most three fit the array, which is
            // filled in order by index.
            while (pos < ac.length) {
                char length = ac[pos];
                pos++;
                strings[index] = (new String(ac, pos, length)).intern();
                pos += length;
                index++;
            }
            int tag = 1145664;
        }

        private static int mapCaseToCodeA(int caseId) {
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
