/*
 * Splits an attack's damage across several hits for an actor moving through numbered states.
 * getZOrder loads the hit count for the current level from SpriteTables.stepTable into divisor and
 * returns it. resetCharacterState then uses divisor to decide how many times to replay the attack
 * states.
 */
package dorrara;

public final class FrameAnimator extends SpriteTables
{
    private int index;
    private int mode;
    /**
     * Starts at 1 and changes only when getZOrder is called. So the level set through setLevel has
     * no effect on hit splitting until getZOrder runs.
     */
    private byte divisor;
    private int step;
    
    public FrameAnimator(final int level) {
        this.divisor = (byte)1;
        this.step = 0;
        this.mode = 0;
    }
    
    public final void setLevel(final int index) {
        this.index = index;
    }
    
    /**
     * Has a side effect besides returning the table entry: it sets divisor for later calls to
     * resetCharacterState.
     */
    public final int getZOrder() {
        this.divisor = (byte)SpriteTables.stepTable[this.index];
        return SpriteTables.stepTable[this.index];
    }
    
    /**
     * Returns early when cycle is 0. Otherwise it always ends by advancing state by one.
     */
    public final void resetCharacterState(final Actor character) {
        super.resetCharacterState(character);
        if (character.cycle == 0) {
            return;
        }
        // Entering state 15 resets the hit counter, so the next attack sequence starts from its
        // first hit.
        if (character.state == 15) {
            this.step = 0;
        }
        SpriteTables.updateWalk(character);
        if (character.state == 10) {
            if (this.mode == 0) {
                int sub = character.damage;
                // 2000000 is passed through whole and not divided. Any other damage is split
                // evenly with integer division, so with divisor 3, damage 100 deals 33 per hit.
                if (character.damage != 2000000) {
                    sub /= this.divisor;
                }
                Camera.spawnEffect(0, character, character.parent, character.idX, character.idY - 15, sub, character.soundIndex, 2);
                // Setting state to 7 becomes 8 after the final increment, which sends the actor
                // back to replay states 8 to 10. With divisor 3 the hit lands three times before
                // state moves past 10.
                ++this.step;
                if (this.step < this.divisor) {
                    character.state = (short)7;
                }
            }
            else {
                int delay = 0;
                int offsetX;
                if (character.direction == 3) {
                    offsetX = 10;
                }
                else {
                    offsetX = -10;
                }
                int total = 0;
                if (character.damage != 2000000) {
                    total = character.damage / this.divisor;
                }
                else {
                    total = character.damage;
                }
                Game.world.spawnRipple(character, character.parent, offsetX, -22, character.direction, total, 1);
                EffectList.addBackAt(character.parent.idX, character.parent.idY - 15, 32);
                EffectList.addBackAt(character.parent.idX, character.parent.idY - 10, 9);
            }
        }
        ++character.state;
    }
    
    public final void onUpdate(final MapMonster entity) {
    }
    
    private static int lookupDelay(final int i) {
        switch (i) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
}
