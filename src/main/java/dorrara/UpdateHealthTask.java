/*
 * Action that reports the owner's hero hit points to the server as a single int.
 */
package dorrara;

public final class UpdateHealthTask implements Action {

    private Camera owner;

    public UpdateHealthTask(Camera owner) {
        this.owner = owner;
    }

    @Override
	public final void execute() {
        // hp is cast to int before the send, so only its int conversion reaches sendIntValue.
        ServerSender.getInstance().sendIntValue((int) this.owner.hero.hp);
    }

    private static int selectConstant(int i) {
        switch (i) {
        case 352 - 351:
            return 351 - 350;
        case 803 - 801:
            return 439 - 62 ^ 0x17b;
        case 3:
            return 0x36f ^ 0x36c;
        case 4:
            return 217 - 15 ^ 0xce;
        case 5:
            return 366 - 261 ^ 0x6c;
        default:
            return 0xb9 ^ 0xb9;
        }
    }
}
