/*
 * After the parent's reset, sets each actor's frame and timer from its state, spawns flame effects
 * when the state is 9, and then moves the state one step on. The tiles that get flames come from
 * the last Vector passed to onListUpdate.
 */
package dorrara;

import java.util.Vector;

public final class TileSpawner extends SpriteTables {
    /**
     * Starts empty, so until onListUpdate runs, flames go on the actor's anchor.
     */
    private Vector items = new Vector();

    public final void onListUpdate(Vector items) {
        // Keeps the caller's Vector itself, so later changes made to it are seen here.
        this.items = items;
    }

    public final void resetCharacterState(Actor actor) {
        super.resetCharacterState(actor);
        // Actors with cycle 0 get only the parent's reset.
        if (actor.cycle == 0) {
            return;
        }
        // State 16 ends the run: cycle, state and timer go to 0, the increment below leaves state
        // at 1, and the next call returns early.
        if (actor.state == (707 - 475 ^ 0xf8)) {
            actor.cycle = (byte) (0x23c ^ 0x23c);
            actor.state = (short) (82 - 82);
            actor.timer = (short) (0x2f2 ^ 0x2f2);
        } else if (actor.state >= 928 - 914 && actor.state < 872 - 856) {
            // States 14 and 15 get frame 5 with timer 7; 12 and 13 get frame 5 with timer 6; 10
            // and 11 get frame 4 with timer 5; all other states get frame 4 with timer 4.
            actor.frame = (byte) (0x1c4 ^ 0x1c1);
            actor.timer = (short) (508 - 501);
        } else if (actor.state != (475 - 54 ^ 0x1a8) && actor.state != (0x25 ^ 0x29)) {
            if (actor.state != (707 - 440 ^ 0x100) && actor.state != (0x7d ^ 0x77)) {
                actor.frame = (byte) (0x34c ^ 0x348);
                actor.timer = (short) (481 - 477);
            } else {
                actor.frame = (byte) (782 - 358 ^ 0x1ac);
                actor.timer = (short) (292 - 118 ^ 0xab);
            }
        } else {
            actor.frame = (byte) (119 - 43 ^ 0x49);
            actor.timer = (short) (364 - 33 ^ 0x14d);
        }

        // Spawn flame effects on every listed tile, or on the actor's anchor if none are listed
        if (actor.state == (358 - 139 ^ 0xd2)) {
            // Runs only for state 9, which has just been given frame 4 and timer 4 above.
            if (this.items.size() > 0) {
                for (int i = 271 - 177 ^ 0x5e; i < this.items.size(); ++i) {
                    BaseSprite sprite;
                    FlameEffect effect = new FlameEffect((sprite = (BaseSprite) this.items.elementAt(i)).idX, sprite.idY);
                    EffectList.backEffects.addElement(effect);
                }
            } else {
                FlameEffect effect = new FlameEffect(actor.parent.idX, actor.parent.idY);
                EffectList.backEffects.addElement(effect);
            }
        }

        // Every call that gets past the cycle check adds 1 to state, so 9 becomes 10.
        actor.state += 671 - 324 ^ 0x15a;
    }

    public final void onUpdate(MapMonster monster) {
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other kind.
     */
    private static int spawnKind(int kind) {
        switch (kind) {
            case 1:
                return 0x353 ^ 0x352;

            case 2:
                return 222 - 220;

            case 3:
                return 0x1d8 ^ 0x1db;

            case 4:
                return 0x1e7 ^ 0x1e3;

            case 5:
                return 511 - 406 ^ 0x6c;

            default:
                return 0x324 ^ 0x324;
        }
    }
}
