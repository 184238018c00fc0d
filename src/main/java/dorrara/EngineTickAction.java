/*
 * Removes one character from the owning CharacterCreateScreen's panel each time it runs; the
 * screen is held from construction.
 */
package dorrara;

public final class EngineTickAction implements Action
{
	private CharacterCreateScreen owner;
	
	public EngineTickAction(final CharacterCreateScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public final void execute() {
		this.owner.panel.deleteChar();
	}
	
	private static int mapIndex(final int index) {
		switch (index) {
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
