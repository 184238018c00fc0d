/*
 * Animates a map monster with a timed attack and a burst of twinkle effects. setPath stores a
 * target list and enters state 3; in mode 0, update then steps timer2 through frameTable,
 * launching projectiles and back effects near the end and calling Game.world.spawnRipple on each
 * target on the last frame before returning to state 0. setVelocity enters state 5, where update
 * spawns up to 15 TwinkleSprite effects around the sprite, and an effect leaves the list once its
 * visible flag is set. paint draws the cached task sprites behind and in front of the current
 * frame, then the twinkles, then drawEffects.
 */
package dorrara;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EffectSprite2 extends MapMonster {
   private int mode;
   /**
    * One entry per attack tick, indexed by timer2; its length sets the attack timing: launch at
    * timer2 3, small back effects at 5 to 7, hit at 7, reset once timer2 reaches 8.
    */
   private byte[] frameTable = new byte[] {0, 0, 1, 1, 1, 1, 1, 1};
   private byte[] frameTable2 = new byte[] {0, 0, 0, 1, 1, 1};
   /**
    * TwinkleSprite instances spawned in state 5, updated and drawn each tick.
    */
   private Vector effects = new Vector<>();
   /**
    * Counts twinkles spawned in state 5 and stops spawning at 15.
    */
   private byte spawnCount;
   /**
    * setPath replaces this with the caller's Vector, so removeAllElements in state 0 also empties
    * that caller's list.
    */
   private Vector targets = new Vector<>();

   public EffectSprite2(int mode) {
      this.mode = mode;
      this.spawnCount = 0;
   }

   public final void paint(Graphics g) {
      if (!this.dead) {
         // Without a handler image, the body and task sprites are skipped, but the twinkles and
         // drawEffects still draw.
         if (GameResources.handlers[this.typeIndex] != null && GameResources.handlers[this.typeIndex].image != null) {
            if (this.tasks != null) {
               for (int index = 0; index < this.tasks.size(); index++) {
                  ((CachedSprite)this.tasks.elementAt(index)).paintCached(g, this.idX, this.idY);
               }
            }

            // Frames are stacked vertically: row frame * frameWidth, region width handler.frameY
            // and height frameWidth. With top-left anchoring, the offsets center the frame on idX
            // with its bottom at idY.
            g.drawRegion(
               GameResources.handlers[this.typeIndex].image,
               0,
               this.frame * GameResources.handlers[this.typeIndex].frameWidth,
               GameResources.handlers[this.typeIndex].frameY,
               GameResources.handlers[this.typeIndex].frameWidth,
               307 ^ 307,
               this.idX - GameResources.handlers[this.typeIndex].frameY / 2,
               this.idY - GameResources.handlers[this.typeIndex].frameWidth,
               131 ^ 131
            );
            if (this.pendingTasks != null) {
               for (int index = 0; index < this.pendingTasks.size(); index++) {
                  ((CachedSprite)this.pendingTasks.elementAt(index)).paintCached(g, this.idX, this.idY);
               }
            }
         }

         int count = this.effects.size();

         for (int index = 69 ^ 69; index < count; index++) {
            ((TwinkleSprite)this.effects.elementAt(index)).draw(g);
         }
      }

      // Runs even when the monster is dead.
      drawEffects(g);
   }

   public final void paintFrame(Graphics g, int x, int y) {
      try {
         if (GameResources.handlers[this.typeIndex] == null || GameResources.handlers[this.typeIndex].image == null) {
            return;
         }

         // The y argument is unused: the body is drawn at the top edge, and the icon's 16-pixel
         // column comes from animFrames[kindIndex] shifted left by 4. Any exception just leaves
         // the frame partly drawn.
         g.drawRegion(GameResources.handlers[this.typeIndex].image, 0, 0, GameResources.handlers[this.typeIndex].frameY, 40, 431 ^ 431, x - GameResources.handlers[this.typeIndex].offsetX, 414 ^ 414, 0);
         g.drawRegion(GameResources.iconImage, this.animFrames[this.kindIndex] << 4, 108 ^ 108, 16, 16, 266 ^ 266, x - 15, 23, Graphics.LEFT | Graphics.TOP);
      } catch (Exception e) {
      }
   }

   public final void update() {
      this.updateTasks();

      for (int index = 0; index < this.effects.size(); index++) {
         TwinkleSprite effect = (TwinkleSprite)this.effects.elementAt(index);
         effect.update();
         if (effect.visible) {
            this.effects.removeElement(effect);
            if (this.effects.size() == 0) {
               // The last effect leaving the list sets effectsDone to true.
               this.effectsDone = (330 ^ 141) != 0;
            }
         }
      }

      switch (this.aiState) {
         case 0:
            if (this.mode == 0) {
               this.frame = 0;
               this.targets.removeAllElements();
            } else if (this.mode == 1) {
               this.frame = 819 ^ 819;
            } else {
               this.frame = 0;
            }
            break;
         case 2:
            this.frame = 178 ^ 178;
            break;
         case 3:
            if (this.mode == 0) {
               // timer2 is incremented before indexing frameTable, so the first attack tick shows
               // frameTable[1].
               this.timer2++;
               // Launch the projectiles a few frames before the end of the attack animation
               if (this.timer2 == this.frameTable.length - 5) {
                  EffectList.addBackAt(this.idX - 3, this.idY - 30, 24);

                  for (int index = 168 ^ 168; index < 10; index++) {
                     // Ten projectiles start at the same point and all share the targets Vector.
                     FlyingSprite projectile = new FlyingSprite(this.idX - 5, this.idY - 70, this, this.targets);
                     EffectList.backEffects.addElement(projectile);
                  }
               }

               if (this.timer2 >= this.frameTable.length - 3 && this.timer2 <= this.frameTable.length - 1) {
                  EffectList.addBackAt(this.idX - 5, this.idY - 65, 3);
               }

               // Apply the hit to every target on the last frame
               if (this.timer2 == this.frameTable.length - 1 && this.targets.size() > 0) {
                  for (int index = 255 ^ 255; index < this.targets.size(); index++) {
                     Fighter target = (Fighter)this.targets.elementAt(index);
                     Game.world.spawnRipple(this, target, 0, -65, 289 ^ 289, target.hp, 2);
                  }
               }

               // When timer2 reaches 8 it is zeroed before the frameTable lookup below, so the
               // index stays within 0..7.
               if (this.timer2 > this.frameTable.length - 1) {
                  this.timer2 = 178 ^ 178;
                  this.aiState = 0;
               }

               this.frame = this.frameTable[this.timer2];
            } else {
               this.frame = 105 ^ 105;
            }
            break;
         case 4:
            this.frame = 0;
            break;
         case 5:
            this.frame = 0;
            if (this.spawnCount < 15) {
               this.spawnCount++;
               // A new Random is seeded from the clock on each spawn tick; the remainders of
               // nextInt() % 25 and % 35 lie in -24..24 and -34..34 before Trig.abs.
               Random random = new Random(System.currentTimeMillis());
               this.effects
                  .addElement(
                     new TwinkleSprite(
                        this.idX - 12 + Trig.abs(random.nextInt() % 25),
                        this.idY - 30 + Trig.abs(random.nextInt() % 35),
                        0
                     )
                  );
            }
            break;
         default:
            break;
      }

      this.updateEffects();
   }

   public final void resetState() {
   }

   public final boolean isActive2() {
      return (238 ^ 236) != 0;
   }

   public final void knockBack(BaseSprite target) {
      super.knockBack(target);
   }

   /**
    * dx and dy are ignored; the call only switches to the twinkle state.
    */
   public final void setVelocity(int dx, int dy) {
      this.aiState = 5;
   }

   /**
    * Returns 1 through 5 unchanged and 0 for anything else, so 7 gives 0.
    */
   private static int stateToValue(int value) {
      switch (value) {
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

   public final void setPath(Vector targets, byte kind) {
      // Enters state 3, the attack state handled in update.
      this.aiState = (byte)(77 ^ 78);
      this.targets = targets;
      // Zeroing timer2 restarts the attack from the first frameTable entry; kind is ignored.
      this.velocityY = this.velocityX = this.timer2 = (short)(6 ^ 6);
   }

   public final void loadFromSpawn(SpawnInfo header) {
      super.loadFromSpawn(header);
   }
}
