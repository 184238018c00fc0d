/*
 * This Action tries the skill in the board's selected slot: it checks the skill has a level,
 * compares its cost with the hero's mp, then sends or applies it by slot and target. Slots begin
 * at 4, so selected-4 indexes the per-class tables. An unaffordable skill warns once, until an
 * affordable attempt clears costWarned. Slot 6 is always sent to the server; other slots spend mp
 * and may become the quick skill.
 */
package dorrara;

public final class SkillUseTask implements Action {
   private Board owner;
   private final boolean repeat;
   private static final String[] strings = new String[3];

   public SkillUseTask(Board owner, boolean repeat) {
      this.owner = owner;
      this.repeat = repeat;
   }

   public final void execute() {
      if (Actor.skillLevels[this.owner.selected - 4] > 0) {
         // The keypad is deactivated for any levelled skill, even when the cost check then fails.
         Game.keypad.active = false;
         byte skillValue = BehaviorFactory.skillIds[Game.world.hero.characterClass][this.owner.selected - 4];
         int cost;
         // The skill is refused only when cost exceeds mp, so mp equal to the cost is enough.
         if ((cost = BehaviorFactory.skillCost(this.owner.selected, Actor.skillLevels[this.owner.selected - 4])) > Game.world.hero.mp) {
            if (!this.owner.costWarned) {
               Game.world.showDialog(new PlayerProfile("", strings[0]));
               this.owner.costWarned = true;
            }

         } else {
            this.owner.costWarned = false;
            // Only a target whose objectType is 0 counts as a valid target here.
            if (Game.world.target != null && Game.world.target.objectType == 0) {
               if (this.owner.selected == 6) {
                  // With a valid target, slot 6 sends the target id, 0, the skill id and 0, then
                  // subtracts mp locally.
                  ServerSender.getInstance().sendFourFields(Game.world.target.objectId, (byte)0, skillValue, (short)0);
                  Game.world.hero.mp -= cost;
               } else {
                  Game.world.hero.mp -= cost;
                  // quickSkill is set only when unset (-1) or already this slot, so a different
                  // existing quick skill is kept.
                  if (this.repeat && (Game.world.quickSkill == -1 || Game.world.quickSkill == this.owner.selected)) {
                     Game.world.quickSkill = this.owner.selected;
                  }

                  // The final flag is true when the class's mode table holds 1 for this slot.
                  this.owner.useSkill(Game.world.hero, Game.world.target, skillValue, BehaviorFactory.skillModes[Game.world.hero.characterClass][this.owner.selected - 4] == 1);
               }

            } else if (this.owner.selected == 6) {
               // Slot 6 without a valid target shows a message and spends no mp.
               Game.showMessage(strings[1]);
            } else {
               Game.world.hero.mp -= cost;
               if (this.repeat && (Game.world.quickSkill == -1 || Game.world.quickSkill == this.owner.selected)) {
                  Game.world.quickSkill = this.owner.selected;
               }

               // Other slots without a valid target use the hero's own id as the target.
               ServerSender.getInstance().sendFourFields(Game.world.hero.objectId, (byte)0, skillValue, (short)0);
            }
         }
      } else {
         // Reached when the slot's skill level is zero or below.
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
