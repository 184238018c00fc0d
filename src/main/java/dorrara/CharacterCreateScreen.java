/*
 * Character creation screen, created lazily as one shared instance. Five stages of two SpriteInfo
 * variants each drive a WalkingSprite preview, and a GameConfig text panel takes input in the
 * first edit mode. Keys -1 and -2 move between five edit modes, and -3 and -4 change the value of
 * the current mode. Edits that change the stage copy its fields into the preview and send the
 * status to the server. paint draws the world, the HUD frame, six text lines with a blinking
 * marker on the edited line, the preview and the panel.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class CharacterCreateScreen extends BaseScreen
{
	private static final String[] stringTable11;
	public GameConfig panel;
	public WalkingSprite player = new WalkingSprite();
	/**
	 * selection and column are static, so every instance shares them and they keep their values
	 * between uses; row and mode belong to the instance.
	 */
	public static int selection;
	public int row;
	/**
	 * mode is the line being edited, 0 to 4: 0 sends keys to the panel, 1 changes the stage row, 2
	 * the column, 3 the stage's depthUnits and 4 selection.
	 */
	private int mode;
	public static int column;
	/**
	 * handleKey changes depthUnits inside these shared SpriteInfo objects, so an edit stays in the
	 * static table.
	 */
	public static final SpriteInfo[][] stages;
	private static String[] labels;
	private static String[] levelNames;
	public static CharacterCreateScreen instance;

	static {
		// Every label and stage string is read from stringTable11, so it must be filled before the
		// stage table below is built.
		decodeStrings27("", 0xc76c, stringTable11 = new String[35], 0);
		stages = new SpriteInfo[5][];

		// The two entries of each row differ only in their second string, which is one of the two
		// strings levelNames holds, so column picks between those variants.
		stages[0] = new SpriteInfo[] {
				new SpriteInfo((byte)0, stringTable11[0], stringTable11[1], stringTable11[2],
						stringTable11[3], stringTable11[4], 3, 0),
				new SpriteInfo((byte)0, stringTable11[0], stringTable11[5], stringTable11[2],
						stringTable11[3], stringTable11[4], 3, 0) };
		stages[1] = new SpriteInfo[] {
				new SpriteInfo((byte)1, stringTable11[6], stringTable11[1], stringTable11[7],
						stringTable11[3], stringTable11[8], 4, 0),
				new SpriteInfo((byte)1, stringTable11[6], stringTable11[5], stringTable11[7],
						stringTable11[3], stringTable11[8], 4, 0) };
		stages[2] = new SpriteInfo[] {
				new SpriteInfo((byte)2, stringTable11[9], stringTable11[1], stringTable11[10],
						stringTable11[11], stringTable11[12], 5, 0),
				new SpriteInfo((byte)2, stringTable11[9], stringTable11[5], stringTable11[10],
						stringTable11[11], stringTable11[12], 5, 0) };
		stages[3] = new SpriteInfo[] {
				new SpriteInfo((byte)3, stringTable11[13], stringTable11[1], stringTable11[14],
						stringTable11[11], stringTable11[15], 6, 0),
				new SpriteInfo((byte)3, stringTable11[13], stringTable11[5], stringTable11[14],
						stringTable11[11], stringTable11[15], 6, 0) };
		stages[4] = new SpriteInfo[] {
				new SpriteInfo((byte)4, stringTable11[16], stringTable11[1], stringTable11[17],
						stringTable11[3], stringTable11[18], 7, 0),
				new SpriteInfo((byte)4, stringTable11[16], stringTable11[5], stringTable11[17],
						stringTable11[3], stringTable11[18], 7, 0) };
		labels = new String[] { stringTable11[19], stringTable11[20], stringTable11[21], stringTable11[22],
				stringTable11[23], stringTable11[24] };
		levelNames = new String[] { stringTable11[1], stringTable11[5] };
		column = 0;
		selection = 0;
	}

	public CharacterCreateScreen()
	{
		panel = new GameConfig(this);
		panel.right = 80;
		panel.bottom = BaseScreen.itemCount + 2;
		panel.active = true;
		panel.setInputMode(3);
		player.direction = 0;
		row = 0;
		player.anchorOffset = -1;
		player.depthUnits = stages[row][column].depthUnits;
		player.widthUnits = stages[row][column].widthUnits;
		player.heightUnits = stages[row][column].heightUnits;
		player.index = stages[row][column].index;
		player.state = (byte) stages[row][column].state;

		leftKey = new MenuItem(stringTable11[25], new SessionResetTask(this));
		new MenuItem(stringTable11[26], new EngineTickAction(this));
		centerKey = new MenuItem(stringTable11[27], new CodeSubmitter(this));
		// Called here to place the panel relative to the screen centre before the first paint.
		onLeave();
	}

	public static CharacterCreateScreen getInstance()
	{
		if (instance == null) {
			return instance = new CharacterCreateScreen();
		}
		return instance;
	}

	private void loadStage()
	{
		player.depthUnits = stages[row][column].depthUnits;
		player.widthUnits = stages[row][column].widthUnits;
		player.heightUnits = stages[row][column].heightUnits;
		player.index = stages[row][column].index;
		player.state = (byte) stages[row][column].state;
	}

	private void pushStatus()
	{
		// Sends a fixed leading 0 with the preview's index, state and extraState.
		ServerSender.getInstance().sendIntsFour(0, player.index, player.state, player.extraState);
	}

	public final void execute()
	{
		pushStatus();
		super.execute();
	}

	public final boolean handleKey(int key)
	{
		boolean changed = false;
		// The panel gets the key before mode is updated, so the -1 or -2 press that leaves mode 0
		// also reaches it.
		if (mode == 0) {
			panel.handleKey(key);
		}

		if (key == -2) {
			mode += 1;
			// Modes wrap both ways: -2 after 4 returns to 0 and -1 before 0 goes to 4. Only mode 0
			// keeps the panel active.
			if (mode > 4) {
				mode = 0;
			}
			if (mode == 0) {
				panel.active = true;
			} else {
				panel.active = false;
			}
		}
		if (key == -1) {
			mode -= 1;
			if (mode < 0) {
				mode = 4;
			}
			if (mode == 0) {
				panel.active = true;
			} else {
				panel.active = false;
			}
		}
		if (key == -3) {
			if (mode == 1) {
				row += 1;
				if (row >= 5) {
					row = 0;
				}
				changed = true;
			}
			if (mode == 2) {
				// A column change reloads the preview but leaves changed false, so no status is
				// sent for it.
				column = column == 1 ? 0 : 1;
				loadStage();
			}
			if (mode == 3) {
				// Subtracts 2 and adds 4 when the result is negative, so 0 becomes 2 and 1 becomes
				// 3.
				stages[row][column].depthUnits -= 2;
				if (stages[row][column].depthUnits < 0) {
					stages[row][column].depthUnits += 4;
				}
				changed = true;
			}
			if (mode == 4) {
				selection -= 1;
				if (selection < 0) {
					selection = 1;
				}
			}
		}
		if (key == -4) {
			if (mode == 1) {
				row -= 1;
				if (row < 0) {
					row = 4;
				}
				changed = true;
			}
			if (mode == 2) {
				column = column == 0 ? 1 : 0;
				loadStage();
			}
			if (mode == 3) {
				// Adds 2 and folds back with % 2 when the result passes 5: 0 to 2 to 4 to 0, and 1
				// to 3 to 5 to 1. The parity never changes and the value stays a valid labels
				// index.
				stages[row][column].depthUnits += 2;
				if (stages[row][column].depthUnits > 5) {
					stages[row][column].depthUnits %= 2;
				}
				changed = true;
			}
			if (mode == 4) {
				selection += 1;
				if (selection > 1) {
					selection = 0;
				}
			}
		}
		// Copies the edited stage into the preview, the same fields loadStage sets, then pushes
		// the status.
		if (changed) {
			player.widthUnits = stages[row][column].widthUnits;
			player.heightUnits = stages[row][column].heightUnits;
			player.depthUnits = stages[row][column].depthUnits;
			player.index = stages[row][column].index;
			player.state = (byte) stages[row][column].state;
			pushStatus();
		}
		return super.handleKey(key);
	}

	public final void paint(Graphics g)
	{
		GameScene.getInstance();
		GameScene.drawWorld(g);
		Game.paintBackground(g);
		int x = Game.centerX - 53;
		int y = Game.centerY - 20;

		GameResources.drawHudFrame(g, Game.centerX - 75, Game.centerY - 60);
		// The markers show on 15 of every 20 ticks. Lines are 17 pixels apart from y, so mode n
		// marks line n.
		if (Game.tick % 20 > 4) {
			BitmapFont.fontArray[0].drawString(g, stringTable11[28], Game.centerX - 60, y + (17 * mode) - 1, 0);
			BitmapFont.fontArray[0].drawString(g, stringTable11[28], Game.centerX + 57, y + (17 * mode) - 1, 0);
		}
		BitmapFont.fontArray[0].drawString(g, stringTable11[29], x, y, 0);
		y += 17;
		BitmapFont.fontArray[0].drawString(g, stringTable11[30] + stages[row][column].name, x, y, 0);
		y += 17;
		BitmapFont.fontArray[0].drawString(g, stringTable11[31] + levelNames[column], x, y, 0);
		y += 17;
		BitmapFont.fontArray[0].drawString(g, stringTable11[32] + labels[stages[row][column].depthUnits], x, y, 0);
		y += 17;
		BitmapFont.fontArray[0].drawString(g, stringTable11[33] + Camera.names[selection], x, y, 0);
		y += 17;
		BitmapFont.fontArray[0].drawString(g, stringTable11[34] + stages[row][column].label, x, y, 0);
		player.paintAt(g, (short) Game.centerX, (short) (Game.centerY - 30));

		if (player.index != -1 && player.state != -1 && player.image != null) {
			// The overlay image is drawn one pixel lower when flip is 1.
			int offsetX = player.flip == 1 ? 1 : 0;
			g.drawImage(player.image, Game.centerX + player.imageOffsetX, Game.centerY - 30 + player.imageOffsetY + offsetX, 0);
		}
		panel.paint(g);
		// Resets the clip to the full screen so super.paint is not limited by any clip panel.paint
		// leaves behind.
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		super.paint(g);
	}

	public final void onEnter()
	{
		panel.update();
		player.update();
		super.onEnter();
	}

	public final void onLeave()
	{
		panel.left = Game.centerX - 28;
		panel.top = Game.centerY - 24;
	}

	// Decodes a run of length-prefixed strings into output, starting at index size
	private static void decodeStrings27(String input, int xorKey, String[] output, int size)
	{
		char[] chars = input.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char saved;
			switch (i % 7) {

				case 0:
					saved = 0xd812;
					break;

				case 1:
					saved = 0x9a14;
					break;

				case 2:
					saved = 0xa70f;
					break;

				case 3:
					saved = 0xd582;
					break;

				case 4:
					saved = 0x6ae3;
					break;

				case 5:
					saved = 0xb013;
					break;
				default:
					saved = 0x62fe;
			}
			// Each char is XORed with the key combined with one of seven masks chosen by position
			// % 7.
			chars[i] ^= (char)(xorKey ^ saved);
		}
		int pos = 0;
		for (int count = 0; pos < chars.length; count++) {
			// The decoded char at pos gives the next string's length. A length running past the
			// data makes the String constructor throw.
			int len = chars[pos++];
			output[size + count] = new String(chars, pos, len).intern();
			pos += len;
		}
	}
}
