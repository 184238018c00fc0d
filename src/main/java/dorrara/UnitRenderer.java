package dorrara;

public final class UnitRenderer extends SpriteTables {

    public final void onUpdate(Monster2 monster) {
        Camera.playEffect(4, monster, monster.parent, monster.idX + SpriteTables.offsetX2[monster.direction],
                monster.idY + SpriteTables.offsetX1[monster.direction], monster.spawnId, (byte) 0);
    }

    public final void resetCharacterState(Actor actor) {
        super.resetCharacterState(actor);
        if (actor.hp == 0) {
            return;
        }
        SpriteTables.updateSwing(actor);
        if (actor.animState == 9) {
            Camera.playEffect(4, actor, actor.frameSet, actor.idX + SpriteTables.offsetX2[actor.direction],
                    actor.idY + SpriteTables.offsetX1[actor.direction], actor.effectKind, actor.effectArg);
        }
        actor.animState += 1;
    }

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
