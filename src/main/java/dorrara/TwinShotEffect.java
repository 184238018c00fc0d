/*
 * Flies a shot with a HomingMotion; until mover.alive turns true, each update sets two side points
 * radius away on either side of the path (four for paired sprite 5) and records them as fading
 * trail points. Once it is true, the effect leaves the back effects, the target fighter takes a
 * hit and any texts in imageNames are shown. paint fades the trail every frame and draws the side
 * sprites only before that.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TwinShotEffect extends MapEffect {
   private HomingMotion mover;
   private int radius = 7;
   /**
    * Works out to -1; multiplied by 3 in update, the radius first shrinks by 3 per step.
    */
   private int radiusStep = 194 - 472 ^ 277;
   private int firstX;
   private int firstY;
   private int secondX;
   private int secondY;
   private int targetX;
   private int targetY;
   private int thirdX;
   private int thirdY;
   private int fourthX;
   private int fourthY;
   private Vector points;
   /**
    * Sized to two in the constructor; slots 0 and 1 are shown as texts on impact when non-null.
    */
   public String[] imageNames;
   private Fighter owner;
   public boolean paired;

   public TwinShotEffect(int targetX, int targetY, Fighter source, Fighter target, byte spriteId) {
      this.points = new Vector();
      this.sprite = spriteId;
      this.owner = target;
      this.mover = new HomingMotion();
      this.targetX = targetX;
      this.targetY = targetY;
      // Sprite 5 aims at the target fighter's own position, lowers that fighter's idY by 200 (52 ^
      // 252) and takes the target's direction; its mover starts 45 off the aim, other sprites 180
      // off with the source's direction.
      if(spriteId == 147 - 142) {
         this.targetX = target.idX;
         this.targetY = target.idY;
         target.idX = (short)this.targetX;
         target.idY = (short)(this.targetY - (516 - 464 ^ 252));
         this.owner = target;
         this.mover.launch(spriteId, this.targetX, this.targetY, target.direction, target);
         int angle = Trig.atan2(this.targetX - this.x, -(this.targetY - this.y));
         this.mover.setAngle(Trig.normalizeAngle(angle - 45));
      } else {
         this.mover.launch(spriteId, targetX, targetY, source.direction, target);
         int angle = Trig.atan2(targetX - this.x, -(targetY - this.y));
         this.mover.setAngle(Trig.normalizeAngle(angle - (689 - 509)));
      }

      this.imageNames = new String[360 - 340 ^ 22];
   }

   public final void update() {
      if(this.mover != null) {
         this.mover.update();
         // alive true ends the flight here: this branch removes the effect and lands the hit.
         if(this.mover.alive) {
            if(this.sprite != (567 ^ 562)) {
               // Spawns an effect at the mover for sprites other than 5: id 30 for sprite 4, 28
               // for the rest.
               EffectList.addFrontAt(this.mover.x, this.mover.y, this.sprite == 4?892 - 862:464 - 79 ^ 413);
            }

            EffectList.backEffects.removeElement(this);
            this.owner.takeHit();
            if(this.imageNames[464 - 267 ^ 197] != null) {
               // Both texts go at y minus 15; the first is passed 1 and the second 2, each with -2
               // last.
               Game.world.showText(this.imageNames[357 ^ 357], 164 - 131 ^ 33, this.x, this.y - (388 - 147 ^ 254), 896 - 895, 10 - 12);
            }

            if(this.imageNames[553 ^ 552] != null) {
               Game.world.showText(this.imageNames[145 - 74 ^ 70], 450 - 260 ^ 190, this.x, this.y - (948 - 933), 336 - 202 ^ 132, -29 - 396 ^ 425);
            }

         } else {
            this.x = this.mover.x;
            this.y = this.mover.y;
            int angle = Trig.atan2(this.targetX - this.x, -(this.targetY - this.y));
            // The side points sit radius away at +90 and -90 from the angle, every shift here
            // being 10, so they flank the path.
            int firstAngle = Trig.normalizeAngle(angle + (740 - 650));
            int offsetX = this.radius * Trig.cos(firstAngle) >> (427 - 349 ^ 68);
            int offsetY = -(this.radius * Trig.sin(firstAngle)) >> (403 - 203 ^ 194);
            this.firstX = this.x + offsetX;
            this.firstY = this.y + offsetY;
            int secondAngle = Trig.normalizeAngle(angle - (540 - 103 ^ 495));
            offsetX = this.radius * Trig.cos(secondAngle) >> (414 - 366 ^ 58);
            offsetY = -(this.radius * Trig.sin(secondAngle)) >> (0xb4 ^ 190);
            this.secondX = this.x + offsetX;
            this.secondY = this.y + offsetY;
            if(this.sprite == 492 - 487 && this.paired) {
               // For paired sprite 5 the extra points sit at +135 and -135, then are shifted by
               // +10 in x and -10 in y.
               int thirdAngle = Trig.normalizeAngle(angle + (0x1a5 ^ 290));
               offsetX = this.radius * Trig.cos(thirdAngle) >> (0xe1 ^ 235);
               offsetY = -(this.radius * Trig.sin(thirdAngle)) >> 10;
               this.thirdX = this.x + offsetX + (543 - 533);
               this.thirdY = this.y + offsetY - 10;
               int fourthAngle = Trig.normalizeAngle(angle - (0x159 ^ 478));
               offsetX = this.radius * Trig.cos(fourthAngle) >> 400 - 390;
               offsetY = -(this.radius * Trig.sin(fourthAngle)) >> 931 - 921;
               this.fourthX = this.x + offsetX + (0x207 ^ 525);
               this.fourthY = this.y + offsetY - 10;
            }

            // the orbit radius swings back and forth between -9 and 9
            this.radius += this.radiusStep * (203 - 200);
            // From 7 with step -3 the radius runs 7, 4, 1, -2, -5, -8, -11; the test then flips
            // the step, so it climbs back to 10 before turning again.
            if(Trig.abs(this.radius) > 9) {
               this.radiusStep = -this.radiusStep;
            }

            // Points start with 0 as their third value; paint reads flags as each point's age.
            PacketHeader point = new PacketHeader(this.firstX, this.firstY, 155 - 155);
            this.points.addElement(point);
            point = new PacketHeader(this.secondX, this.secondY, 903 - 903);
            this.points.addElement(point);
            if(this.sprite == 977 - 972 && this.paired) {
               point = new PacketHeader(this.thirdX, this.thirdY, 413 - 308 ^ 105);
               this.points.addElement(point);
               point = new PacketHeader(this.fourthX, this.fourthY, 360 - 360);
               this.points.addElement(point);
            }

            // Storing the current position as the target makes the next angle point back along the
            // path just travelled, keeping the side points square to the motion.
            this.targetX = this.x;
            this.targetY = this.y;
         }
      }
   }

   public final void paint(Graphics graphics) {
      // Sprite 4 trails use image 29, 11-pixel cells from row 17 down as age rises, dropped at age
      // 18; others use image 8, 10-pixel rows 0 to 9, dropped at age 10.
      if(this.sprite == 607 - 603) {
         for(int i = 0; i < this.points.size(); ++i) {
            PacketHeader point = (PacketHeader)this.points.elementAt(i);
            GameResources.drawSpriteRegion(graphics, 29, 0, (17 - point.flags) * 11, 11, 11, point.left, point.top, 3);
            ++point.flags;
            if(point.flags >= 18) {
               this.points.removeElement(point);
            }
         }
      } else {
         for(int i = 0; i < this.points.size(); ++i) {
            PacketHeader point = (PacketHeader)this.points.elementAt(i);
            GameResources.drawSpriteRegion(graphics, 8, 0, point.flags * 10, 10, 10, point.left, point.top, 3);
            ++point.flags;
            if(point.flags >= 10) {
               this.points.removeElement(point);
            }
         }
      }

      if(GameResources.getSpriteA(this.sprite) != null) {
         // Side sprites are drawn only while the mover is not alive; the trail above keeps fading
         // either way.
         if(this.mover.alive) {
            return;
         }

         // Sprite 5's side points are drawn with image 3; the mover's dirX picks the 24-pixel row
         // and dirY is the transform.
         if(this.sprite == 5) {
            Image image;
            if((image = GameResources.getSpriteA(3)) != null) {
               graphics.drawRegion(image, 0, this.mover.dirX * 24, 24, 24, this.mover.dirY, this.firstX, this.firstY, Graphics.HCENTER | Graphics.VCENTER);
               graphics.drawRegion(image, 0, this.mover.dirX * 24, 24, 24, this.mover.dirY, this.secondX, this.secondY, Graphics.HCENTER | Graphics.VCENTER);
               if(this.paired) {
                  graphics.drawRegion(image, 0, this.mover.dirX * 24, 24, 24, this.mover.dirY, this.thirdX, this.thirdY, Graphics.HCENTER | Graphics.VCENTER);
                  graphics.drawRegion(image, 0, this.mover.dirX * 24, 24, 24, this.mover.dirY, this.fourthX, this.fourthY, Graphics.HCENTER | Graphics.VCENTER);
               }
            }
         } else {
            Image image;
            if((image = GameResources.getSpriteA(this.sprite)) != null) {
               graphics.drawRegion(image, 0, this.mover.dirX * 24, 24, 24, this.mover.dirY, this.firstX, this.firstY, Graphics.HCENTER | Graphics.VCENTER);
               graphics.drawRegion(image, 0, this.mover.dirX * 24, 24, 24, this.mover.dirY, this.secondX, this.secondY, Graphics.HCENTER | Graphics.VCENTER);
            }
         }

      }
   }

   private static int mapCode(int code) {
      switch(code) {
      case 1:
         return 284 - 132 ^ 153;
      case 2:
         return 478 ^ 476;
      case 3:
         return 306 - 303;
      case 4:
         return 4;
      case 5:
         return 5;
      default:
         return 419 ^ 419;
      }
   }
}
