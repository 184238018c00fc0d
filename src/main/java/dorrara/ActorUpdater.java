/*
 * Steps an actor's animation once per call. After the parent reset, an actor with a nonzero cycle
 * gets a frame and a timer chosen by its state band. At one state it also spawns an effect, and
 * then its state is advanced. The map-monster update hook does nothing.
 */
package dorrara;

public final class ActorUpdater extends SpriteTables {

    public final void onUpdate(MapMonster actor)
    {
    }

    /* Advances the actor's action animation by one frame, picks the matching
       pose and spawns the effect on frame 3. */
    public final void resetCharacterState(Actor actor)
    {
        super.resetCharacterState(actor);
        // A zero cycle ends the call right after the parent reset, so its state does not advance.
        if (actor.cycle == 0)
            return;

        // State 18 closes the sequence by clearing cycle, state and timer, and the increment below
        // then leaves state at 1. Lower bands get shorter timers: states 6 to 17 use timer 7, and
        // states below 2 use timer 4.
        if (actor.state == 18)
        {
            actor.cycle = (byte)0;
            actor.state = 0;
            actor.timer = 0;
        }
        else if (actor.state >= 6 && actor.state < 18)
        {
            actor.frame = 5;
            actor.timer = 7;
        }
        else if (actor.state == 5 || actor.state == 4)
        {
            actor.frame = 5;
            actor.timer = 6;
        }
        else if (actor.state == 3 || actor.state == 2)
        {
            actor.frame = (byte)4;
            actor.timer = 5;
        }
        else
        {
            actor.frame = 4;
            actor.timer = 4;
        }

        if (actor.state == 3)
        {
            Fighter effectId = actor.parent;
            // The spawn point is the actor's position shifted by the per-direction entries of the
            // two inherited offset tables.
            int spawnX = actor.idX + offsetX6[actor.direction];
            int spawnY = actor.idY + offsetX7[actor.direction];
            Camera.spawnEffect(0, actor, effectId, spawnX, spawnY, actor.damage, actor.soundIndex);
        }
        actor.state += 1;
    }

	/**
	 * Returns its argument for 1 through 5 and 0 for anything else, so 7 gives 0.
	 */
	private static int lookupDelta(int a) {
		switch (a) {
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
