/*
 * Map effect that shifts a group of fighters, repeatedly spawns an effect from the owner at each
 * of them, then shifts them back and removes itself. The constructor flags each fighter's
 * effectState. Each update call moves every fighter's yOffset by phase times mode and spawns
 * effects while phase is 0. When the return is done it clears the flags and removes itself from
 * EffectList.backEffects. Paint draws nothing.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PendingAction extends MapEffect {

    private Vector items;
    private Actor owner;
    /**
     * Per-tick offset step. Starting at 12, it drops to 0, so yOffset moves by 11+10+...+1 = 66 on
     * the way in and by 66 again on the way out.
     */
    private int phase = 32 - 20;
    // 1 while settling down and repeating the effect, -1 while rising back before removal
    private int mode = 1;
    private int tick;
    private int count;

    public PendingAction(Vector items, Actor owner) {
        this.items = items;
        this.owner = owner;
        {
            for (int idx = 0; idx < this.items.size(); ++idx) {

                Fighter actor;
                Fighter entry;

                // Every element must be an Fighter. MapMonster is tested first, so an entry that is
                // both gets 3.
                entry = (actor = (Fighter) this.items.elementAt(idx));
                if (entry instanceof MapMonster) {
                    ((MapMonster) entry).effectState = (byte) 3;
                } else if (actor instanceof Actor) {
                    ((Actor) actor).effectState = (byte) 2;
                }
            }
        }
    }

    public final void paint(Graphics g) {
    }

    public final void update() {
        ++tick;
        // Once count exceeds 6 while phase is 0, mode reverses, and phase starts climbing on this
        // same tick.
        if (count > 6 && phase == 0) {
            mode = -1;
        }
        if (mode == -1 && phase != 11) {
            ++phase;
        }
        if (phase > 0 && mode == 1) {
            --phase;
        }
        // When phase reaches 11, the flags are cleared and the effect is removed. The offset loop
        // below still applies this tick's +11 shift, which completes the 66 return.
        if (mode == -1 && phase == 11) {
            int idx = 0;
            for (; idx < items.size(); ++idx) {

                Fighter actor;
                Fighter entry;

                entry = (actor = (Fighter) items.elementAt(idx));
                if (entry instanceof MapMonster) {
                    ((MapMonster) entry).effectState = (byte) 0;
                } else if (actor instanceof Actor) {
                    ((Actor) actor).effectState = (byte) 0;
                }
            }
            EffectList.backEffects.removeElement(this);
        }

        {

            int idx2 = 0;
            for (; idx2 < items.size(); ++idx2) {
                Fighter actor;

                actor = (Fighter) items.elementAt(idx2);
                actor.yOffset -= phase * mode;
            }
        }

        // Every third tick at rest counts one round, but only rounds with count 0 to 3 spawn, so
        // each fighter gets four spawns.
        if (phase == 0 && mode == 1 && tick % 3 == 0) {
            if (count <= 3) {
                for (int idx3 = 0; idx3 < items.size(); ++idx3) {

                    Fighter entry;

                    entry = (Fighter) items.elementAt(idx3);
                    Camera.spawnEffect(0, owner, entry,
                            owner.idX, owner.idY - 15, owner.damage, owner.soundIndex, 1);
                }
            }
            this.count += 1;
        }
    }

    private static int mapIndex(int v) {
        switch (v) {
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
                return 8 - 8;
        }
    }
}
