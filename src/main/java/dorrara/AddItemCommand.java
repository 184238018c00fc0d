/*
 * Sends the item's type id, count and kind in one server message, then closes the current dialog;
 * the constructor ignores its task argument.
 */
package dorrara;

public final class AddItemCommand implements Action {
  private final ItemStack item;
  private final int count;
  private final byte kind;

  public AddItemCommand(PostCommandTask task, ItemStack item, int count, byte kind) {
    this.item = item;
    this.count = count;
    this.kind = kind;
  }

  public final void execute() {
    ServerSender.getInstance().sendShortIntByte(this.item.typeId, this.count, this.kind);
    Game.closeDialog();
  }

  /**
   * Returns 1 to 5 unchanged; any other code, such as 9, gives 0.
   */
  private static int selectAddCode(int code) {
    switch (code) {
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
