/*
 * Action bound to a board, a target and two ints. When the target is an Item, it places that item
 * on the board. When the target is an ItemInfo, it finds the first WalkingSprite tile with the
 * same iconId and shows that tile's message. Both paths pass the two ints through unchanged.
 */
package dorrara;

public final class TargetActionTask implements Action {
    private Board session;
    private final Object target;
    private final int first;
    private final int second;

    public TargetActionTask(Board session, Object target, int first, int second) {
        this.session = session;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void execute() {
        // Any target that is not an Item is cast to ItemInfo, so a target of another type throws
        // ClassCastException.
        if (this.target instanceof Item) {
            Board.placeItem(this.session, (Item) this.target, Board.owner, this.first, this.second);
        } else {
            int k = WalkingSprite.tiles.length;
            // Only the first matching tile is used, and the return stops the search. With no
            // match, nothing is shown.
            for (int i = 0; i < k; i++) {
                if (WalkingSprite.tiles[i].iconId == ((ItemInfo) this.target).iconId) {
                    Board.showMessage(this.session, Board.lookupTile(this.session, i), this.first, this.second);
                    return;
                }
            }
        }
    }

    private static int pickValue(int a) {
        switch (a) {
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
}
