/*
 * Hook that spawns effect 7 from a monster toward every Fighter in a stored member list, once per
 * pass of the monster's timer2 through 3. The list is swapped out as a whole by onListUpdate. An
 * instance built with fullScreen set never spawns, but it still advances the timer.
 */
package dorrara;

import java.util.Vector;

public final class AreaEffect extends SpriteTables {
    private Vector members;
    private boolean fullScreen;

    public AreaEffect(final boolean fullScreen) {
        // Starts with an empty Vector, so an onUpdate that runs before any onListUpdate loops zero
        // times.
        this.members = new Vector();
        this.fullScreen = fullScreen;
    }

    @Override
    public final void onListUpdate(final Vector members) {
        // Keeps the caller's Vector itself, not a copy, so later changes the caller makes to that
        // list show up in the next spawn loop.
        this.members = members;
    }

    @Override
    public final void resetCharacterState(final Actor actor) {
    }

    @Override
    public final void onUpdate(final MapMonster monster) {
        // The check comes before the increment below. The call that sees timer2 == 3 spawns, and
        // leaves timer2 at 4 for the next call.
        if (monster.timer2 == 3 && !this.fullScreen) {
            for (int i = 0; i < this.members.size(); ++i) {
                final Fighter actor2 = (Fighter) this.members.elementAt(i);
                // The effect starts at the monster's idX/idY shifted by per-direction offsets. For
                // example, direction 2 adds offsetX6[2] and offsetX7[2]. Each fighter's own
                // hitValue is passed along.
                Camera.spawnEffect(7, monster, actor2, monster.idX + SpriteTables.offsetX6[monster.direction], monster.idY + SpriteTables.offsetX7[monster.direction], actor2.hitValue, (byte) 0);
            }
        }
        ++monster.timer2;
    }

    private static int mapIndexToRadius(final int n) {
        switch (n) {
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
