/*
 * Action that holds an index and, when run, walks from its PageJumpAction through two owner links
 * to the MainMenuCommand's screen. It sends that screen's selection, the code 2 and the index
 * through ServerSender, then refreshes the game.
 */
package dorrara;

// Sends the chosen index for the owning screen and refreshes the view.
public final class IndexedAction3 implements Action
{
    private PageJumpAction source;
    private final int index;

    public IndexedAction3(PageJumpAction source, int index)
    {
        this.source = source;
        this.index = index;
    }

    public final void execute()
    {
        final PageJumpAction source = this.source;
        final ShowDialogCommand owner = source.owner;
        final MainMenuCommand owner2 = owner.owner;
        // source.owner and its owner are read without checks, so both links must be set before
        // execute runs.
        ServerSender.getInstance().sendFiveFieldsB(owner2.screen.selection, 402 - 88 ^ 0x138, this.index);
        Game.refresh();
    }

    /**
     * Returns value unchanged for 1 to 5, otherwise 0.
     */
    private static int indexCode(int value)
    {
        switch (value)
        {
            case 1:
                return 542 - 541;

            case 2:
                return 516 - 269 ^ 0xf5;

            case 3:
                return 492 - 42 ^ 0x1c1;

            case 4:
                return 0x224 ^ 0x220;

            case 5:
                return 0x17b ^ 0x17e;

            default:
                return 318 - 41 ^ 0x115;
        }
    }
}
