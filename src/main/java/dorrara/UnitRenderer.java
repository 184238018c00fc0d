/*
 * Spawns effect type 4 for monsters and actors through Camera.spawnEffect, offsetting the spawn
 * point from the unit's idX and idY by per-direction tables in SpriteTables. onUpdate spawns for a
 * monster every time it is called. resetCharacterState first runs the base reset, then, for a
 * nonzero cycle, updates the swing and advances state by one, spawning only when state is 9.
 */
package dorrara;

public final class UnitRenderer extends SpriteTables {

    public final void onUpdate(MapMonster monster) {
        Camera.spawnEffect(4, monster, monster.parent, monster.idX + SpriteTables.offsetX6[monster.direction],
                monster.idY + SpriteTables.offsetX7[monster.direction], monster.spawnId, (byte) 0);
    }

    public final void resetCharacterState(Actor actor) {
        super.resetCharacterState(actor);
        // A cycle of 0 stops right after the base reset, so the swing is not updated and state is
        // not advanced.
        if (actor.cycle == 0) {
            return;
        }
        SpriteTables.updateSwing(actor);
        // The check reads state before the increment, so the spawn happens on the call that moves
        // state from 9 to 10.
        if (actor.state == 9) {
            Camera.spawnEffect(4, actor, actor.parent, actor.idX + SpriteTables.offsetX6[actor.direction],
                    actor.idY + SpriteTables.offsetX7[actor.direction], actor.damage, actor.soundIndex);
        }
        actor.state += 1;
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
