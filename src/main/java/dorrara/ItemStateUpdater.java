/*
 * Moves an actor through a fixed state sequence on each reset, choosing frame and timer from the
 * state and spawning an effect at state 3.
 */
package dorrara;

public final class ItemStateUpdater extends SpriteTables {

    public final void onUpdate(MapMonster wire) {
    }

    public final void resetCharacterState(Actor character) {
        super.resetCharacterState(character);

        // An actor whose cycle is 0 keeps what the superclass reset left. State 8 sets cycle to 0,
        // so later calls stop here.
        if (character.cycle == 0) {
            return;
        }

        // Example: state 3 sets frame 4 and timer 5, spawns the effect and becomes 4. State 8
        // drops to 0 and then becomes 1 after the increment below.
        if (character.state == 8) {
            character.cycle = (byte) 0;
            character.state = (short) 0;
            character.timer = (short) 0;
        } else if (character.state == 7 || character.state == 6) {
            character.frame = (byte) 5;
            character.timer = (short) 7;
        } else if (character.state == 5 || character.state == 4) {
            character.frame = (byte) 5;
            character.timer = (short) 6;
        } else if (character.state == 3 || character.state == 2) {
            character.frame = (byte) 4;
            character.timer = (short) 5;
        } else {
            character.frame = (byte) 4;
            character.timer = (short) 4;
        }

        if (character.state == 3) {
            // The effect is placed 15 above the actor's idY and carries its damage and soundIndex.
            Camera.spawnEffect(0, character, character.parent, character.idX, character.idY - 15, character.damage, character.soundIndex, 0);
        }

        // tick frame
        character.state += 1;
    }

    private static int shiftFor(int key) {
        switch (key) {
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
