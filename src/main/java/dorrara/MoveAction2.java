/*
 * An Action for the camera's focused object. A focus of most types shows a random line for its
 * type, while types 7, 10, 21, 22, 25 and 31 call Camera.performAction with an empty list. A
 * disabled focus does nothing.
 */
package dorrara;

import java.util.Vector;

public final class MoveAction2 implements Action {
    private Camera battle;

    public MoveAction2(Camera battle) {
        this.battle = battle;
    }

    @Override
    public final void execute() {
        // battle.focus must be non-null, since it is used here with no check.
        battle.focus.cache = null;
        battle.focus.cache = null;

        if (!battle.focus.isDisabled()
                && battle.focus.objectType != 7
                && battle.focus.objectType != 10
                && battle.focus.objectType != 22
                && battle.focus.objectType != 31
                && battle.focus.objectType != 21
                && battle.focus.objectType != 25) {
            Camera.showText(battle.focus,
                    GameResources.randomString(battle.focus.objectType),
                    500);
        } else if (!battle.focus.isDisabled()) {
            Camera.performAction(battle, battle.focus.objectType, new Vector());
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
