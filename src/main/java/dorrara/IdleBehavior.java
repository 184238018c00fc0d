/*
 * Runs the base reset, then, unless the actor's state is 0, draws effects and advances the actor's
 * timer by one.
 */
package dorrara;

public final class IdleBehavior extends SpriteTables {

	public final void resetCharacterState(Actor character) {
		super.resetCharacterState(character);
		// State 0 skips both the effect drawing and the timer step.
		if (character.state == 0) return;

		drawEffects(character, false, 1, 0);
		character.timer++;
	}

	// Returns 1 to 5 unchanged and 0 for any other value.
	private static int validCode(int value) {
		switch (value) {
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
