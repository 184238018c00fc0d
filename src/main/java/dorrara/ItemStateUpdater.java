package dorrara;

public final class ItemStateUpdater extends SpriteTables {

    public final void onUpdate(Monster2 wire) {
    }

    public final void resetCharacterState(Actor character) {
        super.resetCharacterState(character);

        if (character.actionState == 0) {
            return;
        }

        if (character.actionStep == 8) {
            character.actionState = (byte) 0;
            character.actionStep = (short) 0;
            character.frame = (short) 0;
        } else if (character.actionStep == 7 || character.actionStep == 6) {
            character.pose = (byte) 5;
            character.frame = (short) 7;
        } else if (character.actionStep == 5 || character.actionStep == 4) {
            character.pose = (byte) 5;
            character.frame = (short) 6;
        } else if (character.actionStep == 3 || character.actionStep == 2) {
            character.pose = (byte) 4;
            character.frame = (short) 5;
        } else {
            character.pose = (byte) 4;
            character.frame = (short) 4;
        }

        if (character.actionStep == 3) {
            Camera.addEffect(0, character, character.direction, character.idX, character.idY - 15, character.skillLevel, character.team, 0);
        }

        // tick frame
        character.actionStep += 1;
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
