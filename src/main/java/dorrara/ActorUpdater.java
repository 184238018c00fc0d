package dorrara;

public final class ActorUpdater extends SpriteTables {

    public final void onUpdate(Monster2 actor)
    {
    }

    /* Advances the actor's action animation by one frame, picks the matching
       pose and spawns the effect on frame 3. */
    public final void resetCharacterState(Actor actor)
    {
        super.resetCharacterState(actor);
        if (actor.actionState == 0)
            return;

        if (actor.actionFrame == 18)
        {
            actor.actionState = (byte)0;
            actor.actionFrame = 0;
            actor.poseFrame = 0;
        }
        else if (actor.actionFrame >= 6 && actor.actionFrame < 18)
        {
            actor.pose = 5;
            actor.poseFrame = 7;
        }
        else if (actor.actionFrame == 5 || actor.actionFrame == 4)
        {
            actor.pose = 5;
            actor.poseFrame = 6;
        }
        else if (actor.actionFrame == 3 || actor.actionFrame == 2)
        {
            actor.pose = (byte)4;
            actor.poseFrame = 5;
        }
        else
        {
            actor.pose = 4;
            actor.poseFrame = 4;
        }

        if (actor.actionFrame == 3)
        {
            int effectId = actor.effectId;
            int spawnX = actor.idX + offsetX2[actor.direction];
            int spawnY = actor.idY + offsetX1[actor.direction];
            SpawnExplosionTask.spawn(0, actor, effectId, spawnX, spawnY, actor.effectPower, actor.effectLevel);
        }
        actor.actionFrame += 1;
    }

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
