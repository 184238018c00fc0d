/*
 * This singleton screen draws a 10 by 10 grid of 16-pixel cells over the world view and labels the
 * leading cells with ids read from a stream. Keys or a pointer move a cursor over the 100 cells. A
 * tap also runs the left soft key's action. onLeave installs both soft keys and computes the grid
 * origin, which stays at 0,0 until it runs; execute calls it after the base handling.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemGrid extends BaseScreen {
   public Vector items;
   /**
    * Row-major cell index from 0 to 99: cell = row*10 + column.
    */
   public byte cursor;
   private int originX;
   private int originY;
   private static ItemGrid instance = null;
   private static final String[] strings = new String[3];

   public static ItemGrid getInstance() {
      return instance == null ? (instance = new ItemGrid()) : instance;
   }

   public ItemGrid() {
      this.items = new Vector();
   }

   public final void readItems(ByteStreamBuffer b) {
      try {
         this.items = new Vector();
         // The stream gives a count byte, then that many id bytes; a negative count reads none. A
         // read error is swallowed, keeping the ids already added.
         byte length = b.getInStream().readByte();

         for(int i = 0; i < length; ++i) {
            byte itemId = b.getInStream().readByte();
            // Ids below 10, negatives included, get strings[0] as a prefix.
            this.items.addElement(new StringBuffer(String.valueOf(itemId < 10 ? strings[0] : "")).append(itemId).toString());
         }
      } catch (Exception e) {
      }

   }

   public final void paint(Graphics g) {
      Game.world.paint(g);
      Game.paintBackground(g);
      int startX = this.originX;
      int startY = this.originY;
      // The tiled frame starts 5 pixels above and left of the 160-pixel grid and spans 171 pixels,
      // leaving a margin round it.
      GameResources.drawTiledArea(g, startX - 5, startY - 5, 171, 171);
      g.setColor(16777215);
      // For example, cursor 37 is column 7, row 3, filled at startX+112, startY+48.
      g.fillRect(startX + (this.cursor % 10) * 16, startY + (this.cursor / 10) * 16, 16, 16);

      for(int j = 0; j < 100; ++j) {
         g.drawImage(GameResources.barImage, startX + (j % 10) * 16, startY + (j / 10) * 16, 0);
      }

      // Label i goes in cell i, so more than 100 items would draw below the grid.
      for(int i = 0; i < this.items.size(); ++i) {
         String str = (String)this.items.elementAt(i);
         BitmapFont.fontArray[1].drawString(g, str, startX + 3 + (i % 10) * 16, startY + 2 + (i / 10) * 16, 0);
      }

      super.paint(g);
   }

   public final void onEnter() {
      Game.world.onEnter();
      super.onEnter();
   }

   public final void update() {
      // Keys 8, 4, 6 and 2 step the cursor by +10, -1, +1 and -10. Only the first pressed key in
      // that order acts, and its flag is cleared so it moves once.
      if (Game.keys[8]) {
         Game.keys[8] = false;
         // Passing the last row wraps to 0, not the same column: 95+10 gives 0. Going up from row
         // 0 gives 99, for example 3-10.
         this.cursor += 10;
         if (this.cursor > 99) {
            this.cursor = 0;
         }
      } else if (Game.keys[4]) {
         Game.keys[4] = false;
         --this.cursor;
         if (this.cursor < 0) {
            this.cursor = 99;
         }
      } else if (Game.keys[6]) {
         Game.keys[6] = false;
         ++this.cursor;
         if (this.cursor > 99) {
            this.cursor = 0;
         }
      } else if (Game.keys[2]) {
         Game.keys[2] = false;
         this.cursor -= 10;
         if (this.cursor < 0) {
            this.cursor = 99;
         }
      }

      if (Game.hitTest(this.originX, this.originY, 160, 160) && Game.pointerPressed) {
         // For example, a pointer 40 pixels right of and 20 below the origin gives column 2, row
         // 1, cell 12.
         int column = (Game.pointerX - this.originX) / 16;
         int row = (Game.pointerY - this.originY) / 16;
         this.cursor = (byte)(row * 10 + column);
         if (this.cursor <= 0) {
            this.cursor = 0;
         }

         if (this.cursor > 99) {
            this.cursor = 99;
         }

         // The press is consumed before the left key's action runs, so that action sees no pending
         // press.
         Game.pointerPressed = false;
         if (this.leftKey != null) {
            this.leftKey.action.execute();
         }
      }

      super.update();
   }

   public final void execute() {
      super.execute();
      this.onLeave();
   }

   public final void onLeave() {
      super.onLeave();
      this.leftKey = new MenuItem(strings[1], new SelectItemAction(this));
      this.rightKey = new MenuItem(strings[2], new ItemGridCloseAction(this));
      // For example, screen height 320 gives originY (320-35)/2-80 = 62; the clamp below keeps it
      // at least 10.
      this.originX = Game.screenWidth - 80;
      this.originY = (Game.screenHeight - 35) / 2 - 80;
      if (this.originY < 10) {
         this.originY = 10;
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
            mask = 63220;
            break;
         case 1:
            mask = 21037;
            break;
         case 2:
            mask = 54652;
            break;
         case 3:
            mask = 63780;
            break;
         case 4:
            mask = 32447;
            break;
         case 5:
            mask = 44396;
            break;
         default:
            mask = 17994;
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
      decodeStrings("", 32637, strings, 0);
      int marker = 29135 << 16 | 20831;
   }
}
