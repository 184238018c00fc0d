package dorrara;

public final class ActorAi extends SpriteTables {
    public final void onUpdate(final Monster2 monster) {
    }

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
        if (ill.mode == 0) {
            return;
        }
        // Steps 0 to 9 use anim 4, 10 to 11 use anim 5, 12 to 13 use anim 6 and 14 to 15 use anim
        // 7. Step 16 ends the sequence.
        if (ill.step == 16) {
            ill.mode = (byte) 0;
            ill.step = (short) 0;
            ill.animId = (short) 0;
        } else if (ill.step >= 14 && ill.step < 16) {
            ill.animFrame = (byte) 5;
            ill.animId = (short) 7;
        } else if (ill.step == 13 || ill.step == 12) {
            ill.animFrame = (byte) 5;
            ill.animId = (short) 6;
        } else if (ill.step == 11 || ill.step == 10) {
            ill.animFrame = (byte) 4;
            ill.animId = (short) 5;
        } else {
            // Back effects spawn on even steps 0 to 8. Step 9 spawns the main effect instead.
            if (ill.step % 2 == 0) {
                EffectList.addBackAt(
                        ill.idX + SpriteTables.offsetX4[ill.direction],
                        ill.idY + SpriteTables.offsetX3[ill.direction], 3);
            }
            ill.animFrame = (byte) 4;
            ill.animId = (short) 4;
        }
        if (ill.step == 9) {
            Camera.spawnEffect(1, ill, ill.effectId,
                    ill.idX + SpriteTables.offsetX4[ill.direction],
                    ill.idY + SpriteTables.offsetX3[ill.direction],
                    ill.effectArg1, ill.effectArg2);
        }
        // After the reset at step 16 this leaves step at 1, but mode 0 stops any further advance.
        ill.step += 1;
    }
}
