/*
 * Drives a shot actor through its states, repeating a hit phase up to a level-based count before
 * letting the state run on. setLevel picks the level, getZOrder reads the step table for it and
 * also stores that count, and resetCharacterState advances the actor by one state each call.
 */
package dorrara;

public final class ShotBehavior extends SpriteTables
{
    private int level;
    private byte maxLevel;
    private int hitCount;
    private int deathMode;
    
    public ShotBehavior(int n) {
        // Starts with one allowed hit and death mode 0, so the actor passes state 13 after a
        // single hit until getZOrder sets a larger count.
        this.maxLevel = (byte)1;
        this.deathMode = 0;
    }
    
    public final void setLevel(int level) {
        this.level = level;
    }
    
    public final int getZOrder() {
        // Side effect: maxLevel only follows the level after this call, and the value is cut to a
        // byte.
        this.maxLevel = (byte)SpriteTables.stepTable[level];
        return SpriteTables.stepTable[level];
    }
    
    @Override
    public final void resetCharacterState(final Actor actor) {
        super.resetCharacterState(actor);
        // A zero cycle leaves the actor's state unchanged after the base reset.
        if (actor.cycle == 0) {
            return;
        }
        boolean b = true;
        if (actor.state == 20) {
            this.hitCount = 0;
        }
        this.drawEffects(actor, b, this.maxLevel, this.deathMode);
        // Setting state 10 becomes 11 after the increment below, so with maxLevel 3 the first two
        // hits loop back and the third lets state reach 14.
        if (actor.state == 13) {
            if (actor.parent != null && this.deathMode == 0) {
                ++this.hitCount;
                if (this.hitCount < this.maxLevel) {
                    actor.state = (short)10;
                }
            }
            if (this.deathMode == 1) {
                // Places a spark 200 pixels above the parent; this branch reads the parent without
                // a null check.
                final SparkEffect3 sparkEffect3 = new SparkEffect3(actor.parent.idX, actor.parent.idY - 200, actor.parent);
                EffectList.backEffects.addElement(sparkEffect3);
            }
        }
        // Runs for every nonzero cycle, including after a loop back.
        ++actor.state;
    }
    
    private static int ordinalOrZero(final int n) {
        switch (n) {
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
