/*
 * Moves a projectile from a fixed launch point toward a Fighter, following the host until it
 * arrives, then makes the host take the hit. update adds 6 to the travelled distance each tick and
 * compares it with the launch-to-target distance. On arrival the projectile leaves
 * EffectList.backEffects, shows up to two labels through Game.world and adds impact effects. paint
 * draws three jittered frames along the current heading from the static per-kind tables, so kind
 * must stay within 0..2.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class DamageLabelProjectile extends MapEffect {
   private Fighter host;
   /**
    * Evaluates to false and becomes true once the hit is delivered. That freezes x and y and keeps
    * the arrival branch from running twice.
    */
   private boolean done = (115 - 47 ^ 68) != 0;
   private boolean hasEffect;
   private int angle = 761 - 761;
   private int distance;
   private int travelled;
   private int frames;
   private int originX;
   private int originY;
   /**
    * Holds one animation counter per drawn copy, each seeded randomly so the three copies do not
    * animate in step.
    */
   private int[] phases;
   /**
    * Holds two optional texts shown at impact; callers fill them after construction, and null
    * entries are skipped.
    */
   public String[] labels;
   private int kind = 847 - 847;
   public boolean upgraded = (126 ^ 126) != 0;
   private static byte[][] frameTable2;
   private static byte[][] sizeTable;
   private static byte[] limitTable;

   public DamageLabelProjectile(int originX, int originY, Fighter host, int kind, boolean flag) {
      this.hasEffect = (181 ^ 180) != 0;
      this.kind = kind;
      this.x = host.idX;
      // The tracked point sits 10 px above the host's anchor, while originY is lifted by 40.
      this.y = host.idY - (546 - 497 ^ 59);
      this.originX = originX;
      this.originY = originY - (99 - 64 ^ 11);
      this.host = host;
      // Heading and length are measured from the launch point to 10 px left of the host; update
      // remeasures both every tick from the tracked point.
      this.angle = Trig.atan2(host.idX - (402 - 392) - this.originX, -(host.idY - this.originY));
      this.distance = Trig.distance(this.originX, this.originY, host.idX - (895 - 885), host.idY);
      this.phases = new int[280 - 82 ^ 197];

      for(int i = 135 - 12 ^ 123; i < 290 - 287; ++i) {
         this.phases[i] = GameResources.randomInt(815 - 809);
      }

      this.labels = new String[295 - 293];
   }

   public final void update() {
      this.angle = Trig.atan2(this.x - this.originX, -(this.y - this.originY));
      this.distance = Trig.distance(this.originX, this.originY, this.x, this.y);
      // Example: with the host 100 px away, travelled passes 100 on the 17th update (102), which
      // triggers the impact.
      this.travelled += 6;
      this.frames += 224 ^ 225;
      if(!this.done) {
         this.x = this.host.idX;
         this.y = this.host.idY - (740 - 352 ^ 398);
      }

      if(this.travelled > this.distance && !this.done) {
         EffectList.addBackAt(this.host.idX, this.host.idY - (553 - 229 ^ 334), 12);
         EffectList.backEffects.removeElement(this);
         this.host.takeHit();
         this.done = 824 - 823 != 0;
         if(this.labels[504 ^ 504] != null) {
            // Both labels appear 15 px above the tracked point; the first passes 1 and the second
            // 2 as the fifth argument.
            Game.world.showText(this.labels[0], 140 - 140, this.x, this.y - 15, 425 - 424, -2);
         }

         if(this.labels[1] != null) {
            Game.world.showText(this.labels[107 - 106], 614 - 614, this.x, this.y - (48 - 33), 595 - 259 ^ 338, 481 - 483);
         }

         if(this.hasEffect) {
            ParticleSprite particle = null;
            // Kind 1 gets the smaller particle and every other kind the larger one. Kind 2 also
            // launches a TwinShotEffect at the host's direction offsets, paired when upgraded is
            // set.
            if(this.kind == 487 - 486) {
               particle = new ParticleSprite(this.x, this.y, 4, 385 - 380, 14, 14, false, (524 ^ 524) != 0);
            } else {
               particle = new ParticleSprite(this.x, this.y, 28, 3, 32, 31, (387 ^ 386) != 0, false);
               if(this.kind == 2) {
                  TwinShotEffect orbit;
                  (orbit = new TwinShotEffect(this.host.idX + SpriteTables.offsetX6[this.host.direction], this.host.idY + SpriteTables.offsetX7[this.host.direction], this.host, this.host, (byte)(919 - 914))).paired = this.upgraded;
                  EffectList.backEffects.addElement(orbit);
               }
            }

            EffectList.frontEffects.addElement(particle);
         }
      }

   }

   public final void paint(Graphics graphics) {
      // Trig values are scaled by 1024, hence the shift by 10: travelled 60 on a heading whose
      // cosine is 512 gives dx 30. Negating dy flips screen y, so a positive sine moves up.
      int dx = this.travelled * Trig.cos(Trig.normalizeAngle(this.angle)) >> (231 - 64 ^ 173);
      int dy = -(this.travelled * Trig.sin(Trig.normalizeAngle(this.angle))) >> 10;
      graphics.drawImage(GameResources.bgImage, this.originX + dx, this.originY + dy, Graphics.HCENTER | Graphics.VCENTER);

      for(int i = 174 ^ 174; i < 889 - 886; ++i) {
         // sizeTable is indexed with kind << 1, so kinds 0, 1 and 2 read rows 0, 2 and 4. Entry 1
         // of that row times phase / 2 gives the source offset, so each phase shows for two
         // paints.
         GameResources.drawSpriteRegion(graphics, frameTable2[this.kind][0], 0, this.phases[i] / 2 * sizeTable[this.kind << 1][1], sizeTable[this.kind << 1][797 - 797], sizeTable[this.kind << 1][1], this.originX + dx + GameResources.randomInt(783 - 773) - 5, this.originY + dy + GameResources.randomInt(75 ^ 65) - (153 - 143), 3);
         ++this.phases[i];
         // Phases wrap at the per-kind limit, e.g. 3 for kind 0, which gives phases 0, 1, 2.
         if(this.phases[i] >= limitTable[this.kind]) {
            this.phases[i] = 0;
         }
      }

   }

   private static int kindToFrame(int value) {
      switch(value) {
      case 1:
         return 1;
      case 2:
         return 2;
      case 3:
         return 3;
      case 4:
         return 112 - 108;
      case 5:
         return 580 - 575;
      default:
         return 0;
      }
   }

   static {
      // Fills the tables once at class load. frameTable2 and limitTable have one entry per kind
      // 0..2, and sizeTable has five two-entry rows read through kind << 1.
      byte[][] frameRows = new byte[3][];
      byte[] frameRow0 = new byte[2];
      frameRow0[170 - 170] = (byte)(534 - 519);
      frameRow0[1] = (byte)28;
      frameRows[0] = frameRow0;
      byte[] frameRow1 = new byte[2];
      frameRow1[0] = (byte)4;
      frameRow1[1] = (byte)4;
      frameRows[1] = frameRow1;
      byte[] frameRow2 = new byte[2];
      frameRow2[0] = (byte)15;
      frameRow2[1] = (byte)28;
      frameRows[2] = frameRow2;
      frameTable2 = frameRows;
      byte[][] sizeRows = new byte[5][];
      byte[] sizeRow0 = new byte[769 - 769 ^ 2];
      sizeRow0[235 ^ 235] = (byte)(486 - 469);
      sizeRow0[177 - 176] = (byte)36;
      sizeRows[0] = sizeRow0;
      byte[] sizeRow1 = new byte[79 - 79 ^ 2];
      sizeRow1[579 - 579] = (byte)(733 - 701);
      sizeRow1[1] = (byte)31;
      sizeRows[478 - 478 ^ 1] = sizeRow1;
      byte[] sizeRow2 = new byte[2];
      sizeRow2[0] = (byte)(1029 - 1015);
      sizeRow2[579 - 578] = (byte)(922 - 908);
      sizeRows[543 - 541] = sizeRow2;
      byte[] sizeRow3 = new byte[40 - 32 ^ 10];
      sizeRow3[140 - 140] = (byte)(794 - 777);
      sizeRow3[1] = (byte)36;
      sizeRows[483 - 480] = sizeRow3;
      byte[] sizeRow4 = new byte[2];
      sizeRow4[0] = (byte)17;
      sizeRow4[1] = (byte)(399 - 363);
      sizeRows[4] = sizeRow4;
      sizeTable = sizeRows;
      byte[] limits = new byte[3];
      limits[0] = (byte)3;
      limits[1] = (byte)(615 - 610);
      limits[2] = (byte)3;
      limitTable = limits;
   }
}
