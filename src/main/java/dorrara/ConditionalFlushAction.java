/*
 * Sends an item's cost and rank to the server, preceded by a zero byte when the hero has a clan or
 * party id and the rank is zero.
 */
package dorrara;

public final class ConditionalFlushAction
implements Action {
    private final RenderItem item;

    public ConditionalFlushAction(RenderItem item) {
        this.item = item;
    }

    @Override
    public final void execute() {
        // The leading byte is sent only when an id is set and the rank is zero.
        if (Game.world.hero.clanId <= -1 && Game.world.hero.partyId <= -1 || this.item.rank != 0) {
            // Example: clanId -1 and partyId -1, or any nonzero rank, send just the
            // short-then-byte pair.
            ServerSender.getInstance().sendShortThenByte(this.item.cost, this.item.rank);
            return;
        }
        // The zero byte must go before the pair; the pair sent is the same on both paths.
        ServerSender.getInstance().sendByte((byte)0);
        ServerSender.getInstance().sendShortThenByte(this.item.cost, this.item.rank);
    }

    private static int indexOrZero(int value) {
        switch (value) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
}
