/*
 * Runs the pop-up in-game menu, a singleton drawn over the world view. It shows a two-level list:
 * at the top level each row is the first string of one group in items, and opening a group lists
 * that group's remaining strings. update turns pointer drags, taps and key presses into a new
 * selectedIndex and scrollTarget. onEnter eases scrollOffset toward that target each tick, and
 * paint draws the rows shifted by that offset. activateItem either runs a direct action or opens a
 * group; inside a group it dispatches on group and row to other screens, server requests or
 * saveSlot.
 */
package dorrara;

import game.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class InGameMenuScreen extends BaseScreen {
   /**
    * One array per group, whose element 0 is the group title and whose later elements are its
    * entries; a single-element group has a title only.
    */
   private String[][] items;
   public int selectedIndex;
   /**
    * -1 means the top-level list is shown; otherwise it is the index into items of the open group.
    */
   public int currentGroup;
   /**
    * Number of visible rows: items.length at top level, or the open group's length minus its
    * title.
    */
   public int itemCount2;
   /**
    * Where scrollOffset should settle; input handlers set it and onEnter moves scrollOffset toward
    * it.
    */
   public int scrollTarget;
   private int scrollOffset;
   private int scrollVelocity;
   private int scrollAccel;
   /**
    * Largest settled scroll in pixels, from total row height minus box height; the input code
    * allows overshooting it by up to 10.
    */
   public int maxScroll;
   private int left;
   private int top;
   private int width;
   public int height;
   public int rowHeight;
   private boolean dragging;
   /**
    * scrollOffset captured when a drag begins, so the drag distance is added to that start point
    * and not to a moving value.
    */
   private int dragStart;
   public static InGameMenuScreen instance;
   private static final String[] strings = new String[57];

   /**
    * Lazily creates the single menu; later calls reuse the same instance and its selection and
    * scroll state.
    */
   public static InGameMenuScreen getInstance() {
      if (instance == null) {
         instance = new InGameMenuScreen();
         return instance;
      } else {
         return instance;
      }
   }

   /**
    * Fills group 7 according to the hero's clan state: three entries with no clan (clanId -1), and
    * ten otherwise, whose last entry depends on clanRole and, for role 0, on Actor.specialMode.
    * Until this runs, group 7 holds only its empty placeholder.
    */
   public final void buildItems() {
      if (Game.world.hero.clanId == -1) {
         this.items[7] = new String[]{strings[0], strings[1], strings[2]};
      } else if (Game.world.hero.clanRole == 0) {
         this.items[7] = new String[]{strings[0], strings[1], strings[3], strings[4], strings[5], strings[6], strings[7], strings[8], strings[9], strings[10]};
         if (Actor.specialMode) {
            this.items[7][9] = strings[11];
         }
      } else {
         this.items[7] = new String[]{strings[0], strings[1], strings[3], strings[4], strings[5], strings[6], strings[7], strings[8], strings[9], strings[12]};
      }
   }

   @Override
   public final void onLeave() {
      this.width = 128;
      this.height = 83;
      this.rowHeight = 18;
      if (Game.canvas.hasPointerEvents()) {
         this.width = 170;
         this.height = 130;
         this.rowHeight = 24;
      }

      this.left = (Game.screenWidth - this.width) / 2;
      this.top = (Game.screenHeight - this.height) / 2;
      this.scrollOffset = 0;
      this.maxScroll = this.items.length * this.rowHeight - this.height;
   }

   private InGameMenuScreen() {
      // Group 7 starts as a placeholder that buildItems replaces. Entry 5 of group 1 is relabelled
      // in execute to match the Settings state.
      this.items = new String[][]{
         {strings[13]},
         {strings[14], strings[15], strings[16], strings[17], strings[18], strings[19], strings[20], strings[21], strings[22]},
         {strings[23], strings[24], strings[7], strings[25], strings[26], strings[27], strings[28], strings[29], strings[30], strings[31]},
         {strings[32]},
         {strings[3]},
         {strings[33]},
         {strings[31], strings[34], strings[35], strings[36], strings[37], strings[38], strings[39], strings[40], strings[41], strings[12]},
         {""},
         {strings[42]}
      };
      this.selectedIndex = 0;
      this.currentGroup = -1;
      this.dragging = false;
      this.dragStart = 0;
      // Computes the layout now, so that maxScroll and the box position are valid before the first
      // paint.
      this.onLeave();
      leftKey = new MenuItem(strings[43], new ScreenRunner(this));
      rightKey = new MenuItem(strings[44], new UpdateStepAction(this));
   }

   @Override
   public final void paint(Graphics g) {
      Game.world.paint(g);
      Game.world.paintHud(g);
      // Draws the frame 5 pixels wider on each side and 10 pixels taller above and below the menu
      // box.
      GameResources.drawTiledArea(g, this.left - 5, this.top - 10, this.width + 10, this.height + 20);
      g.setClip(this.left, this.top - 2, this.width + 2, this.height + 4);
      int y = this.top;
      // Shifting the origin up by scrollOffset lets the rows be laid out from top without scroll
      // arithmetic; the clip keeps them inside the box.
      g.translate(0, -this.scrollOffset);

      for(int i = 0; i < this.itemCount2; ++i) {
         // At the top level each group shows its title; inside a group the entries follow the title.
         if (i == this.selectedIndex) {
            GameResources.drawFilledBox(g, this.left, y, this.width, this.rowHeight);
            // Each label is centred vertically in its row: the row midpoint minus half the font
            // height.
            BitmapFont.fontArray[0].drawString(g, this.currentGroup == -1 ? this.items[i][0] : this.items[this.currentGroup][i + 1], Game.centerX, y + this.rowHeight / 2 - BitmapFont.fontArray[0].getCharHeight() / 2, 2);
         } else {
            BitmapFont.fontSymbols.drawString(g, this.currentGroup == -1 ? this.items[i][0] : this.items[this.currentGroup][i + 1], Game.centerX, y + this.rowHeight / 2 - BitmapFont.fontArray[0].getCharHeight() / 2, 2);
         }

         y += this.rowHeight;
      }

      super.paint(g);
   }

   @Override
   public final void onEnter() {
      Game.world.tick();
      // Eases the scroll offset toward the target in 1/16 steps.
      if (this.scrollOffset != this.scrollTarget) {
         // The acceleration is a quarter of the remaining distance in 1/16 units, and the low 4
         // bits of velocity carry the fraction to the next tick. Example from 0 toward 40: the
         // velocity becomes 160, so the offset moves to 10 and the velocity to 0; the next step
         // gives a velocity of 120, so the offset moves to 17 and 8 is kept.
         this.scrollAccel = this.scrollTarget - this.scrollOffset << 2;
         this.scrollVelocity += this.scrollAccel;
         this.scrollOffset += this.scrollVelocity >> 4;
         this.scrollVelocity &= 15;
      }

      // Spring-back: once a drag has let the offset go above the top (negative) and it has nearly
      // caught up, the target is pulled back to 0. The same happens past maxScroll on the next
      // check.
      if (Math.abs(this.scrollTarget - this.scrollOffset) < 15 && this.scrollOffset < 0) {
         this.scrollTarget = 0;
      }

      if (Math.abs(this.scrollTarget - this.scrollOffset) < 10 && this.scrollOffset > this.maxScroll) {
         this.scrollTarget = this.maxScroll;
      }
   }

   @Override
   public final void update() {
      if (Game.hitTest(this.left, this.top, this.width, this.height)) {
         int deltaY = Game.pointerY - Game.pointerStartY;
         if (Game.pointerDown) {
            if (!this.dragging) {
               this.dragStart = this.scrollOffset;
               this.dragging = true;
               // Converts the press point into a row index. For example, with top 100,
               // scrollTarget 0, press at y 150 and 24-pixel rows, (0 + 150 - 100) / 24 = 2.
               // Pressing the row that is already selected activates it.
               int touchedIndex = (this.scrollTarget + Game.pointerStartY - this.top) / this.rowHeight;
               if (touchedIndex == this.selectedIndex) {
                  this.activateItem();
               }

               this.selectedIndex = touchedIndex;
               if (this.selectedIndex < 0) {
                  this.selectedIndex = 0;
               }

               if (this.selectedIndex >= this.itemCount2) {
                  this.selectedIndex = this.itemCount2 - 1;
               }

               this.scrollTarget = this.selectedIndex * this.rowHeight - this.height / 2;
               if (this.scrollTarget < 0) {
                  this.scrollTarget = 0;
               }
            }

            // While the pointer is held, the target follows the drag distance from dragStart,
            // clamped to 10 pixels of overshoot at either end, which onEnter later springs back.
            this.scrollTarget = this.dragStart + (Game.pointerY - Game.pointerStartY);
            if (this.scrollTarget < -10) {
               this.scrollTarget = -10;
            }

            if (this.scrollTarget > this.maxScroll + 10) {
               this.scrollTarget = this.maxScroll + 10;
            }
         }

         if (Game.pointerReleased) {
            Game.pointerReleased = false;
            this.dragging = false;
            // A release that moved less than 5 pixels from the press counts as a tap rather than a
            // drag.
            if (Math.abs(deltaY) < 5) {
               int itemIndex = (this.scrollTarget + this.top) / this.rowHeight;
               if (itemIndex == this.selectedIndex) {
                  this.activateItem();
               }
            }
         }
      }

      // Key code 8 steps forward and wraps from the last row to row 0; key code 2 below wraps the
      // other way. Both aim to centre the chosen row. For example, row 5 with 18-pixel rows and
      // height 83 gives 90 - 41 = 49, clamped to 0..maxScroll.
      if (Game.isKeyPressed(8)) {
         this.selectedIndex += 1;
         if (this.selectedIndex >= this.itemCount2) {
            this.selectedIndex = 0;
         }

         this.scrollTarget = this.selectedIndex * this.rowHeight - this.height / 2;
         if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }

         if (this.scrollTarget > this.maxScroll) {
            this.scrollTarget = this.maxScroll;
         }
      }

      if (Game.isKeyPressed(2)) {
         this.selectedIndex -= 1;
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.itemCount2 - 1;
         }

         this.scrollTarget = this.selectedIndex * this.rowHeight - this.height / 2;
         if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }

         if (this.scrollTarget > this.maxScroll) {
            this.scrollTarget = this.maxScroll;
         }
      }

      super.update();
   }

   /**
    * At the top level, groups holding only a title may run an action directly; any group not
    * handled there is opened. Inside a group, the switch is on the entry index (0-based after the
    * title), and each case then checks currentGroup; groups not named in a case do nothing.
    */
   private void activateItem() {
      if (this.currentGroup == -1) {
         if (this.items[this.selectedIndex].length == 1) {
            switch(this.selectedIndex) {
               case 0:
                  (new MenuTask()).execute();
                  return;
               case 3:
                  Game.world.clearSelection();
                  // Case 3 ends with break rather than return, so after this action control
                  // continues into the group-opening steps below with this one-element group.
                  rightKey.action.execute();
                  break;
               case 4:
                  saveSlot(6);
                  return;
               case 5:
                  Game.world.execute();
                  Game.world.sidePanel.execute();
                  return;
               case 8:
                  // Finds one more than the highest item category, so that the array has one slot
                  // per category index. For example, categories 0..3 give 4 slots; with no items
                  // the array is empty.
                  int category = 0;

                  for(int i = 0; i < GameResources.items.size(); ++i) {
                     ItemData data = (ItemData)GameResources.items.elementAt(i);
                     if (data.category + 1 > category) {
                        category = data.category + 1;
                     }
                  }

                  byte[] bytes = new byte[category];

                  for(int i2 = 0; i2 < bytes.length; ++i2) {
                     bytes[i2] = (byte)20;
                  }

                  Board.getInstance().setup(0, true, bytes);
                  Board.getInstance().execute();
                  return;
            }
         }

         // Open the selected group.
         this.currentGroup = this.selectedIndex;
         // Subtracts 1 because element 0 is the title shown at the top level. maxScroll, however,
         // counts the full length, title included.
         this.itemCount2 = this.items[this.selectedIndex].length - 1;
         this.maxScroll = this.items[this.selectedIndex].length * this.rowHeight - this.height;
         if (this.maxScroll < 0) {
            this.maxScroll = 0;
         }

         this.selectedIndex = 0;
         this.scrollTarget = 0;
         this.scrollOffset = 0;
      } else {
         switch(this.selectedIndex) {
            case 0:
               if (this.currentGroup == 1) {
                  Game.world.reload();
                  Game.world.execute();
               } else if (this.currentGroup == 2) {
                  saveSlot(0);
               } else if (this.currentGroup == 6) {
                  Game.world.execute();
                  PageBrowserScreen.getInstance().execute();
               } else if (this.currentGroup == 7) {
                  Game.world.execute();
                  ServerSender.getInstance().sendByteByteH(5, 0);
               }
               break;
            case 1:
               if (this.currentGroup == 1) {
                  Game.world.execute();
                  // Seventeen value pairs passed to WorldMapRenderer; the pair at the matched
                  // index belongs to the current level.
                  short[][] tileData = new short[17][];
                  tileData[0] = new short[]{28, 105};
                  tileData[1] = new short[]{55, 100};
                  tileData[2] = new short[]{24, 138};
                  tileData[3] = new short[]{61, 148};
                  tileData[4] = new short[]{105, 76};
                  tileData[5] = new short[]{80, 128};
                  tileData[6] = new short[]{112, 132};
                  tileData[7] = new short[]{136, 111};
                  tileData[8] = new short[]{76, 60};
                  tileData[9] = new short[]{129, 158};
                  tileData[10] = new short[]{173, 155};
                  tileData[11] = new short[]{153, 160};
                  tileData[12] = new short[]{145, 60};
                  tileData[13] = new short[]{127, 87};
                  tileData[14] = new short[]{126, 62};
                  tileData[15] = new short[]{35, 60};
                  tileData[16] = new short[]{35, 60};
                  short[] labels = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 110, 111, 112, 202, 104};
                  int selectedTileIndex = 0;

                  // Looks up the current TileMap.levelId in labels. If no entry matches, index 0
                  // is used, and that index picks both the panel text and the highlighted pair.
                  for(int i = 0; i < labels.length; ++i) {
                     if (TileMap.levelId == labels[i]) {
                        selectedTileIndex = i;
                        break;
                     }
                  }

                  (LabelPanel.getInstance()).setup(Game.centerX - 94, Game.centerY - 84 - BaseScreen.itemCount, 197, 168, GameResources.stringsA[selectedTileIndex], null);
                  LabelPanel.getInstance().mode = 1;
                  LabelPanel.getInstance().centerKey = new MenuItem(strings[45], new IdleTask(this));
                  LabelPanel.getInstance().overlay = new WorldMapRenderer(this, tileData, selectedTileIndex);
                  LabelPanel.getInstance().execute();
               } else if (this.currentGroup == 2) {
                  saveSlot(3);
               } else if (this.currentGroup == 6) {
                  saveSlot(5);
               } else if (this.currentGroup == 7) {
                  Game.world.execute();
                  Game.showLoading();
                  if (Game.world.hero.clanId == -1) {
                     ServerSender.getInstance().sendShortOnlyH();
                  } else {
                     ServerSender.getInstance().sendZeroR(0);
                     byte[] data = new byte[1];
                     data[0] = (byte)27;
                     Board.getInstance().setup(0, false, data);
                     Game.showLoading();
                  }
               }
               break;
            case 2:
               if (this.currentGroup == 1) {
                  Game.world.execute();
                  // Cycles displayMode through 0, 1, 2 and back to 0.
                  ++Game.world.displayMode;
                  if (Game.world.displayMode > 2) {
                     Game.world.displayMode = 0;
                     return;
                  }
               } else if (this.currentGroup == 2) {
                  saveSlot(2);
               } else if (this.currentGroup == 6) {
                  Game.world.execute();
                  if (ItemListPanel.getInstance().menuItems != null && ItemListPanel.getInstance().menuItems.size() != 0) {
                     Vector filtered = new Vector();

                     for(int i = 0; i < ItemListPanel.getInstance().menuItems.size(); ++i) {
                        filtered.addElement((Actor)ItemListPanel.getInstance().menuItems.elementAt(i));
                     }

                     ItemListPanel.getInstance().setItems(filtered, 0, strings[47]);
                     ItemListPanel.getInstance().execute();
                  } else {
                     Game.showMessage(strings[46]);
                  }
               } else if (this.currentGroup == 7) {
                  Game.showLoading();
                  ServerSender.getInstance().sendByteShortB((byte)0, Game.world.hero.clanId);
               }
               break;
            case 3:
               if (this.currentGroup == 1) {
                  Game.world.execute();
                  PageListCanvas.getInstance().execute();
               } else if (this.currentGroup == 2) {
                  saveSlot(1);
               } else if (this.currentGroup == 6) {
                  ServerSender.getInstance().sendByteByteH(4, 0);
               } else if (this.currentGroup == 7) {
                  Game.showLoading();
                  ServerSender.getInstance().sendShortN(Game.world.hero.clanId);
               }
               break;
            case 4:
               if (this.currentGroup == 1) {
                  if (Settings.instance == null) {
                     return;
                  }

                  // Toggles Settings.instance.state between 0 and 1; execute later relabels this
                  // entry from that state. Nothing happens when no Settings instance exists.
                  if (Settings.instance.state != 0) {
                     Settings.instance.state = 0;
                     Game.world.execute();
                     return;
                  }

                  Settings.instance.state = 1;
                  Game.world.execute();
                  return;
               }

               if (this.currentGroup == 2) {
                  saveSlot(4);
               } else if (this.currentGroup == 6) {
                  Game.world.execute();
                  ServerSender.getInstance().sendByteByteH(3, 0);
               } else if (this.currentGroup == 7) {
                  Game.world.execute();
                  ServerSender.getInstance().sendStringByteInt((String)null, (byte)1, 0);
               }
               break;
            case 5:
               if (this.currentGroup == 7) {
                  byte[] data = new byte[2];
                  data[0] = (byte)29;
                  data[1] = (byte)30;
                  Board.getInstance().setup(0, true, data);
               } else if (this.currentGroup == 2) {
                  saveSlot(7);
               } else if (this.currentGroup == 6) {
                  ServerSender.getInstance().sendByteByteH(7, 0);
               } else if (this.currentGroup == 1) {
                  // Flips optionEnabled, then sends 5 when it is now enabled and 4 when it is
                  // disabled, and shows the matching message.
                  Game.world.optionEnabled = !Game.world.optionEnabled ? true : false;
                  ServerSender.getInstance().sendIntOnly(!Game.world.optionEnabled ? 4 : 5);
                  Game.world.execute();
                  Game.showMessage(!Game.world.optionEnabled ? strings[48] : strings[49]);
               }
               break;
            case 6:
               if (this.currentGroup == 7) {
                  Game.world.execute();
                  PageBrowserScreen.getInstance().appendLines("", strings[0]);
                  PageBrowserScreen.getInstance().selectEntry(strings[0]);
                  PageBrowserScreen.getInstance().execute();
               } else if (this.currentGroup == 1) {
                  Game.textPanel.execute();
               } else if (this.currentGroup == 6) {
                  (ItemListPanel.instance == null ? (ItemListPanel.instance = new ItemListPanel()) : ItemListPanel.instance).execute();
               } else if (this.currentGroup == 2) {
                  ItemMenu.getInstance().activateFrom(Game.world);
               }
               break;
            case 7:
               if (this.currentGroup == 7) {
                  // Opens a numeric input with the range 1 to 100 as the active popup;
                  // NumberInputHandler receives the entered value.
                  Game.textPanel.setup(strings[50], new NumberInputHandler(this), 1, 100, false);
                  Game.popup = Game.textPanel;
               } else if (this.currentGroup == 6) {
                  try {
                     if (GameMidlet.pendingUrl != "") {
                        GameMidlet.activeMidlet.platformRequest(GameMidlet.pendingUrl);
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               } else if (this.currentGroup == 2) {
                  PagedListScreen.getInstance().activateFrom(Game.world);
               } else if (this.currentGroup == 1) {
                  Game.textPanel.execute();
                  Game.textPanel.layout.active = true;
                  Game.textPanel.layout.setText(Camera.lastMessage);
                  Game.textPanel.refresh();
               }
               break;
            case 8:
               if (this.currentGroup == 2) {
                  ServerSender.getInstance().sendByteByteH(5, 0);
               } else if (Game.world.hero.clanId == -1) {
                  Game.showMessage(strings[51]);
               } else if (Game.world.hero.clanRole == 0) {
                  Game.showConfirm(Actor.specialMode ? strings[52] : strings[53], new ClanFlagToggleAction(this));
               } else {
                  Game.showConfirm(strings[54], new ShowMapCommand(this));
               }
         }
      }

   }

   /**
    * Opens the shared Board and sets it to the given slot. It keeps the Board's own order when
    * customized; otherwise it uses 0 through 6 followed by 31, and element 0 stays at its default
    * of 0. The hero is set as owner before refresh.
    */
   public static void saveSlot(int i) {
      Board.getInstance().execute();
      Board instance = Board.getInstance();
      boolean customized = Board.getInstance().customized;
      byte[] order;
      if (Board.getInstance().customized) {
         order = Board.getInstance().order;
      } else {
         byte[] bytes = new byte[8];
         bytes[1] = (byte)1;
         bytes[2] = (byte)2;
         bytes[3] = (byte)3;
         bytes[4] = (byte)4;
         bytes[5] = (byte)5;
         bytes[6] = (byte)6;
         order = bytes;
         bytes[7] = (byte)31;
      }

      instance.setup(i, customized, order);
      Board.owner = Game.world.hero;
      Board.getInstance().refresh();
   }

   @Override
   public final void execute() {
      this.itemCount2 = this.items.length;
      this.selectedIndex = 0;
      this.currentGroup = -1;
      this.maxScroll = this.itemCount2 * 18 - this.height;
      this.scrollOffset = 0;
      this.scrollTarget = 0;
      if (Settings.instance != null) {
         this.items[1][5] = Settings.instance.state == 1 ? strings[55] : strings[56];
      }

      super.execute();
      // onLeave runs last, so its maxScroll based on rowHeight and its reset offset replace the
      // values set above.
      this.onLeave();
   }

   /**
    * Lets other classes run the private activateItem on a given menu.
    */
   public static void triggerActivate(InGameMenuScreen screen) {
      screen.activateItem();
   }

   /**
    * Exposes the live item table, not a copy, so changes made through it show in the menu.
    */
   public static String[][] getItems(InGameMenuScreen screen) {
      return screen.items;
   }

   /**
    * Appends each element of source to target in order. A null or empty source leaves target
    * unchanged, and a non-MenuItem element throws ClassCastException.
    */
   public static void appendItems(Vector target, Vector source) {
      if (source != null && source.size() > 0) {
         for(int index = 0; index < source.size(); ++index) {
            target.addElement((MenuItem)source.elementAt(index));
         }
      }

   }

   /**
    * Returns codes 1 to 5 unchanged and maps every other value to 0.
    */
   private static int lookupCode(int code) {
      switch(code) {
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

   // Decodes the packed string table: each entry is a length char followed by its chars.
   private static void decodeStrings20(String source, int key, String[] target, int offset) {
      // First pass: each char is XORed with key and with one of seven constants chosen by its
      // position modulo 7.
      char[] chars = source.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         int keyWithPos;
         switch(index % 7) {
            case 0:
               keyWithPos = 0xBE3D;
               break;
            case 1:
               keyWithPos = 0x8148;
               break;
            case 2:
               keyWithPos = 0x45B1;
               break;
            case 3:
               keyWithPos = 0x6751;
               break;
            case 4:
               keyWithPos = 0xA15E;
               break;
            case 5:
               keyWithPos = 0xBDF4;
               break;
            default:
               keyWithPos = 0x869A;
         }

         chars[index] ^= key ^ keyWithPos;
      }

      int srcPos = 0;
      int slot = offset;
      // Second pass: each entry is read as a length char followed by that many chars, and entries
      // fill target from offset upward, one slot each. target must have room for every entry from
      // offset on.
      while (srcPos < chars.length) {
         char len = chars[srcPos];
         srcPos++;
         target[slot] = new String(chars, srcPos, len).intern();
         srcPos += len;
         slot++;
      }

   }

   static {
      // Fills the shared strings table once, when the class loads, before any instance builds its
      // item table.
      decodeStrings20("", 29761, strings, 0);
      int mask = 0x305F << 16 | 0x4DB9;
   }
}
