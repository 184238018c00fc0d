package dorrara;

public final class SkillUseTask implements Action {
   private ItemSource owner;
   private final boolean repeat;
   private static final String[] strings = new String[3];

   public SkillUseTask(ItemSource owner, boolean repeat) {
      this.owner = owner;
      this.repeat = repeat;
   }

   public final void execute() {
      if (Actor.actionTimes[this.owner.code] > 0) {
         Game.audio.enabled = false;
         byte skillValue = BehaviorFactory.costs[Game.world.player.raceIndex][this.owner.code - 4];
         int cost;
         if ((cost = BehaviorFactory.costOf(this.owner.code, Actor.actionTimes[this.owner.code - 4])) > Game.world.player.actionPoints) {
            if (!this.owner.messageShown) {
               Game.world.showDialog(new PlayerProfile("", strings[0]));
               this.owner.messageShown = true;
            }

         } else {
            this.owner.messageShown = false;
            if (Game.world.unit != null && Game.world.unit.unitState == 0) {
               if (this.owner.code == 6) {
                  ServerSender.getInstance().sendFourFields(Game.world.unit.unitCode, (byte)0, skillValue, (short)0);
                  Game.world.player.actionPoints -= cost;
               } else {
                  Game.world.player.actionPoints -= cost;
                  if (this.repeat && (Game.world.selectedCode == -1 || Game.world.selectedCode == this.owner.code)) {
                     Game.world.selectedCode = this.owner.code;
                  }

                  this.owner.apply(Game.world.player, Game.world.unit, skillValue, BehaviorFactory.flags[Game.world.player.raceIndex][this.owner.code - 4] == 1);
               }

            } else if (this.owner.code == 6) {
               Game.showMessage(strings[1]);
            } else {
               Game.world.player.actionPoints -= cost;
               if (this.repeat && (Game.world.selectedCode == -1 || Game.world.selectedCode == this.owner.code)) {
                  Game.world.selectedCode = this.owner.code;
               }

               ServerSender.getInstance().sendFourFields(Game.world.player.playerCode, (byte)0, skillValue, (short)0);
            }
         }
      } else {
         Game.showMessage(strings[2]);
      }
   }

   private static int indexOrZero(int i) {
      switch(i) {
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

   // Unpacks length-prefixed strings from data into target, starting at slot start.
   private static void decodeStrings(String data, int key, String[] target, int start) {
      char[] chars = data.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int mask;
         switch(i % 7) {
         case 0:
            mask = 5395;
            break;
         case 1:
            mask = 33959;
            break;
         case 2:
            mask = 7402;
            break;
         case 3:
            mask = 37622;
            break;
         case 4:
            mask = 32277;
            break;
         case 5:
            mask = 25674;
            break;
         default:
            mask = 7407;
            break;
         }

         chars[i] ^= key ^ mask;
      }

      int pos = 0;
      int slot = start;
      while(pos < chars.length) {
         char length = chars[pos];
         ++pos;
         target[slot] = new String(chars, pos, length).intern();
         pos += length;
         ++slot;
      }
   }

   static {
      decodeStrings("", 42095, strings, 0);
      int marker = 25157 << 16 | 17454;
   }
}
