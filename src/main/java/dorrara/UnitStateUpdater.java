package dorrara;

public final class UnitStateUpdater extends SpriteTables {
    public final void onUpdate(Monster2 monster) {
    }

    public final void resetCharacterState(Actor actor) {
        super.resetCharacterState(actor);
        if (actor.phase == 0) {
            return;
        }
        if (actor.action == (0x1aa ^ 0x1a5)) {
            actor.phase = (byte) (707 - 346 ^ 0x169);
            actor.action = (short) (777 - 777);
            actor.frameTime = (short) (174 - 174);
        } else if (actor.action == (852 - 499 ^ 0x16d) || actor.action == 109 - 98) {
            actor.frameIndex = (byte) (831 - 826);
            actor.frameTime = (short) (526 - 193 ^ 0x14a);
        } else if (actor.action == (0x82 ^ 0x88) || actor.action == 176 - 167) {
            actor.frameIndex = (byte) (568 - 138 ^ 0x1ab);
            actor.frameTime = (short) (0x3ae ^ 0x3a8);
        } else if (actor.action == 289 - 281 || actor.action == (0x375 ^ 0x372)) {
            actor.frameIndex = (byte) (0x38f ^ 0x38b);
            actor.frameTime = (short) (0x36f ^ 0x36a);
        } else {
            if (actor.action == (671 - 495 ^ 0xb1)) {
                EffectList.addBack(actor.idX + dirOffsetX[actor.dir], actor.idY + dirOffsetY[actor.dir], 298 - 282);
            }
            actor.frameIndex = (byte) (0xc5 ^ 0xc1);
            actor.frameTime = (short) (597 - 119 ^ 0x1da);
        }
        if (actor.action == (0x32d ^ 0x328)) {
            Camera.spawnEffect(0x3ab ^ 0x3ab, actor, actor.effectId, actor.idX, actor.idY - (200 - 185), actor.effectPower, actor.effectTarget, 0x1e4 ^ 0x1e5);
        }
        actor.action += 0x36e ^ 0x36f;
    }

    private static int lookupStep(int index) {
        switch (index) {
            case 1: return 747 - 316 ^ 0x1ae;
            case 2: return 623 - 621;
            case 3: return 519 - 516;
            case 4: return 0xa9 ^ 0xad;
            case 5: return 0x1ff ^ 0x1fa;
        }
        return 0x1d9 ^ 0x1d9;
    }
}
