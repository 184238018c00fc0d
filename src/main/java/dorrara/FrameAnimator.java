package dorrara;

public final class FrameAnimator extends SpriteTables
{
    private int index;
    private int mode;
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
    
    public final int getZOrder() {
        this.divisor = (byte)SpriteTables.stepTable[this.index];
        return SpriteTables.stepTable[this.index];
    }
    
    public final void resetCharacterState(final Actor character) {
        super.resetCharacterState(character);
        if (character.live == 0) {
            return;
        }
        if (character.phase == 15) {
            this.step = 0;
        }
        SpriteTables.updateWalk(character);
        if (character.phase == 10) {
            if (this.mode == 0) {
                int sub = character.amount;
                if (character.amount != 2000000) {
                    sub /= this.divisor;
                }
                Camera.spawnEffect(0, character, character.partner, character.idX, character.idY - 15, sub, character.bonus, 2);
                ++this.step;
                if (this.step < this.divisor) {
                    character.phase = (short)7;
                }
            }
            else {
                int delay = 0;
                int offsetX;
                if (character.facing == 3) {
                    offsetX = 10;
                }
                else {
                    offsetX = -10;
                }
                int total = 0;
                if (character.amount != 2000000) {
                    total = character.amount / this.divisor;
                }
                else {
                    total = character.amount;
                }
                Game.drawer.playAnimation(character, character.partner, offsetX, -22, character.facing, total, 1);
                EffectList.addBackAt(character.partner.idX, character.partner.idY - 15, 32);
                EffectList.addBackAt(character.partner.idX, character.partner.idY - 10, 9);
            }
        }
        ++character.phase;
    }
    
    public final void onUpdate(final Monster2 entity) {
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
