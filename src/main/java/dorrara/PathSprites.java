/*
 * Keeps the world sprites for a fighter list and drives an actor's animation one state per call.
 * Each list update or removal rebuilds the sprite cache from the fighters' object ids. At state 9
 * the code draws paths from a saved position to every cached sprite and applies hits to the
 * unfinished targets.
 */
package dorrara;

import java.util.Vector;

public final class PathSprites extends SpriteTables {
   /**
    * Holds the sprites found in Game.world for the last list; fighters whose object id the world
    * cannot find are left out.
    */
   private Vector sprites = new Vector();
   /**
    * This field and lastY hold the position saved at the last even state outside 10 to 16. State 9
    * uses that position, shifted up by 40, as the path origin.
    */
   private int lastX;
   private int lastY;
   private int mode;
   private PathRenderer path;
   private static final String[] strings = new String[1];

   static {
      decode("", 45950, strings, 0);
      int marker = 0x620c39d0;
   }

   public PathSprites(int mode) {
      this.mode = mode;
   }

   public final void onListUpdate(Vector list) {
      this.rebuildSprites(list);
   }

   public final void onListRemoved(Vector list) {
      this.rebuildSprites(list);
   }

   private void rebuildSprites(Vector list) {
      this.sprites.removeAllElements();

      for(int i = 0; i < list.size(); ++i) {
         // The cast to Fighter means a list holding other element types throws here.
         BaseSprite entry = (Fighter)list.elementAt(i);
         BaseSprite sprite;
         if ((sprite = Game.world.findSprite(entry.objectId)) != null) {
            this.sprites.addElement(sprite);
         }
      }

   }

   public final void onUpdate(MapMonster monster) {
   }

   public final void resetCharacterState(Actor actor) {
      actor.frame = (byte)4;
      // State 16 ends the sequence by zeroing cycle, state and timer, but the increment at the end
      // then leaves the state at 1.
      if (actor.state == 16) {
         actor.cycle = (byte)0;
         actor.state = (short)0;
         actor.timer = (short)0;
      } else if (actor.state >= 14 && actor.state < 16) {
         actor.frame = (byte)5;
         actor.timer = (short)7;
      } else if (actor.state != 13 && actor.state != 12) {
         if (actor.state != 11 && actor.state != 10) {
            // An even state such as 8 saves the actor's position and adds an effect 40 above it.
            // The state rises by one per call, so the position saved at 8 becomes the path origin
            // at 9.
            if (actor.state % 2 == 0) {
               this.lastX = actor.idX;
               this.lastY = actor.idY;
               EffectList.addBackAt(actor.idX, actor.idY - 40, 3);
            }

            actor.frame = (byte)4;
            actor.timer = (short)4;
         } else {
            actor.frame = (byte)4;
            actor.timer = (short)5;
         }
      } else {
         actor.frame = (byte)5;
         actor.timer = (short)6;
      }

      if (actor.state == 9) {
         if (this.path == null) {
            this.path = new PathRenderer();
         }

         this.path.reset();

         for(int i = 0; i < this.sprites.size(); ++i) {
            BaseSprite sprite = (BaseSprite)this.sprites.elementAt(i);
            this.path.nodes.addElement(new PacketHeader(sprite.idX, sprite.idY));
         }

         // With no cached sprites no path is laid out and nothing is added to the back effects.
         if (this.path.nodes.size() > 0) {
            this.path.layoutPaths(this.path.nodes, new PacketHeader(this.lastX, this.lastY - 40), this.mode == 4);
            EffectList.backEffects.addElement(this.path);
         }

         for(int i = 0; i < this.sprites.size(); ++i) {
            try {
               if (!((BaseSprite)this.sprites.elementAt(i)).finished) {
                  Fighter target = (Fighter)this.sprites.elementAt(i);
                  // A damage of 0 or 2000000 shows no text; any other value is drawn 15 above the
                  // target after the prefix string.
                  if (actor.damage != 0 && actor.damage != 2000000) {
                     Game.world.showText(strings[0] + actor.damage, 0, target.idX, target.idY - 15, 1, -2);
                  }

                  // A sound name is shown only for a nonzero index inside the bounds of
                  // SoundCue.soundNames.
                  if (actor.soundIndex != 0 && actor.soundIndex < SoundCue.soundNames.length) {
                     Game.world.showText(SoundCue.soundNames[actor.soundIndex], 0, target.idX, target.idY - 15, 2, -2);
                  }

                  target.takeHit();
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      ++actor.state;
   }

   private static int indexValue(int index) {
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

   // Unpacks length-prefixed strings from an XOR-masked character block.
   private static void decode(String packed, int key, String[] out, int start) {
      char[] chars = packed.toCharArray();

      for(int pos = 0; pos < chars.length; pos++) {
         int mask;
         switch(pos % 7) {
         case 0:
            mask = 0xd7eb;
            break;
         case 1:
            mask = 0x3183;
            break;
         case 2:
            mask = 0xb599;
            break;
         case 3:
            mask = 0x4811;
            break;
         case 4:
            mask = 0xdfc;
            break;
         case 5:
            mask = 0x5185;
            break;
         default:
            mask = 0x2072;
         }
         chars[pos] ^= key ^ mask;
      }

      int offset = 0;
      int slot = start;

      while(offset < chars.length) {
         char length = chars[offset++];
         out[slot++] = (new String(chars, offset, length)).intern();
         offset += length;
      }

   }
}
