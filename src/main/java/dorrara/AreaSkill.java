/*
 * Drives a multi-target skill through the actor state machine, and holds a shared Vector of
 * targets that the list callbacks replace. resetCharacterState steps the actor forward one state
 * per call. At state 10 it spawns one hit effect per target. When the skill is repeatable, at
 * state 14 it queues a PendingAction on EffectList.backEffects. onUpdate is the monster-side path:
 * it spawns damage-free effects on the targets, or on the monster's parent when there are none.
 */
package dorrara;

import java.util.Vector;

public final class AreaSkill extends SpriteTables
{
    private boolean repeatable;
    private byte variant;
    /**
     * Holds whatever Vector the list callbacks last passed in, as a reference and not a copy, so
     * later changes to that Vector show up here too.
     */
    private Vector targets;
    
    public AreaSkill(final byte style, final boolean repeatable, final byte variant) {
        this.repeatable = false;
        this.targets = new Vector();
        this.repeatable = repeatable;
        this.variant = variant;
    }
    
    /**
     * Both list callbacks do the same thing: they swap in the given Vector, which becomes the full
     * target set for the next effect or pending action.
     */
    public final void onListUpdate(final Vector items) {
        this.targets = items;
    }
    
    public final void onListRemoved(final Vector items) {
        this.targets = items;
    }
    
    /**
     * Returns early when cycle is 0, so the state does not advance that call. Otherwise it
     * increments state once at the end, whatever branch ran.
     */
    public final void resetCharacterState(final Actor character) {
        super.resetCharacterState(character);
        if (character.cycle == 0) {
            return;
        }
        SpriteTables.updateWalk(character);
        // Each target gets its own effect, drawn 15 pixels above the caster's position and
        // carrying the caster's damage and sound index. With three targets, three effects are
        // spawned in this one call.
        if (character.state == 10) {
            for (int i = 0; i < this.targets.size(); ++i) {
                Camera.spawnEffect(0, character, (Fighter)this.targets.elementAt(i), character.idX, character.idY - 15, character.damage, character.soundIndex, this.variant);
            }
        }
        // Only repeatable skills queue a follow-up, and only once, because state leaves 14 at the
        // end of this same call.
        if (this.repeatable && character.state == 14) {
            if (this.targets.size() > 0) {
                final PendingAction pendingAction = new PendingAction(this.targets, character);
                EffectList.backEffects.addElement(pendingAction);
            }
            else {
                // With no targets, the follow-up aims at the actor's parent alone, wrapped in a
                // one-element Vector because PendingAction takes a list.
                final Vector targets = new Vector();
                targets.addElement(character.parent);
                final PendingAction before = new PendingAction(targets, character);
                EffectList.backEffects.addElement(before);
            }
        }
        character.state += 1;
    }
    
    /**
     * Also handles a null target list, which falls through to hitting the parent. Damage and sound
     * are passed as 0, and timer2 is incremented on every call.
     */
    public final void onUpdate(final MapMonster entity) {
        if (this.targets != null && this.targets.size() > 0) {
            for (int i = 0; i < this.targets.size(); ++i) {
                Camera.spawnEffect(0, entity, (Fighter)this.targets.elementAt(i), entity.idX, entity.idY - 15, 0, (byte)0, this.variant);
            }
        }
        else {
            Camera.spawnEffect(0, entity, entity.parent, entity.idX, entity.idY - 15, 0, (byte)0, this.variant);
        }
        entity.timer2 += 1;
    }
    
    private static int lookupFactor(final int i) {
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
