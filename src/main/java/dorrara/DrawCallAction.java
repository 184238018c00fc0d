/*
 * Deferred draw call that replays the camera, x value and byte array given at construction
 * whenever it is executed.
 */
package dorrara;

public final class DrawCallAction implements Action
{
	private Camera target;
	private final int argX;
	private final byte[] argData;
	
	public DrawCallAction(final Camera target, final int argX, final byte[] argData) {
		this.target = target;
		this.argX = argX;
		this.argData = argData;
	}
	
	@Override
	public final void execute() {
		// argData needs at least two entries; the last byte goes before the second-to-last, so for
		// {.., 7, 9} drawAt receives 9 and then 7.
		this.target.drawAt(this.argX, this.argData[this.argData.length - 1], this.argData[this.argData.length - 2]);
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
