package dorrara;

public final class ResetStateTask implements Action {

    private ExitPrompt state;

    public ResetStateTask(ExitPrompt prompt) {
        this.state = prompt;
    }

    @Override
	public final void execute() {
        Game.scene.service.sendCommand((byte) (919 - 455 ^ 0x1d2), (byte) (0x20e ^ 0x26a));
        Game.reset();
        MenuScreen3.clearSelected(this.state.game, 0x1f8 ^ 0x1f8);
        MenuScreen3.setFlipped(this.state.game, (0x3e6 ^ 0x3e6) != 0);
        MenuScreen3.setActive(this.state.game, (643 - 365 ^ 0x116) != 0);
        MenuScreen3.setPending(this.state.game, (463 - 205 ^ 0x102) != 0);
        this.state.game.currentX = this.state.game.startX;
        this.state.game.currentY = this.state.game.startY;
        this.state.game.textX = 972 - 474 ^ 0x1f2;
        this.state.game.textY = this.state.game.baseY = 733 - 733;
        if (this.state.game.texts != null) for (int i = 0x326 ^ 0x326; i < this.state.game.texts.length; i = (byte) (i + (87 - 38 ^ 0x30))) this.state.game.texts[i] = "";
        this.state.game.items.removeAllElements();
        if (this.state.game.labels != null) for (int i = 280 - 280; i < this.state.game.labels.length; i = (byte) (i + (357 - 356))) this.state.game.labels[i] = "";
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
