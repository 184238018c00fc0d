/*
 * Draws one inventory cell: a background square unless the cell is selected, the item's sprite, an
 * optional animated bar and the stack size. paint only draws when the item's typeId resolves
 * through GameResources.findEntityByKey, and it advances an animation counter stored on the shared
 * ItemData.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class CounterDrawable extends MenuItem {
   private Board board;
   private final ItemStack item;
   /**
    * Position of this cell in the full list, not the number drawn; paint compares it with
    * board.selected.
    */
   private final int count;
   private final ItemData state;

   public CounterDrawable(Board board, String text, Action action, ItemStack item, int count, ItemData state) {
      super(text, action);
      this.board = board;
      this.item = item;
      this.count = count;
      this.state = state;
   }

   public final void paint(Graphics graphics, int x, int y) {
      // When Board.order for the current tab is 0, count is shifted by page * 42 to give the
      // position on the shown page. For example, count 50 on page 1 gives 50 - 42 = 8, which is
      // then compared with board.selected.
      if(GameResources.findEntityByKey(this.item.typeId) != null) {
         // Highlight every cell except the selected one.
         if(this.count - (Board.order[Board.tab] == 0 ? this.board.page * 42 : 0) != this.board.selected) {
            graphics.setColor(0x320033);
            graphics.fillRect(x - 7, y - 7, 16, 16);
         }

         // The entity's weight field is passed as the sprite argument.
         GameResources.drawSpriteSimpleB(graphics, GameResources.findEntityByKey(this.item.typeId).weight, x, y);
         // A durability of -1 means no bar. Otherwise serial is read as the bar value and then
         // advances by 3, wrapping to 0 once past 68, so it cycles 0, 3, ..., 66. The counter
         // lives on the ItemData, so anything else holding that object sees it move.
         if(this.state.durability != -1) {
            GameResources.drawBar(graphics, x - 9, y - 9, 17, 17, this.state.serial, ItemData.hashTable[this.state.durability], 0xFC0511);
            this.state.serial += 3;
            if(this.state.serial > 68) {
               this.state.serial = 0;
            }
         }

         // Shows the stack size item.count, not this cell's position.
         BitmapFont.fontArrayI[3].drawString(graphics, new StringBuffer(String.valueOf(this.item.count)).toString(), x + 8, y + 1, 1);
      }
   }

   private static int indexToCode(int index) {
      switch(index) {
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
