/*
 * Advances an Actor's state machine after the SpriteTables reset. For an actor with a nonzero
 * cycle, it sets frame and timer by state band, fires an effect at two states and then increments
 * state by one. onUpdate does nothing.
 */
package dorrara;

public final class UnitStateUpdater extends SpriteTables {
    public final void onUpdate(MapMonster monster) {
    }

    public final void resetCharacterState(Actor actor) {
        super.resetCharacterState(actor);
        // A cycle of 0 skips every change, including the increment.
        if (actor.cycle == 0) {
            return;
        }
        // State 15 wraps: cycle, state and timer go to 0, and the final increment leaves state at
        // 1.
        if (actor.state == (0x1aa ^ 0x1a5)) {
            actor.cycle = (byte) (707 - 346 ^ 0x169);
            actor.state = (short) (777 - 777);
            actor.timer = (short) (174 - 174);
        } else if (actor.state == (852 - 499 ^ 0x16d) || actor.state == 109 - 98) {
            actor.frame = (byte) (831 - 826);
            actor.timer = (short) (526 - 193 ^ 0x14a);
        } else if (actor.state == (0x82 ^ 0x88) || actor.state == 176 - 167) {
            actor.frame = (byte) (568 - 138 ^ 0x1ab);
            actor.timer = (short) (0x3ae ^ 0x3a8);
        } else if (actor.state == 289 - 281 || actor.state == (0x375 ^ 0x372)) {
            actor.frame = (byte) (0x38f ^ 0x38b);
            actor.timer = (short) (0x36f ^ 0x36a);
        } else {
            // State 1 also adds an effect, with value 16, at the actor's position shifted by the
            // offset tables for its direction.
            if (actor.state == (671 - 495 ^ 0xb1)) {
                EffectList.addBackAt(actor.idX + offsetXMinus[actor.direction], actor.idY + offsetYMinus[actor.direction], 298 - 282);
            }
            actor.frame = (byte) (0xc5 ^ 0xc1);
            actor.timer = (short) (597 - 119 ^ 0x1da);
        }
        // State 5 takes the default band and also spawns an effect 15 above the actor that carries
        // its damage and sound index.
        if (actor.state == (0x32d ^ 0x328)) {
            Camera.spawnEffect(0x3ab ^ 0x3ab, actor, actor.parent, actor.idX, actor.idY - (200 - 185), actor.damage, actor.soundIndex, 0x1e4 ^ 0x1e5);
        }
        actor.state += 0x36e ^ 0x36f;
    }

    /**
     * Returns its argument for 1 through 5 and 0 otherwise.
     */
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
