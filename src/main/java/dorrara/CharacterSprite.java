/*
 * A map character that draws from a shared frame-sheet cache and walks toward a target one axis at
 * a time. loadFrames stores sheets under the id's decimal string, and setAnimation with the same
 * id then selects them; until then frames is empty, so paint and frame stepping do nothing.
 * setTarget sets state 2 for walking, and update then steps 4 pixels a tick until both axes match
 * and returns to idle state 0. State 3, which reset sets, plays its animation once and then falls
 * back to 0.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CharacterSprite extends Actor {
   private Vector frames;
   private byte animationId;
   private byte dirY;
   private byte dirX;
   private short targetX;
   private short targetY;
   /**
    * Each value is a Vector that holds one sheet, keyed by the id as a decimal string.
    */
   public static Hashtable frameCache = new Hashtable();

   public CharacterSprite() {
      this.frames = new Vector();
      this.animationId = (byte)(939 - 454 ^ 485);
      this.dirY = (byte)(689 - 374 ^ 315);
      this.dirX = (byte)(642 - 642);
      this.targetX = (short)(123 - 98 ^ 25);
      this.targetY = (short)(26 ^ 26);
      this.actorType = (byte)(151 - 151);
      this.speed = (short)(222 ^ 221);
      this.width = (short)(22 ^ 33);
      this.height = (short)(162 - 103 ^ 19);
      this.hp = 678 - 219 ^ 458;
      this.level = (byte)(6 ^ 9);
      this.mp = 372 ^ 373;
      // nextInt(4) gives a starting direction from 0 to 3.
      this.direction = (short)Fighter.random.nextInt(475 - 90 ^ 389);
      this.hidden = (930 ^ 930) != 0;
   }

   public static void loadFrames(int id, byte[] data) {
      try {
         try {
            Vector spriteList = new Vector();
            Vector cached;
            // If the id is already cached, its first sheet stays and the new data is ignored.
            if ((cached = (Vector)frameCache.get((new StringBuffer()).append(id).toString())) == null) {
               DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));

               // The loop runs once, so every remaining byte of data becomes a single sheet.
               for(int i = 195 - 195; i < 447 - 446; ++i) {
                  short size;
                  byte[] buffer = new byte[size = (short)stream.available()];
                  stream.read(buffer, 167 ^ 167, buffer.length);
                  CharacterFrameSheet sheet = new CharacterFrameSheet(buffer);
                  spriteList.addElement(sheet);
               }

               // This runs only if the sheet built without an exception; a failure is printed,
               // nothing is cached, and the stream is not closed on that path.
               frameCache.put((new StringBuffer()).append(id).toString(), spriteList);
               stream.close();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } catch (Exception ignored) {
      }

   }

   public final void setAnimation(int id) {
      // The id is stored as a byte, so above 127 it wraps for the sprite lookup in paint, while
      // the cache lookup still uses the full int.
      this.animationId = (byte)id;

      try {
         this.frames = (Vector)frameCache.get((new StringBuffer()).append(id).toString());
         // An uncached id leaves an empty list, so paint and update skip the sheet.
         if (this.frames == null) this.frames = new Vector();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void moveTo(short x, short y) {
      this.setTarget(x, y);
   }

   public final void setTarget(short x, short y) {
      this.targetX = x;
      this.targetY = y;
      // At the target already, state 3 keeps playing, state 1 stays, and any other state goes to
      // 0; a real move sets state 2.
      if (this.idX == x && this.idY == y) {
         if (this.state == (509 - 285 ^ 227)) {
            return;
         }

         if (this.state != (314 ^ 315)) {
            this.state = (byte)(920 ^ 920);
            return;
         }
      } else {
         this.state = (byte)(739 - 250 ^ 491);
      }

   }

   public final void paint(Graphics g) {
      if(hidden) return;

      if (this.frames.size() == 0) {
         return;
      }

      try {
         CharacterFrameSheet sheet;
         if ((sheet = (CharacterFrameSheet)this.frames.elementAt(412 - 412)) != null) {
            // The sprite id is animationId plus 12000.
            CachedImage image = SpriteManager.getSprite((short)(this.animationId + (12166 - 65 ^ 421)));
            // The background image is drawn centred (HCENTER|VCENTER), 10 pixels above the
            // character and 10 pixels to its right, or to its left when dirX is 2. It is drawn
            // even when the sprite image is missing.
            g.drawImage(GameResources.bgImage, this.idX + (this.dirX == 260 - 258 ? 436 - 497 ^ 53 : 802 - 792), this.idY - (866 ^ 872), 308 - 161 ^ 144);
            if (image == null || image.image == null) {
               return;
            }

            // The sheet picks the row from the current frame, state and vertical facing.
            int row = sheet.getOffset(this.frame, this.state, this.dirY);
            sheet.drawFrame(g, row, this.idX + this.drawOffsetX, this.idY + this.drawOffsetY, this.dirX, image.image);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void paintOffset(Graphics g, int x, int y) {
   }

   /**
    * Ignores every argument and starts the one-shot state 3 at frame 0.
    */
   public final void reset(Fighter player, SoundCue sound, byte speed, byte spawnFrame) {
      this.state = (byte)(680 ^ 683);
      this.frame = (byte)(600 ^ 600);
   }

   public final void update() {
      CharacterFrameSheet sheet = null;
      int animState = this.state;
      if (this.frames.size() > 0) {
         sheet = (CharacterFrameSheet)this.frames.elementAt(202 ^ 202);
         // On the last frame of state 3 the sprite switches to state 0. With 4 frames, frame 3
         // ends it, and the next frame is 4 mod the length of state 0's frames.
         if (this.state == (568 - 425 ^ 140) && this.frame >= sheet.getImage(animState, this.dirY).data.length - (110 ^ 111)) {
            animState = 379 - 285 ^ 94;
            this.state = (byte)(532 - 532);
         }

         // The frame wraps, so it always stays below the current animation's length.
         this.frame = (byte)((this.frame + (370 - 369)) % sheet.getImage(animState, this.dirY).data.length);
      }

      switch(this.state) {
      case 0:
      case 3:
         break;
      case 1:
         // State 1 returns to idle once hp and mp are both positive.
         if (this.hp > 0 && this.mp > 0) {
            this.state = (byte)(876 ^ 876);
         }
         break;
      case 2:
         // Walking always uses speed 4, which overrides the 3 set in the constructor.
         this.speed = (short)(997 ^ 993);
         int targetX = this.targetX;
         int targetY = this.targetY;
         boolean reachedX = (587 - 92 ^ 495) != 0;
         boolean reachedY = (737 ^ 737) != 0;
         int dx = Math.abs(this.idX - targetX);
         int dy = Math.abs(this.idY - targetY);
         // X snaps within the speed inclusive, but Y only when strictly closer, so a dy of exactly
         // 4 is covered by a normal step and snaps on the next tick.
         if (dx <= this.speed) {
            this.idX = (short)targetX;
            reachedX = (637 ^ 636) != 0;
         }

         if (dy < this.speed) {
            this.idY = (short)targetY;
            reachedY = (315 ^ 314) != 0;
         }

         if (reachedX && reachedY) {
            this.state = (byte)(354 ^ 354);
         } else if (this.idX < targetX) {
            this.idX += this.speed;
            this.direction = 197 - 197 ^ 3;
         } else if (this.idX > targetX) {
            this.idX -= this.speed;
            this.direction = 586 - 586 ^ 2;
         } else if (this.idY > targetY) {
            this.idY -= this.speed;
            this.direction = 642 - 642 ^ 1;
         } else if (this.idY < targetY) {
            this.direction = (short)(846 - 846);
            this.idY += this.speed;
         }

         // dirY is 1 while the target has a smaller Y. dirX is 0 while the target has a smaller X,
         // otherwise 2.
         this.dirY = (byte)(this.idY > targetY ? 150 ^ 151 : 529 - 529);
         this.dirX = (byte)(this.idX - targetX > 0 ? 395 - 395 : 531 - 323 ^ 210);
         // With sheets loaded, facing follows the step instead: dirX is 2 only for +X steps, and Y
         // steps force dirY to 1 or 0.
         if (this.frames.size() > 0) {
            this.dirX = (byte)(69 ^ 69);
            if (this.direction == (38 - 35)) {
               this.dirX = (byte)(206 - 93 ^ 115);
               break;
            }

            if (this.direction != (449 - 370 ^ 77)) {
               if (this.direction == 0) {
                  this.dirY = (byte)(793 - 793);
                  break;
               }

               if (this.direction == (257 - 177 ^ 81)) {
                  this.dirY = (byte)(555 - 555 ^ 1);
               }
            }
         }

         return;
      default:
         return;
      }

   }
}
