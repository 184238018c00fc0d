package dorrara;

public final class ShotBehavior extends SpriteTables
{
    private int level;
    private byte maxLevel;
    private int hitCount;
    private int deathMode;
    
    public ShotBehavior(int n) {
        this.maxLevel = (byte)1;
        this.deathMode = 0;
    }
    
    public final void setLevel(int level) {
        this.level = level;
    }
    
    public final int getZOrder() {
        this.maxLevel = (byte)SpriteTables.stepTable[level];
        return SpriteTables.stepTable[level];
    }
    
    @Override
    public final void resetCharacterState(final Actor actor) {
        super.resetCharacterState(actor);
        if (actor.active == 0) {
            return;
        }
        boolean b = true;
        if (actor.animState == 20) {
            this.hitCount = 0;
        }
        this.drawEffects(actor, b, this.maxLevel, this.deathMode);
        if (actor.animState == 13) {
            if (actor.target != null && this.deathMode == 0) {
                ++this.hitCount;
                if (this.hitCount < this.maxLevel) {
                    actor.animState = (short)10;
                }
            }
            if (this.deathMode == 1) {
                final SparkEffect3 sparkEffect3 = new SparkEffect3(actor.target.idX, actor.target.idY - 200, actor.target);
                EffectList.backEffects.addElement(sparkEffect3);
            }
        }
        final Actor actor2 = actor;
        ++actor2.animState;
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
