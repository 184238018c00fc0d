/*
 * Runs after the SpriteTables reset on each actor cycle. It picks the next frame and timer from
 * the current state, queues homing projectiles in state 9, then moves the state on by one.
 * resetCharacterState reads the target list that onListUpdate supplies; with an empty list, the
 * single projectile aims at the actor's parent.
 */
package dorrara;

import java.util.Vector;

public final class ActorStateUpdater extends SpriteTables {
    private Vector frameTargets = new Vector();

    public final void onListUpdate(Vector targets) {
        // The caller's Vector is kept as is, so later changes to it show up here.
        this.frameTargets = targets;
    }

    public final void onUpdate(MapMonster monster) {
    }

    public final void resetCharacterState(Actor actor) {
        super.resetCharacterState(actor);
        // A zero cycle stops after the base reset and leaves the state unchanged.
        if (actor.cycle == 0) {
            return;
        }

        // State 16 clears cycle, state and timer, and the increment at the end then leaves state
        // 1.
        if (actor.state == 711 - 695) {
            actor.cycle = (612 ^ 612);
            actor.state = (short)(341 ^ 341);
            actor.timer = (short)(630 - 405 ^ 225);
        } else if (actor.state >= 308 - 294 && actor.state < (823 ^ 807)) {
            actor.frame = (byte)(237 - 107 ^ 135);
            actor.timer = (short)(282 ^ 285);
        } else if (actor.state == (213 ^ 216) || actor.state == (668 ^ 656)) {
            actor.frame = (byte)(796 - 791);
            actor.timer = (short)(491 - 115 ^ 382);
        } else if (actor.state == (483 ^ 488) || actor.state == (839 - 829)) {
            actor.frame = (byte)(610 ^ 614);
            actor.timer = (short)(46 ^ 43);
        } else {
            actor.frame = (byte)(396 - 392);
            actor.timer = (short)(28 ^ 24);
        }

        // In state 9, each target gets one projectile at its position, carrying the actor's sound
        // index.
        if (actor.state == (875 ^ 866)) {
            if (frameTargets.size() > 0) {
                for(int i = 0; i < frameTargets.size(); ++i) {
                    BaseSprite target = (BaseSprite)frameTargets.elementAt(i);
                    HomingProjectile projectile = new HomingProjectile(target.idX, target.idY, actor.soundIndex);
                    EffectList.backEffects.addElement(projectile);
                }
            } else {
                HomingProjectile projectile = new HomingProjectile(actor.parent.idX, actor.parent.idY, actor.soundIndex);
                EffectList.backEffects.addElement(projectile);
            }
        }

        actor.state += 636 - 635;
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other code.
     */
    private static int actorCodeFor(int code) {
        switch (code) {
        case 1: return 985 - 984;
        case 2: return 472 ^ 474;
        case 3: return 816 ^ 819;
        case 4: return 181 ^ 177;
        case 5: return 970 - 965;
        default:
          return 757 ^ 757;
        }
    }
}
