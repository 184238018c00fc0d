/*
 * Plays an EffectSheet animation once, looked up by frameId through Monster.find. update advances
 * one frame per tick and removes the sprite from Game.world.effects once the frames run out or the
 * sheet is gone. paint, when mirror is 0, first moves the sprite onto the sprite whose id is
 * layer, plus the offsets, and then draws each tile of the current frame.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class AttachedEffectSprite extends BaseSprite {
   public byte mirror;                                  // 为0时跟随目标精灵
   public short frameId;                                // 特效帧ID
   public short layer;                                  // 跟随的目标精灵ID
   public short offsetY;                                // 相对目标偏移Y
   public short offsetX;                                // 相对目标偏移X
   private byte frameIndex;

   public AttachedEffectSprite() {
      this.offsetY = this.offsetX = 0;
      this.objectType = (byte)100;
      this.frameIndex = 0;
   }

   // 效果: 推进一帧，播放完毕或找不到特效时移除自身
   public final void update() {
      EffectSheet frame;
      // With pixelData of length 3, the third update takes frameIndex to 3 and removes the sprite,
      // so frames 0, 1 and 2 are each shown.
      if((frame = Monster.find(this.frameId)) != null) {
         ++this.frameIndex;
         if(this.frameIndex < frame.pixelData.length) {
            return;
         }
      }

      this.removeSelf();
   }

   public final void paint(Graphics g) {
      EffectSheet sheet;
      if((sheet = Monster.find(this.frameId)) != null) {
         BaseSprite so;
         // If the followed sprite is not found, the effect keeps its last position.
         if(this.mirror == 0 && (so = Game.world.findSprite(this.layer)) != null) {
            this.idX = (short)(so.idX + this.offsetX);
            this.idY = (short)(so.idY + this.offsetY);
         }

         // pixelData maps the play position to an entry of frames, so one frame can be shown
         // several times.
         ByteTables bt = sheet.frames[sheet.pixelData[this.frameIndex]];

         for(int n = 0; n < bt.tableA.length; ++n) {
            byte tileId = bt.tableC[n];
            TileAttributes tile = null;

            // 效果: 按ID查找当前帧要绘制的图块
            for(int k = 0; k < sheet.tiles.length; ++k) {
               // A tile is matched on srcX against the frame's tableC id. Its srcY, duration,
               // offsetX and offsetY then serve as drawRegion's source x, source y, width and
               // height.
               if(sheet.tiles[k].srcX == tileId) {
                  tile = sheet.tiles[k];
                  break;
               }
            }

            // Each piece is placed at the sprite position plus tableA and tableB, anchored at its
            // top-left corner.
            g.drawRegion(sheet.image, tile.srcY, tile.duration, tile.offsetX, tile.offsetY, Sprite.TRANS_NONE, this.idX + bt.tableA[n], this.idY + bt.tableB[n], 0);
         }
      }
   }

   // 效果: 销毁自身（从场景特效列表中移除）
   private void removeSelf() {
      Game.world.effects.removeElement(this);
   }

   /**
    * Does nothing, so outside moves leave the effect where it is.
    */
   public final void moveBy(short dx, short dy) {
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
