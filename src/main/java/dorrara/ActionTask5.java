/*
 * Confirms the owner's currently selected list entry by sending one five-field request to the
 * server, then closes the dialog. The request is built from the owner's scroll direction and
 * string tables, plus a value taken from the selected entry.
 */
package dorrara;

public final class ActionTask5 implements Action {
    private RefreshTask refresh;

    public ActionTask5(RefreshTask refresh) {
        this.refresh = refresh;
    }

    public final void execute() {
        // Any entry that is not an Item is cast to Position, so a third type would throw
        // ClassCastException. The last field is 0 here and 1 below, which tells the two kinds
        // apart.
        if (refresh.owner.entries.elementAt(refresh.owner.selected) instanceof Item) {
            Item item = (Item) refresh.owner.entries.elementAt(refresh.owner.selected);
            ServerSender.getInstance().sendFiveFields(refresh.owner.itemScrollDirection, refresh.owner.stringsB, refresh.owner.stringTable, item.extraValue, 0x79 ^ 0x79);
        } else {
            Position position = (Position) refresh.owner.entries.elementAt(refresh.owner.selected);
            ServerSender.getInstance().sendFiveFields(refresh.owner.itemScrollDirection, refresh.owner.stringsB, refresh.owner.stringTable, position.groupId, 0x14e ^ 0x14f);
        }
        Game.closeDialog();
    }

    private static int boundedIndex(int i) {
        switch (i) {
            case 1:
                return 344 - 194 ^ 0x97;
            case 2:
                return 164 - 162;
            case 3:
                return 697 - 324 ^ 0x176;
            case 4:
                return 487 - 244 ^ 0xf7;
            case 5:
                return 0x13a ^ 0x13f;
            default:
                return 734 - 246 ^ 0x1e8;
        }
    }
}
