/*
 * Holds a board, an item stack and an integer, and on execute calls the board's onItemSelected
 * with the stack's typeId and that integer. typeId is read when execute runs, not when the call is
 * built, so a later change to the stack's typeId shows through.
 */
package dorrara;

public final class DeferredCall implements Action {

    private Board owner;
    private final ItemStack action;
    private final int param;

    public DeferredCall(Board owner, ItemStack action, int param) {
        this.owner = owner;
        this.action = action;
        this.param = param;
    }

    public final void execute() {
            this.owner.onItemSelected(this.action.typeId, this.param);
    }

    private static int lookupCode(int value) {
        switch(value) {
            case 1:
                return 165 - 164;
            case 2:
                return 878 - 379 ^ 0x1f1;
            case 3:
                return 0x30f ^ 0x30c;
            case 4:
                return 741 - 737;
            case 5:
                return 178 - 20 ^ 0x9b;
            default:
                return 869 - 869;
        }
    }
}
