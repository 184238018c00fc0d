/*
 * Turns pointer drags inside a touch rectangle into a scroll position along one axis, with tap or
 * hold selection of a cell, fling inertia and eased catch-up. configure sets the rectangle, cell
 * size, axis and columns and works out the limit. step runs each frame on Game's pointer fields
 * and reports a FlagHolder. animate runs each frame to apply inertia and ease the drawn target
 * toward the offset. clipTo prepares a Graphics with the drawn position. Only the target may
 * overshoot the limits, and only during a drag.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

// 效果: 拖动滚动视图（支持水平/垂直两种模式，带惯性滚动和平滑回弹）
public final class Scroller {
   public int offsetX; // 水平滚动位置（拖动/惯性直接修改）
   public int targetX; // 水平方向当前显示位置（逐帧逼近 offsetX）
   public int maxX; // 水平最大滚动范围
   private int offsetY; // 垂直滚动位置（拖动/惯性直接修改）
   private int targetY; // 垂直方向当前显示位置（逐帧逼近 offsetY）
   private int maxY; // 垂直最大滚动范围
   private int anchorY; // top of the touch area
   private int anchorX; // left of the touch area
   public boolean animating; // 是否正在拖动中
   private boolean locked; // 按下时仍在惯性滚动，本次拖动不触发选中
   private int viewHeight; // 触控区域参数3
   private int viewWidth; // 触控区域参数4
   private int selectedIndex; // 当前选中的格子索引（-1表示无）
   private boolean horizontal = true; // 滚动方向: true=水平, false=垂直
   /**
    * history[0] is the newest sample; each step shifts the older samples toward index 2.
    */
   private int[] history = new int[3]; // 最近3帧的指针位置历史（用于速度检测）
   /**
    * After it is set to -1000, the hold test, which needs it equal to the pointer, stops firing
    * again during the same press.
    */
   private int lastTarget; // 按下时的指针位置（-1000表示已处理）
   private int timer; // 拖动计时器
   private int stepY; // 垂直回弹本帧增量
   private int stepX; // 水平回弹本帧增量
   /**
    * Stored as 100 times pixels per frame, so a fling value of 1000 moves 10 pixels per frame.
    */
   private int velocity; // 惯性滚动速度
   /**
    * Used as a divisor when a cell is selected, so configure must give it a nonzero size before
    * any tap or hold.
    */
   public int scale; // 格子尺寸（像素）
   /**
    * Holds sixteenths of a pixel carried between animate frames; the mask keeps it in 0..15.
    */
   private int accelY; // 垂直回弹累积量
   private int accelX; // 水平回弹累积量
   private int columns; // 网格列数
   public boolean finished; // 触控区域内曾被按住

   /**
    * Zeroes the positions, easing remainders, limits and touch size. It leaves velocity, anchors,
    * scale, axis and drag state as they are.
    */
   public final void reset() {
      this.offsetY = 0;
      this.offsetX = 0;
      this.targetY = 0;
      this.targetX = 0;
      this.stepY = 0;
      this.stepX = 0;
      this.accelY = 0;
      this.accelX = 0;
      this.maxY = 0;
      this.maxX = 0;
      this.viewHeight = 0;
      this.viewWidth = 0;
   }

   // 效果: 设置裁剪区域（高度减1），并按当前显示位置平移坐标
   public final void clipTo(Graphics g, int x, int y, int w, int h) {
      g.setClip(x, y, w, h - 1);
      // Translating by the negated current translation brings the origin back to 0,0, so the
      // scroll shift does not add to earlier translations.
      int x1 = -g.getTranslateX();
      int y1 = -g.getTranslateY();
      g.translate(x1, y1);
      // Uses the drawn positions rather than the offsets, so the drawing follows the eased and
      // overshooting value.
      g.translate(-this.targetY, -this.targetX);
   }

   // 效果: 每帧处理拖动输入，返回选中索引、点击和拖动状态
   public final FlagHolder step() {
      // The horizontal branch tracks pointerX and the vertical branch tracks pointerY; apart from
      // the grid selection, the two mirror each other.
      if(this.horizontal) {
         int anchorY = this.anchorY;
         int anchorX = this.anchorX;
         int viewHeight = this.viewHeight;
         int viewWidth = this.viewWidth;
         if(Game.pointerPressed) {
            // 效果: 指针在触控区域内按下时，初始化拖动历史和选中状态
            if(!this.animating && Game.hitTest(anchorX, anchorY, viewWidth, viewHeight)) {
               for(int n = 0; n < this.history.length; ++n) {
                  this.history[n] = Game.pointerX;
               }

               this.lastTarget = Game.pointerX;
               this.animating = true;
               this.selectedIndex = -1;
               // A press that lands while inertia is still running only stops it; locked then
               // blocks the tap and hold selection for that press.
               this.locked = this.velocity != 0;
               this.velocity = 0;
            } else if(this.animating) {
               ++this.timer;
               // 效果: 按住不动超过5帧时选中指针下的格子
               if(this.timer > 5 && this.lastTarget == Game.pointerX && !this.locked) {
                  this.lastTarget = -1000;
                  if(this.columns > 1) {
                     // In grid mode, row comes from the scrolled x and col from the scrolled y.
                     // With scale 20, columns 3, offsetX 40, pointer 30 right of anchorX and 10
                     // below anchorY, and offsetY 0, row is 3, col is 0 and the index is 9.
                     int row = (this.offsetX + Game.pointerX - anchorX) / this.scale;
                     int col = (this.offsetY + Game.pointerY - anchorY) / this.scale;
                     this.selectedIndex = row * this.columns + col;
                  } else {
                     this.selectedIndex = (this.offsetX + Game.pointerX - anchorX) / this.scale;
                  }
               }

               int delta;
               // Any movement since the previous sample cancels a hold selection made during the
               // drag.
               if((delta = Game.pointerX - this.history[0]) != 0 && this.selectedIndex != -1) {
                  this.selectedIndex = -1;
               }

               for(int n = this.history.length - 1; n > 0; --n) {
                  this.history[n] = this.history[n - 1];
               }

               this.history[0] = Game.pointerX;
               // The offset follows the finger but is clamped to 0..maxX. targetX below may
               // overshoot, and animate later eases it back to the clamped offset.
               this.offsetX -= delta;
               if(this.offsetX < 0) {
                  this.offsetX = 0;
               }

               if(this.offsetX > this.maxX) {
                  this.offsetX = this.maxX;
               }

               // 效果: 显示位置超出边界时拖动量减半
               if(this.targetX < 0 || this.targetX > this.maxX) {
                  delta /= 2;
               }

               this.targetX -= delta;
            }
         }

         int clicked = 0;
         // Ends the drag and clears pointerPressed, so the same event is not handled as a release
         // again.
         if(Game.pointerPressed && this.animating) {
            int moved = Game.pointerX - this.history[0];
            Game.pointerPressed = false;
            // A release within 20 pixels of both the last sample and the press point counts as a
            // tap. The offset takes the drawn value and the cell under the pointer is selected.
            if(Math.abs(moved) < 20 && Math.abs(Game.pointerX - this.lastTarget) < 20 && !this.locked) {
               this.velocity = 0;
               this.offsetX = this.targetX;
               this.lastTarget = -1000;
               if(this.columns > 1) {
                  int row = (this.offsetX + Game.pointerX - anchorX) / this.scale;
                  int col = (this.offsetY + Game.pointerY - anchorY) / this.scale;
                  this.selectedIndex = row * this.columns + col;
               } else {
                  this.selectedIndex = (this.offsetX + Game.pointerX - anchorX) / this.scale;
               }

               this.timer = 0;
               clicked = 1;
            } else if(this.selectedIndex != -1 && this.timer > 5) {
               this.timer = 0;
               clicked = 1;
            } else if(this.selectedIndex == -1 && !this.locked) {
               // A release past a limit leaves the offset at that limit, and animate eases the
               // overshooting target back to it.
               if(this.targetX < 0) {
                  this.offsetX = 0;
               } else if(this.targetX > this.maxX) {
                  this.offsetX = this.maxX;
               } else {
                  // 效果: 根据最近几帧的移动量决定惯性速度
                  int swipe;
                  int speed;
                  // The sum telescopes to pointerX minus history[2], the movement over the last
                  // samples. More than 10 pixels either way gives a fixed speed of 10, so a fling
                  // is all or nothing.
                  if((swipe = Game.pointerX - this.history[0]
                        + (this.history[0] - this.history[1])
                        + (this.history[1] - this.history[2])) > 10) {
                     speed = 10;
                  } else if(swipe < -10) {
                     speed = -10;
                  } else {
                     speed = 0;
                  }

                  // The sign is opposite to the finger motion, to match offsetX -= delta during
                  // the drag; a speed of 10 becomes -1000.
                  this.velocity = -speed * 100;
               }
            }

            this.animating = false;
            this.timer = 0;
            Game.pointerPressed = false;
         }

         // mode holds the selected index or -1, visible is true only on the frame that reports a
         // click, and enabled tells whether a drag is still going on.
         FlagHolder holder = new FlagHolder();
         holder.mode = this.selectedIndex;
         holder.visible = clicked != 0;
         holder.enabled = this.animating;
         return holder;
      }

      // The vertical branch has no grid mode: both of its selection sites divide offsetY plus the
      // pointer's distance below anchorY by scale.
      int anchorY = this.anchorY;
      int anchorX = this.anchorX;
      int viewHeight = this.viewHeight;
      int viewWidth = this.viewWidth;
      if(Game.pointerPressed) {
         if(!this.animating && Game.hitTest(anchorX, anchorY, viewWidth, viewHeight)) {
            for(int n = 0; n < this.history.length; ++n) {
               this.history[n] = Game.pointerY;
            }

            this.lastTarget = Game.pointerY;
            this.animating = true;
            this.selectedIndex = -1;
            this.locked = this.velocity != 0;
            this.velocity = 0;
         } else if(this.animating) {
            ++this.timer;
            if(this.timer > 5 && this.lastTarget == Game.pointerY && !this.locked) {
               this.lastTarget = -1000;
               this.selectedIndex = (this.offsetY + Game.pointerY - anchorY) / this.scale;
            }

            int delta;
            if((delta = Game.pointerY - this.history[0]) != 0 && this.selectedIndex != -1) {
               this.selectedIndex = -1;
            }

            for(int n = this.history.length - 1; n > 0; --n) {
               this.history[n] = this.history[n - 1];
            }

            this.history[0] = Game.pointerY;
            this.offsetY -= delta;
            if(this.offsetY < 0) {
               this.offsetY = 0;
            }

            if(this.offsetY > this.maxY) {
               this.offsetY = this.maxY;
            }

            if(this.targetY < 0 || this.targetY > this.maxY) {
               delta /= 2;
            }

            this.targetY -= delta;
         }
      }

      int clicked = 0;
      if(Game.pointerPressed && this.animating) {
         int moved = Game.pointerY - this.history[0];
         Game.pointerPressed = false;
         if(Math.abs(moved) < 20 && Math.abs(Game.pointerY - this.lastTarget) < 20 && !this.locked) {
            this.velocity = 0;
            this.offsetY = this.targetY;
            this.lastTarget = -1000;
            this.selectedIndex = (this.offsetY + Game.pointerY - anchorY) / this.scale;
            this.timer = 0;
            clicked = 1;
         } else if(this.selectedIndex != -1 && this.timer > 5) {
            this.timer = 0;
            clicked = 1;
         } else if(this.selectedIndex == -1 && !this.locked) {
            if(this.targetY < 0) {
               this.offsetY = 0;
            } else if(this.targetY > this.maxY) {
               this.offsetY = this.maxY;
            } else {
               int swipe;
               int speed;
               // Uses the same fling test over the recent samples as the horizontal branch, this
               // time on pointerY.
               if((swipe = Game.pointerY - this.history[0] + (this.history[0] - this.history[1])
                     + (this.history[1] - this.history[2])) > 10) {
                  speed = 10;
               } else if(swipe < -10) {
                  speed = -10;
               } else {
                  speed = 0;
               }

               this.velocity = -speed * 100;
            }
         }

         this.animating = false;
         this.timer = 0;
         Game.pointerPressed = false;
      }

      FlagHolder holder = new FlagHolder();
      holder.mode = this.selectedIndex;
      holder.visible = clicked != 0;
      holder.enabled = this.animating;
      return holder;
   }

   // 效果: 执行惯性滚动和回弹动画，松手后显示位置逐帧逼近滚动位置
   public final void animate() {
      // 效果: 在触控区域内按住时做标记
      if(Game.hitTest(this.anchorX, this.anchorY, this.viewWidth, this.viewHeight) && Game.pointerDown && !this.finished) {
         // finished is set only here and is never cleared within this class.
         this.finished = true;
      }

      // 效果: 惯性滚动（每帧移动 速度/100，速度按 9/10 衰减，低于阈值归零）
      if(this.velocity != 0 && !this.animating) {
         if(this.horizontal) {
            // Hitting a limit clamps the offset but leaves targetX alone, so the easing below
            // brings it to the limit. Inside the limits, the target moves with the offset at once.
            this.offsetX += this.velocity / 100;
            if(this.offsetX < 0) {
               this.offsetX = 0;
            } else if(this.offsetX > this.maxX) {
               this.offsetX = this.maxX;
            } else {
               this.targetX = this.offsetX;
            }
         } else {
            this.offsetY += this.velocity / 100;
            if(this.offsetY < 0) {
               this.offsetY = 0;
            } else if(this.offsetY > this.maxY) {
               this.offsetY = this.maxY;
            } else {
               this.targetY = this.offsetY;
            }
         }

         // Java division truncates toward zero, so both signs decay alike: 1000 becomes 900, 810,
         // 729 and so on, and reaches 94 after 22 frames, when it is zeroed.
         this.velocity = this.velocity * 9 / 10;
         if(this.velocity < 100 && this.velocity > -100) {
            this.velocity = 0;
         }
      }

      if(this.targetY != this.offsetY && !this.animating) {
         // Subtraction binds tighter than the shift, so the gap itself is multiplied by 4. Adding
         // it to a sixteenths accumulator moves the target about a quarter of the gap per frame,
         // and the low 4 bits carry the fraction. With a gap of 40: stepY is 160, the move is 10,
         // accelY is 0, and a gap of 30 is left.
         this.stepY = this.offsetY - this.targetY << 2;
         this.accelY += this.stepY;
         this.targetY += this.accelY >> 4;
         this.accelY &= 15;
      }

      // Uses the same quarter-gap easing for the horizontal pair; both blocks are skipped during a
      // drag, so only the drag moves the targets then.
      if(this.targetX != this.offsetX && !this.animating) {
         this.stepX = this.offsetX - this.targetX << 2;
         this.accelX += this.stepX;
         this.targetX += this.accelX >> 4;
         this.accelX &= 15;
      }

   }

   /**
    * Sets only the chosen axis's limit, to count*size minus the visible length and floored at 0:
    * 10 cells of 24 in a 200-wide horizontal view give a maxX of 40. The other limit keeps its
    * earlier value, and the offsets are not clamped again here.
    */
   public final void configure(int count, int size, int anchorY, int anchorX, int viewHeight, int viewWidth, boolean horizontal, int columns) {
      this.anchorY = anchorY;
      this.anchorX = anchorX;
      this.scale = size;
      this.viewHeight = viewHeight;
      this.viewWidth = viewWidth;
      this.horizontal = horizontal;
      this.columns = columns;
      if(horizontal) {
         this.maxX = count * size - viewWidth;
      } else {
         this.maxY = count * size - viewHeight;
      }

      if(this.maxX < 0) {
         this.maxX = 0;
      }

      if(this.maxY < 0) {
         this.maxY = 0;
      }

   }

   // 效果: 滚动到指定位置并使其居中于视口
   public final void scrollTo(int pos) {
      if(this.horizontal) {
         // Subtracting half the spare space centres the cell that starts at pos. With pos 120,
         // viewWidth 200 and scale 24 this gives 32 before clamping. Only the offset moves, and
         // velocity is not cleared, so animate eases toward it while any inertia keeps running.
         this.offsetX = pos - (this.viewWidth - this.scale) / 2;
         if(this.offsetX < 0) {
            this.offsetX = 0;
         }

         if(this.offsetX > this.maxX) {
            this.offsetX = this.maxX;
         }
      } else {
         this.offsetY = pos - (this.viewHeight - this.scale) / 2;
         if(this.offsetY < 0) {
            this.offsetY = 0;
         }

         if(this.offsetY > this.maxY) {
            this.offsetY = this.maxY;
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
