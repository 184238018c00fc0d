/*
 * Sends the value 6 through the shared ServerSender and then closes the current dialog; the send
 * happens before the close.
 */
package dorrara;

public final class MenuCommitAction implements Action
{
	@Override
	public final void execute() {
		ServerSender.getInstance().sendIntByte(6);
		Game.closeDialog();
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
