/*
 * An action that applies its target at the grid position x, y. An Item target goes straight to
 * Board.placeItem together with Board.owner. Any other target is matched by iconId against
 * WalkingSprite.tiles, and the index it finds is turned into a tile for Board.showMessage.
 */
package dorrara;

public final class ApplyTask implements Action {
   private Board owner;
   private final Object target;
   private final int x;
   private final int y;

   public ApplyTask(Board gc, Object item, int x, int y) {
      this.owner = gc;
      this.target = item;
      this.x = x;
      this.y = y;
   }

   public final void execute() {
      // Targets that are not an Item must be an ItemInfo, because the loop below casts them
      // without a check.
      if(this.target instanceof Item) {
         Board.placeItem(this.owner, (Item)this.target, Board.owner, this.x, this.y);
         return;
      }

      // 效果: 通过物品ID在列表中查找对应位置
      int length = WalkingSprite.tiles.length;
      // Only the first tile whose iconId matches is used; with no match, execute does nothing.
      for(int i = 0; i < length; ++i) {
         if(WalkingSprite.tiles[i].iconId == ((ItemInfo)this.target).iconId) {
            Board.showMessage(this.owner, Board.lookupTile(this.owner, i), this.x, this.y);
            return;
         }
      }

   }

   private static int lookupValue(int key) {
      switch(key) {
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
