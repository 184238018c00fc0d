/*
 * Each execute adds the amount stored at construction to Game.world.hero.gold, so running the same
 * action twice adds it twice.
 */
package dorrara;

// Increments the player's gold balance by a fixed amount.
public final class AddGoldAction implements Action {
    private final int amount;

    public AddGoldAction(PacketDispatcher dispatcher, int amount) {
        this.amount = amount;
    }

    public final void execute() {
        // There is no bound here: a negative amount lowers the balance, and the result follows
        // plain int arithmetic.
        Game.world.hero.gold += this.amount;
    }

    private static int mapCode(int code) {
        switch (code) {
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
