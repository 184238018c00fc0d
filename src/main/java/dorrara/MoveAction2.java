package dorrara;

import java.util.Vector;

public final class MoveAction2 implements Action {
    private Camera battle;

    public MoveAction2(Camera battle) {
        this.battle = battle;
    }

    @Override
    public final void execute() {
        battle.targetUnit.cache = null;
        battle.currentUnit.cache = null;

        if (!battle.currentUnit.isDisabled()
                && battle.currentUnit.getKind() != 7
                && battle.currentUnit.getKind() != 10
                && battle.currentUnit.getKind() != 22
                && battle.currentUnit.getKind() != 31
                && battle.currentUnit.getKind() != 21
                && battle.currentUnit.getKind() != 25) {
            Camera.showUnitMessage(battle.currentUnit,
                    GameResources.randomString(battle.currentUnit.getKind()),
                    500);
        } else if (!battle.currentUnit.isDisabled()) {
            Camera.performAction(battle, battle.currentUnit.getKind(), new Vector());
        }
    }

    private static int mapIndex(int obf) {
        switch (obf) {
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
