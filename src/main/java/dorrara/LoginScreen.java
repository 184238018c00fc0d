/*
 * Runs a login form with two text fields for user name and password, a third selectable row drawn
 * with the remember indicator, soft-key commands, and a camera that circles behind the form. The
 * constructor restores saved credentials from a record store, lays out the fields through onLeave
 * and wires the soft keys. onEnter updates the fields, timers and the selected row, and paint
 * draws the form over the world scene. login checks the input, stores it with save and starts a
 * GameStarter thread, while connect sends the credential pair to the server.
 */
package dorrara;

import game.GameMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;

public final class LoginScreen extends BaseScreen {

    /**
     * Edited text fields; only the one whose active flag is set receives keys in handleKey.
     */
    public GameConfig userField;
    public GameConfig passwordField;
    /**
     * Selected row, kept in 0..2 by onEnter: 0 is the user field, 1 the password field, 2 the
     * remember row.
     */
    public int selectedIndex;
    /**
     * Left edge shared by both fields, set by onLeave so the fields are centred horizontally.
     */
    private int originX;
    private int height;

    /**
     * Whether the user name and password are remembered.
     */
    private boolean remember;
    private MenuItem backCommand;
    private MenuItem loginCommand;
    public static String statusText;
    private int offsetX;
    private int offsetY;
    /**
     * Both base offsets evaluate to 160 and are the centre of the circle the camera follows in
     * moveBubble.
     */
    private int baseOffsetX = 434 - 396 ^ 0x86;
    private int baseOffsetY = 0x162 ^ 0x1c2;
    /**
     * Evaluates to 128 and is multiplied into the trig value before the shift by 10.
     */
    private int radius = 0x2b6 ^ 0x236;
    private int angle = 0x10d ^ 0x10d;
    private int blinkTimer = 0x7c ^ 0x7c;
    /**
     * The expression gives 28 slots, filled by decodeStrings18 in the static initialiser.
     */
    private static final String[] stringTable9 = new String[1701 - 724 ^ 1581 - 608];
    private int introTimer = 0x65 ^ 0x65;

    static {
        decodeStrings18("", (56815 - 345 ^ 0xb7) - (233 - 40 ^ 0x153) ^ 620 - 539, stringTable9, (814 - 32 ^ 0x13) - (654 - 203 ^ 0xae) ^ (364 - 302 ^ 0x18e));
        int idx;
        int shifted = 23262 - 820 << (0x36b ^ 0x37b) | 31191 - 627;
        // Default status line; the constructor replaces it with a stored string when one exists.
        statusText = stringTable9[(410 - 151 ^ 0xd2) - (0x2b6 ^ 0x367)];
    }

    /**
     * Lays out the fields: height is 110, so originX is centerX minus 55 (centerX 120 gives 65).
     * The user field sits 13 above centre and the password field 23 below it.
     */
    public final void onLeave() {
        this.height = 0x31d ^ 0x373;
        this.originX = Game.centerX - this.height / (978 - 976);
        this.userField.right = this.height;
        this.userField.top = Game.centerY - (0x3d3 ^ 0x3de);
        this.passwordField.top = Game.centerY + (0x9c ^ 0x8b);
        this.passwordField.right = this.height;
        this.userField.left = this.originX;
        this.passwordField.left = this.originX;
    }

    public LoginScreen() {
        this.userField = new GameConfig();
        // Both fields get itemCount plus 2 as their bottom value.
        this.userField.bottom = BaseScreen.itemCount + (603 - 601);
        // The user field starts active and the password field inactive, so typing first goes to
        // the user name.
        this.userField.active = (0x23 ^ 0x22) != 0;
        this.userField.setInputMode(473 - 340 ^ 0x86);
        this.userField.setText("");
        this.passwordField = new GameConfig();
        this.passwordField.bottom = BaseScreen.itemCount + (688 - 494 ^ 0xc0);
        this.passwordField.active = 55 - 55 != 0;
        this.passwordField.setInputMode(606 - 367 ^ 0xed);
        this.passwordField.setText("");
        byte[] bs;
        // The stored record must match the layout written by save: a boolean, then two UTF strings
        // only when it is true. If reading fails, the exception is printed and the fields stay
        // empty.
        if ((bs = RecordStoreHelper.readRecord(stringTable9[0x223 ^ 0x11 ^ (807 - 76 ^ 0xe8)])) != null) {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(bs);
            DataInputStream dataIn = new DataInputStream(byteIn);
            try {
                this.remember = dataIn.readBoolean();
                if (this.remember) {
                    this.userField.setText(dataIn.readUTF());
                    this.userField.updateScroll();
                    this.passwordField.setText(dataIn.readUTF());
                    this.passwordField.updateScroll();
                }
                dataIn.close();
            } catch (Exception e) {
                Exception e1;
                e1 = e;
                e.printStackTrace();
            }
        }
        // Layout runs after the texts are set, so the fields are placed with their restored
        // contents.
        this.onLeave();
        // The label depends on whether the screen is wider than 200 pixels; the register item
        // below uses the same 200 threshold.
        this.loginCommand = new MenuItem(Game.screenWidth > 314 - 114 ? stringTable9[583 - 224 ^ (356 - 84 ^ 0x75)] : stringTable9[1136 - 433 - (0x3c6 ^ 0x319) ^ 827 - 344], new ExecuteAction(this));
        centerKey = this.loginCommand;
        this.backCommand = new MenuItem(stringTable9[(655 - 491 ^ 0x1be) - (719 - 441)], new ToggleAction(this));
        MenuItem menuItem = new MenuItem(Game.screenWidth > (0x3b4 ^ 0x37c) ? stringTable9[884 - 632 - (122 - 22 ^ 0x93)] : stringTable9[0x353 ^ 0xe2 ^ (952 - 410 ^ 0x1a9)], new RegisterAction(this));
        if (Game.altMenuEnabled) {
            int code;
            // A first stored byte equal to 1 switches Game.storedOptionOn on; any other value
            // leaves it unchanged.
            if ((code = RecordStoreHelper.readFirstByte(stringTable9[406 - 122 - (1071 - 794)])) == (488 - 393 ^ 0x5e)) {
                Game.storedOptionOn = (619 - 146 ^ 0x1d8) != 0;
            }
            leftKey = new MenuItem(stringTable9[751 - 231 - (0x29 ^ 0xc2) ^ (285 - 250 ^ 0x136)], new MenuBuilderTask(this, menuItem));
        } else {
            leftKey = new MenuItem(stringTable9[650 - 475 ^ 0x84 ^ 760 - 725], new MainMenuAction(this, menuItem));
        }
        rightKey = this.userField.renderer;
        String s;
        // Keeps the static default when no string is stored under that key.
        LoginScreen.statusText = (s = RecordStoreHelper.readString(stringTable9[1062 - 420 ^ 0x1c3 ^ (1225 - 492 ^ 0x195)])) == null ? LoginScreen.statusText : s;
    }

    public final void login() {
        String user = userField.getText().toLowerCase().trim();
        String pass = passwordField.getText();
        // One reserved user name shows a message built from the midlet's config text, version,
        // vendor and state index instead of logging in.
        if ((user.equals(stringTable9[1051 - 245 - (928 - 40 ^ 0x64)]) ? 572 - 571 : 0x1bf ^ 0x1bf) != 0) {
            Game.showMessage(new StringBuffer(stringTable9[(1119 - 356 ^ 0xb8) - (609 - 228 ^ 0x18b) ^ 844 - 518]).append(GameMidlet.configText).append(stringTable9[(0x22c ^ 0x2d4) - (0x31f ^ 0x389) ^ 532 - 422]).append(GameMidlet.appVersion).append(stringTable9[597 - 9 - (0x107 ^ 0x3e) ^ 407 - 121]).append(GameMidlet.vendorName).append(stringTable9[936 - 403 ^ (670 - 138 ^ 0xf)]).append(GameMidlet.stateIndex).toString());
        } else {
            if (user.equals("")) {
                return;
            }
            // With a name but no password, focus moves to the password row (index 1) and the right
            // soft key follows it, so the user can type it.
            if (pass.equals("")) {
                this.selectedIndex = 510 - 19 ^ 0x1ea;
                userField.active = (238 - 128 ^ 0x6e) != 0;
                passwordField.active = 983 - 982 != 0;
                rightKey = passwordField.renderer;
                return;
            }
            // Credentials are saved before the login thread starts, so the remember choice
            // persists even if the login later fails.
            save();
            new Thread(new GameStarter(this, user, pass)).start();
            Game.showMessage(stringTable9[(0x62 ^ 0x280) - (1023 - 300)], 895 - 894 != 0);
        }
    }

    public final void register() {
        String user = this.userField.getText().toLowerCase().trim();
        String pass = this.passwordField.getText();
        // Only the trimmed, lower-cased name is tested for emptiness; the password is checked
        // exactly as typed.
        if (user.equals("")) {
            Game.showMessage(stringTable9[1101 - 789 ^ (0x2a9 ^ 0x381)]);
        } else if (pass.equals("")) {
            Game.messageDialog.loadText(stringTable9[(0xf6 ^ 0x14d) - (756 - 330 ^ 0x1b0) ^ 636 - 204], null, new MenuItem(stringTable9[332 - 208 - (328 - 146 ^ 0xdc)], new StateReset(this)), null);
            Game.popup = Game.messageDialog;
        } else {
            // The confirmation dialog starts unselected and embeds the user name between two table
            // strings, with confirm and cancel items in the first and fourth slots.
            Game.messageDialog.selected = (0x12e ^ 0x12e) != 0;
            Game.messageDialog.loadText(new StringBuffer(stringTable9[(484 - 330 ^ 0x72) - (420 - 209 ^ 0x1d) ^ (0x2e9 ^ 0x2e0)]).append(user).append(stringTable9[(1035 - 292 ^ 0x1f3) - (620 - 449 ^ 0x143) ^ (478 - 153 ^ 0x7d)]).toString(), new MenuItem(stringTable9[1133 - 314 ^ (0x238 ^ 0x11e)], new CommandRelay(this)), null, new MenuItem(stringTable9[(0x29a ^ 0x319) - (310 - 51) ^ (653 - 321 ^ 0x1da)], new RegisterCancelAction(this)));
            Game.popup = Game.messageDialog;
        }
    }

    public final void connect() {
        // Shows one of two messages depending on the connection state and starts a connection only
        // when none exists. In both cases it then sends the lower-cased name and the raw password.
        if (!NetworkClient.getInstance().connected) {
            Game.showMessage(stringTable9[(301 - 240 ^ 0x187) - (0x1de ^ 0x75)], 778 - 777 != 0);
            Game.connectServer();
        } else {
            Game.showMessage(stringTable9[(0x113 ^ 0x3c3) - (0xd1 ^ 0x17f) ^ (306 - 155 ^ 0x1a2)], (0x139 ^ 0x138) != 0);
        }
        ServerSender.getInstance().sendStringPairMsg(userField.getText().toLowerCase(), passwordField.getText());
    }

    public final boolean handleKey(int key) {
        // Only the active field is offered the key; if it does not consume it, the base screen
        // handles it.
        if (this.userField.active) {
            boolean handled;
            if (handled = this.userField.handleKey(key)) {
                return (0x28 ^ 0x29) != 0;
            }
        } else {
            boolean handled;
            if (this.passwordField.active && (handled = this.passwordField.handleKey(key))) {
                return (0x311 ^ 0x310) != 0;
            }
        }
        return super.handleKey(key);
    }

    /**
     * Draws back to front: world, background, banner, header, panel, labels, fields, remember
     * indicator, then base-screen elements last so the soft keys appear on top.
     */
    public final void paint(Graphics graphics) {
        GameScene.getInstance();
        GameScene.drawWorld(graphics);
        Game.paintBackground(graphics);
        PixelText.drawBanner(graphics);
        graphics.drawImage(GameResources.getHeaderImage(), Game.centerX, Game.centerY - (0xbc ^ 0xfa), 154 - 151);
        GameResources.drawTiledArea(graphics, Game.centerX - (528 - 119 ^ 0x1df), Game.centerY - (935 - 885) + (361 - 346), 270 - 112 ^ 0x12, 0x1b7 ^ 0x1d3);
        BitmapFont.fontArray[158 - 158].drawString(graphics, LoginScreen.stringTable9[510 - 97 - (0x3d9 ^ 0x25c)], originX + (0x3e3 ^ 0x3e6), Game.centerY - (142 - 116), 0x3c9 ^ 0x3c9);
        BitmapFont.fontArray[581 - 581].drawString(graphics, LoginScreen.stringTable9[(546 - 167 ^ 0xfe) - (872 - 498 ^ 0x127) ^ (0x354 ^ 0x279)], originX + (297 - 100 ^ 0xc0), Game.centerY + (897 - 426 ^ 0x1dd), 42 - 42);
        userField.paint(graphics);
        // A full-screen clip is restored after each field paints, so the next drawing uses the
        // whole screen whatever clip the field leaves.
        graphics.setClip(0x3bd ^ 0x3bd, 639 - 421 ^ 0xda, Game.screenWidth, Game.screenHeight);
        passwordField.paint(graphics);
        graphics.setClip(504 - 304 ^ 0xc8, 0x1a3 ^ 0x1a3, Game.screenWidth, Game.screenHeight);
        // Frame 1 marks the remember row when it is selected (index 2), frame 0 otherwise. Frame 2
        // is overlaid below when remember is on.
        GameResources.hudSprite3.drawFrame(selectedIndex == (0x29c ^ 0x29e) ? 0x30c ^ 0x30d : 948 - 948, originX + (74 - 62), Game.centerY + (0x375 ^ 0x343), 0x21 ^ 0x21, 422 - 413 ^ 0xa, graphics);
        if (remember) {
            GameResources.hudSprite3.drawFrame(767 - 445 ^ 0x140, originX + (0x50 ^ 0x5c), Game.centerY + (0x205 ^ 0x233), 153 - 153, 0xf7 ^ 0xf4, graphics);
        }
        BitmapFont.fontArray[655 - 386 ^ 0x10d].drawString(graphics, LoginScreen.stringTable9[(1007 - 386 ^ 0x19b) - (1226 - 238)], originX + (0x2f ^ 0x38), Game.centerY + (506 - 459), 82 - 82);
        // Status line is a fixed table prefix followed by statusText.
        BitmapFont.fontMedium.drawString(graphics, new StringBuffer(LoginScreen.stringTable9[0x2e0 ^ 0x1e8 ^ 1521 - 734]).append(LoginScreen.statusText).toString(), originX + (643 - 638), Game.centerY + (964 - 894), 0x20e ^ 0x20e);
        super.paint(graphics);
    }

    /**
     * After the base action, layout is reapplied through onLeave.
     */
    public final void execute() {
        super.execute();
        onLeave();
    }

    public final void onEnter() {
        userField.update();
        passwordField.update();
        // introTimer counts up by 1 until 20; exactly at 20 the hero is placed once at x 2, 40
        // pixels above the screen bottom.
        if (introTimer < 480 - 460) {
            introTimer += 524 - 363 ^ 0xa0;
            if (introTimer == 926 - 906) {
                Game.world.hero.idX = 698 - 696;
                Game.world.hero.idY = (short) (Game.screenHeight - (551 - 495 ^ 0x10));
            }
        }
        // While key index 2 is held, blinkTimer counts 0..51 and wraps to 0 on reaching 52.
        if (Game.keyHold[822 - 820]) {
            blinkTimer += 407 - 172 ^ 0xea;
            if (blinkTimer >= (0xf1 ^ 0xc5)) {
                blinkTimer = 0x41 ^ 0x41;
            }
        }
        int moved = 0x193 ^ 0x193;
        // Key 2 moves up and key 8 moves down through the rows, wrapping: 0 going up becomes 2,
        // and 2 going down becomes 0.
        if (Game.isKeyPressed(510 - 508)) {
            selectedIndex -= 192 - 191;
            if (selectedIndex < 0) {
                selectedIndex = 0x84 ^ 0x86;
            }
            moved = 660 - 459 ^ 0xc8;
        } else if (Game.isKeyPressed(768 - 262 ^ 0x1f2)) {
            selectedIndex += 134 - 133;
            if (selectedIndex > 87 - 85) {
                selectedIndex = 725 - 725;
            }
            moved = 0x4e ^ 0x4f;
        }
        // Focus and soft keys are reassigned only on a move. Rows 0 and 1 activate one field with
        // the login command centred; row 2 deactivates both, clears the right key and centres the
        // toggle command.
        if (moved != 0) {
            if (selectedIndex == 932 - 931) {
                userField.active = (453 - 405 ^ 0x30) != 0;
                passwordField.active = 340 - 339 != 0;
                centerKey = this.loginCommand;
            } else if (selectedIndex == 0) {
                userField.active = (0x45 ^ 0x44) != 0;
                passwordField.active = 723 - 723 != 0;
                centerKey = this.loginCommand;
            } else {
                userField.active = (307 - 78 ^ 0xe5) != 0;
                passwordField.active = (0x155 ^ 0x155) != 0;
                rightKey = null;
                centerKey = backCommand;
            }
        }
        // The right soft key is refreshed every call so it tracks whichever field is active,
        // including after login changes focus.
        if (userField.active) {
            rightKey = userField.renderer;
        } else if (passwordField.active) {
            rightKey = passwordField.renderer;
        }
        moveBubble();
        super.onEnter();
    }

    public final void moveBubble() {
        // Angle steps by 1 and wraps from 361 back to 0.
        this.angle += 0x82 ^ 0x83;
        if (this.angle > 897 - 537) {
            this.angle = 394 - 85 ^ 0x135;
        }
        // The shift by 10 divides by 1024, so a trig value c gives c*128/1024, for example 512
        // gives 64. The camera then circles the point (160, 160).
        this.offsetX = Trig.cos(this.angle) * this.radius >> 355 - 345;
        this.offsetY = Trig.sin(this.angle) * this.radius >> 594 - 584;
        Camera.x = this.offsetX + this.baseOffsetX;
        Camera.y = this.offsetY + this.baseOffsetY;
        Game.world.refresh();
    }

    /**
     * Writes the flag, and the texts only when remember is true; the constructor reads the same
     * layout back.
     */
    public final void save() {
        ByteArrayOutputStream byteOut;
        DataOutputStream dataOut = new DataOutputStream(byteOut = new ByteArrayOutputStream());
        try {
            dataOut.writeBoolean(remember);
            if (remember) {
                dataOut.writeUTF(userField.getText());
                dataOut.writeUTF(passwordField.getText());
            }
            RecordStoreHelper.writeRecord(stringTable9[(0x9e ^ 0x38e) - (563 - 348 ^ 0x123) ^ (738 - 333 ^ 0x88)], byteOut.toByteArray());
            dataOut.close();
        } catch (Exception e) {
            Exception e1;
            e1 = e;
            e.printStackTrace();
        }

    }

    /**
     * Static accessors give other classes access to the private remember flag.
     */
    public static boolean isRemembered(LoginScreen screen) {
        return screen.remember;
    }

    public static void setRemembered(LoginScreen screen, boolean value) {
        screen.remember = value;
    }

    /**
     * Returns the index itself for 1 through 5 and 0 for anything else.
     */
    private static int indexToFactor(int index) {
        switch (index) {
            case 1:
                return 883 - 882;
            case 2:
                return 362 - 276 ^ 0x54;
            case 3:
                return 832 - 829;
            case 4:
                return 0x390 ^ 0x394;
            case 5:
                return 327 - 322;
            default:
                return 0x2a0 ^ 0x2a0;
        }
    }

    // Unpacks the XOR-encoded, length-prefixed string table.
    private static void decodeStrings18(String encoded, int key, String[] table, int offset) {
        // Each character is XORed with key ^ factor, where the factor cycles through 7 values by
        // position (idx % 7).
        char[] chars = encoded.toCharArray();
        for (int idx = 0xc3 ^ 0xc3; idx < chars.length; idx++) {
            int factor;
            switch (idx % (847 - 382 ^ 0x1d6)) {
                case 0:
                    factor = 0x1a2 ^ 0x9d20;
                    break;
                case 1:
                    factor = 60873 - 258 ^ 0xe7;
                    break;
                case 2:
                    factor = 51441 - 310;
                    break;
                case 3:
                    factor = 0x12a ^ 0xd4d4;
                    break;
                case 4:
                    factor = 51160 - 77 ^ 0x176;
                    break;
                case 5:
                    factor = 64224 - 924;
                    break;
                default:
                    factor = 30544 - 308 ^ 0x65;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ (key ^ factor));
        }
        // Parsing starts at 0; each entry is a length character followed by that many characters,
        // stored in consecutive slots from offset.
        int pos = 526 - 61 ^ 0x1d1;
        int out = offset;
        while (pos < chars.length) {
            char len = chars[pos++];
            table[out++] = new String(chars, pos, len).intern();
            pos += len;
        }
    }
}
