/*
 * Action that asks the host midlet's menu to equip, passing the host config's limit and the fixed
 * value 3.
 */
package dorrara;

public final class EquipAction implements Action {
    private GameMidlet2 host;

    public EquipAction(GameMidlet2 gameMidlet2) {
        this.host = gameMidlet2;
    }

    @Override
    public final void execute() {
        // Both menu and config are read from the host on each run, so the current limit is used
        // rather than one captured when the action was built.
        this.host.menu.equip(this.host.config.limit, 3);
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
