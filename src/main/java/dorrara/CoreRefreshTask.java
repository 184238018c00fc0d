package dorrara;

public final class CoreRefreshTask
  implements Action
{
  private PurchaseAction2 core;

  public CoreRefreshTask(PurchaseAction2 purchase)
  {
    this.core = purchase;
  }

  public final void execute() {
    // The gold is taken locally, before the send and whatever its result.
    this.core.player.target.hero.gold -= this.core.player.target.hero.priceOf(0);
    ServerSender.getInstance().sendByteT(1);

    Game.closeMenu();
  }

  private static int mapIndex(int i) {
    switch (i) {
    case 1: return 1;
    case 2: return 2;
    case 3: return 3;
    case 4: return 4;
    case 5: return 5;
    }return 0;
  }
}
