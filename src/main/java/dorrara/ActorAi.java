/*
 * Steps an actor through a staged sequence each time its character state is reset. While cycle is
 * nonzero, each call advances state by one and sets the frame and timer for that stage. Even early
 * states leave a back effect ahead of the actor, state 9 spawns a damaging effect, and state 16
 * ends the sequence.
 */
package dorrara;

public final class ActorAi extends SpriteTables {
    public final void onUpdate(final MapMonster monster) {
    }

    /**
     * Maps 1 to 5 to themselves and any other value to 0.
     */
    private static int stepCode(int i) {
        switch (i) {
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

    public final void resetCharacterState(Actor ill) {
        super.resetCharacterState(ill);
        if (ill.cycle == 0) {
            return;
        }
        if (ill.state == 16) {
            // With cycle cleared, later calls return early at the check above, but the shared
            // increment below still runs, so this call leaves state at 1.
            ill.cycle = (byte) 0;
            ill.state = (short) 0;
            ill.timer = (short) 0;
        } else if (ill.state >= 14 && ill.state < 16) {
            ill.frame = (byte) 5;
            ill.timer = (short) 7;
        } else if (ill.state == 13 || ill.state == 12) {
            ill.frame = (byte) 5;
            ill.timer = (short) 6;
        } else if (ill.state == 11 || ill.state == 10) {
            ill.frame = (byte) 4;
            ill.timer = (short) 5;
        } else {
            if (ill.state % 2 == 0) {
                EffectList.addBackAt(
                        ill.idX + SpriteTables.offsetX4[ill.direction],
                        ill.idY + SpriteTables.offsetX5[ill.direction], 3);
            }
            ill.frame = (byte) 4;
            ill.timer = (short) 4;
        }
        // State 9 is odd, so it gets frame 4 and timer 4 with no back effect before spawning
        // effect 1 with the actor's damage and sound.
        if (ill.state == 9) {
            Camera.spawnEffect(1, ill, ill.parent,
                    ill.idX + SpriteTables.offsetX4[ill.direction],
                    ill.idY + SpriteTables.offsetX5[ill.direction],
                    ill.damage, ill.soundIndex);
        }
        ill.state += 1;
    }
}
