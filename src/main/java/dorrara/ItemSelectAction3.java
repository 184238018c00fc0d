/*
 * When executed, reads the selected entry from the CheckCommand owner's list, sends a five-field
 * message through the ServerSender singleton, then refreshes the game. An Item sends its
 * extraValue with a trailing flag of 0, and any other entry is cast to Position and sends its
 * groupId with a flag of 1.
 */
package dorrara;

public final class ItemSelectAction3 implements Action {

    public ItemSelectAction3(CheckCommand selector) {
        owner = selector;
    }

    public final void execute() {
        // Every non-Item entry is treated as a Position, so the list is expected to hold only
        // these two types at the selected index.
        if (owner.owner.entries.elementAt(owner.owner.selected) instanceof Item) {
            Item item = (Item) owner.owner.entries.elementAt(owner.owner.selected);
            ServerSender.getInstance().sendFiveFields(0, 0, 0, item.extraValue, 0);
        } else {
            Position position = (Position) owner.owner.entries.elementAt(owner.owner.selected);
            ServerSender.getInstance().sendFiveFields(0, 0, 0, position.groupId, 1);
        }
        // The refresh runs after either send.
        Game.refresh();
    }
    private CheckCommand owner;

    private static int codeFor(int code) {
        int number;
        switch (code) {
            default: {
                number = 0;
                break;
            }
            case 1: {
                number = 1;
                break;
            }
            case 2: {
                number = 2;
                break;
            }
            case 3: {
                number = 3;
                break;
            }
            case 4: {
                number = 4;
                break;
            }
            case 5: {
                number = 5;
            }
        }
        return number;
    }
}
