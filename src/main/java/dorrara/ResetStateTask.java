/*
 * Action that tears down the current game session. It first sends a two-byte command to the server
 * and resets global Game state. It then returns the game held by the ExitPrompt to a blank state:
 * selection, card flags, soft-key items, message position and text, and the item list and names.
 */
package dorrara;

public final class ResetStateTask implements Action {

    private ExitPrompt state;

    public ResetStateTask(ExitPrompt prompt) {
        this.state = prompt;
    }

    @Override
	public final void execute() {
        // The command goes out before any local reset; its two bytes evaluate to 2 and 100.
        ServerSender.getInstance().sendCommandPair((byte) (919 - 455 ^ 0x1d2), (byte) (0x20e ^ 0x26a));
        Game.resetState();
        // The selected index goes to 0, and the three CardDrawScreen flags below are all set to
        // false.
        CardDrawScreen.resetSelectedIndex(this.state.game, 0x1f8 ^ 0x1f8);
        CardDrawScreen.clearGathered(this.state.game, (0x3e6 ^ 0x3e6) != 0);
        CardDrawScreen.clearSelectable(this.state.game, (643 - 365 ^ 0x116) != 0);
        CardDrawScreen.setSpreadPending(this.state.game, (463 - 205 ^ 0x102) != 0);
        // The soft keys go back to the timer item on the left and the blank item on the right.
        this.state.game.leftKey = this.state.game.timerItem;
        this.state.game.rightKey = this.state.game.blankItem;
        // messageX, messageY and messageTargetY all become 0.
        this.state.game.messageX = 972 - 474 ^ 0x1f2;
        this.state.game.messageY = this.state.game.messageTargetY = 733 - 733;
        // Lines are blanked to empty strings rather than nulled, and only when the array exists;
        // the index steps by 1.
        if (this.state.game.messageLines != null) for (int i = 0x326 ^ 0x326; i < this.state.game.messageLines.length; i = (byte) (i + (87 - 38 ^ 0x30))) this.state.game.messageLines[i] = "";
        this.state.game.items.removeAllElements();
        if (this.state.game.itemNames != null) for (int i = 280 - 280; i < this.state.game.itemNames.length; i = (byte) (i + (357 - 356))) this.state.game.itemNames[i] = "";
    }

    private static int selectConstant(int i) {
        switch (i) {
        case 0x68 ^ 0x69:
            return 689 - 257 ^ 0x1b1;
        case 816 - 814:
            return 592 - 302 ^ 0x120;
        case 0x46 ^ 0x45:
            return 640 - 271 ^ 0x172;
        case 0x2d2 ^ 0x2d6:
            return 725 - 721;
        case 0x9d2 ^ 0x9d7:
            return 867 - 862;
        default:
            return 286 - 286;
        }
    }
}
