/*
 * A singleton list screen that draws the tile world behind a camera target moved by Trig.cos and
 * Trig.sin of a stepping angle, with a scrollable, selectable column of labels in a fixed box
 * around the screen centre on top. update reads keys and pointer input to set selectedIndex and
 * scrollTarget, onEnter eases scrollPos toward that target and advances the camera, and paint
 * draws the world, the frame, the highlight and the rows with the same 16-pixel row spacing. The
 * list state is static and shared by all instances. initStrings rebuilds labels and zeroes the
 * selection, and onLeave zeroes the scroll state and recomputes maxScroll, so labels must exist
 * before either runs.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class GameScene extends BaseScreen {
   
    private int angle;
    private int offsetX;
    private int offsetY;
    
    /**
     * Radius of 200, multiplied by each Trig value and shifted right by 10 in updateCamera.
     */
    private int radius = 0x109 ^ 0x1c1;
    
    
    /**
     * The list viewport is 135 wide and 91 high; paint clips to it, and onLeave and update use its
     * height to bound and centre scrolling.
     */
    private int clipWidth = 1100 - 965;
    private int clipHeight = 929 - 477 ^ 0x19f;
    
    /**
     * scrollPos eases toward scrollTarget through scrollVelocity, whose low 4 bits carry a
     * sub-pixel remainder; scrollTarget is kept between 0 and maxScroll.
     */
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    
    /**
     * Row of the highlighted label, or -1 while a drag is scrolling the list, in which case no
     * highlight is drawn.
     */
    public static int selectedIndex;
    
    public static String[] labels;
    
    public static String[] strings;
    
    public static short[] shortData;
    public static byte[] byteData;
    
    private static GameScene instance;
    
    /**
     * dragStart records scrollPos when a press inside the list begins, so later drag distances are
     * measured from that fixed origin.
     */
    private boolean dragging;
    private int dragStart;
    
    private static final String[] texts = new String[964 - 373 ^ 0x140 ^ (1278 - 332 ^ 0xbe)];
    
    static {
    	decodeStrings("", (16486 - 213 ^ 0x1bd) - (0x146 ^ 0x59), texts, 1187 - 442 - (1150 - 405));
        int mask = (0x7c ^ 0x58b) << (0x1f0 ^ 0x1e0) | 3187 - 488 ^ 0x199;
        initStrings();
        // Static scroll and selection state starts at zero before any instance exists.
        selectedIndex = 273 - 273;
        scrollTarget = 31 - 31;
        scrollPos = 0x84 ^ 0x84;
        scrollVelocity = 0x3c6 ^ 0x3c6;
        scrollDelta = 972 - 972;
        maxScroll = 0x331 ^ 0x331;
    }
    
    public static GameScene getInstance() {
        // Created lazily on first use; release clears it so the next call builds a new scene.
        if (instance == null) {
            instance = new GameScene();
        }
        return instance;
    }
    
    @Override
    public final void execute() {
    	// updateCamera sets the camera target before onLeave copies that target into Camera.x and
    	// Camera.y, so the view starts exactly on its target instead of easing in.
    	initStrings();
        super.execute();
        Game.world.resetView();
        updateCamera();
        onLeave();
    }
    
    public GameScene() {
    	initStrings();
        // The right soft key exits the MIDlet and the centre key runs a SettingsApplier, which a
        // tap on a settled row also triggers.
        rightKey = new MenuItem(texts[(0xd ^ 0x255) - (705 - 365) ^ 849 - 589], new ExitMidletAction(this));
        centerKey = new MenuItem(texts[518 - 17 - (732 - 318 ^ 0x110) ^ (4 ^ 0x162)], new SettingsApplier(this));
    }
    
    @Override
    public final void onLeave() {
    	initStrings();
        Camera.x = Camera.targetX;
        Camera.y = Camera.targetY;
        scrollTarget = 830 - 485 ^ 0x159;
        scrollPos = 352 - 304 ^ 0x30;
        scrollVelocity = 754 - 387 ^ 0x16f;
        scrollDelta = 704 - 704;
        selectedIndex = 494 - 327 ^ 0xa7;
        // Content height is 16 per label minus the 81 visible pixels (clipHeight 91 less 10); with
        // 10 labels maxScroll is 160 - 81 = 79, and with one label the negative result is clamped
        // to 0.
        maxScroll = (labels.length << 761 - 757) - (clipHeight - (0x77 ^ 0x7d));
        if (maxScroll < 0) {
            maxScroll = 0x376 ^ 0x376;
        }
    }
    
    public final void restart() {
    	// initStrings resets selectedIndex, then onLeave also zeroes the scroll state and
    	// recomputes maxScroll.
    	initStrings();
        onLeave();
    }
    
    public final void reload() {
        // Hands the current row index to Scenes before connecting and opening the login screen;
        // after a drag this index is -1.
        Scenes.loginScene = selectedIndex;
        Game.connectServer();
        new LoginScreen().execute();
    }
    
    @Override
    public final void onEnter() {
        // Ease the list scroll position towards the target
        if (scrollPos != scrollTarget) {
            // Shifting the gap left by 2 and the velocity right by 4 moves about a quarter of the
            // remaining distance per call: from 0 toward 32 the step is 128 >> 4 = 8, then 24 * 4
            // >> 4 = 6, and so on.
            scrollDelta = scrollTarget - scrollPos << (670 - 218 ^ 0x1c6);
            scrollVelocity += scrollDelta;
            scrollPos += scrollVelocity >> (517 - 168 ^ 0x159);
            // Keeping only the low 4 bits carries what the shift dropped into the next call, so
            // small gaps still close; for negative velocity the arithmetic shift and mask still
            // add back up, e.g. -20 gives a step of -2 and a remainder of 12.
            scrollVelocity &= 324 - 309;
        }
        updateCamera();
    }
    
    @Override
    public final void update() {
        int k = 0x2ca ^ 0x2ca;
        // Key 2 steps the selection back and key 8 steps it forward, each wrapping around the ends
        // of labels.
        if (Game.isKeyPressed(28 - 26)) {
            selectedIndex -= 412 - 268 ^ 0x91;
            if (selectedIndex < 0) {
                selectedIndex = labels.length - (240 - 239);
            }
            k = 544 - 543;
        } else if (Game.isKeyPressed(289 - 12 ^ 0x11d)) {
            selectedIndex += 747 - 319 ^ 0x1ad;
            if (selectedIndex >= labels.length) {
                selectedIndex = 0x63 ^ 0x63;
            }
            k = 102 - 15 ^ 0x56;
        }
        if (k != 0) {
            // Centres the chosen row: its top is 16 * index and half of the 81 visible pixels is
            // 40, so index 5 gives 80 - 40 = 40, then it is clamped to 0..maxScroll.
            scrollTarget = (selectedIndex << (841 - 408 ^ 0x1b5)) - (clipHeight - (0x2b8 ^ 0x2b2)) / (0x196 ^ 0x194);
            if (scrollTarget < 0) {
                scrollTarget = 137 - 59 ^ 0x4e;
            }
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }
        super.update();
        if (Game.pointerDown) {
            // A press inside the list box (left edge centerX - 61, top centerY - 19, sizes 120 and
            // 100) picks the row under the pointer.
            if (Game.hitTest(
            		Game.centerX - (1060 - 999), 
            		Game.centerY - (515 - 255 ^ 0x117), 
            		228 - 117 ^ 0x17, 
            		616 - 516)) {
                if (!dragging) {
                    dragStart = scrollPos;
                    dragging = 888 - 887 != 0;
                }
                // Content y is scrollTarget plus pointerY measured from the first row top at
                // centerY - 20, divided by the 16-pixel row height; pointerY = centerY + 13 at
                // scroll 0 gives 33 / 16 = row 2.
                int index = (scrollTarget + Game.pointerY - (Game.centerY - (0x85 ^ 0x91))) / (132 - 116);
                if (index < 0) {
                    index = 341 - 341;
                }
                if (index > labels.length - (559 - 429 ^ 0x83)) {
                    index = labels.length - (0x18e ^ 0x18f);
                }
                selectedIndex = index;
                // Any vertical movement turns the press into a drag: the list follows the pointer
                // from where the drag began and the highlight is cleared.
                if (Math.abs(Game.pointerStartY - Game.pointerY) != 0) {
                    scrollTarget = dragStart + (Game.pointerStartY - Game.pointerY);
                    if (scrollTarget < 0) {
                        scrollTarget = 141 - 141;
                    }
                    if (scrollTarget > maxScroll) {
                        scrollTarget = maxScroll;
                    }
                    selectedIndex = 942 - 943;
                }
            }
        }
        if (Game.pointerReleased) {
            dragging = (602 - 186 ^ 0x1a0) != 0;
            // Clearing the flag consumes the release so it is handled once.
            Game.pointerReleased = 508 - 508 != 0;
            int boxTop = Game.centerY - (152 - 133);
            int boxLeft = Game.centerX - (892 - 474 ^ 0x19f);
            if (Game.pointerX >= boxLeft && Game.pointerX <= boxLeft + (195 - 75) &&
                    Game.pointerY >= boxTop && Game.pointerY <= boxTop + (0xe7 ^ 0x83)) {
                int tappedIndex = (scrollTarget + Game.pointerY - (Game.centerY - (623 - 603))) / (378 - 362);
                if (tappedIndex < 0) {
                    tappedIndex = 0x273 ^ 0x273;
                }
                if (tappedIndex > labels.length - (882 - 881)) {
                    tappedIndex = labels.length - (386 - 302 ^ 0x55);
                }
                int dy = Math.abs(Game.pointerStartY - Game.pointerY);
                // A release less than 10 pixels vertically from the press point counts as a tap
                // and selects the row under it.
                if (dy < (613 - 276 ^ 0x15b)) {
                    selectedIndex = tappedIndex;
                    // A tap on a settled list activates the selected entry
                    if (scrollPos == scrollTarget && selectedIndex != (-139 - 228 ^ 0x16e)) {
                        if (centerKey != null) {
                            centerKey.action.execute();
                        }
                    }
                }
            }
        }
    }
    
    private void updateCamera() {
        // angle runs from 0 through 360 and wraps to 0 on the following call.
        angle += 0x312 ^ 0x313;
        if (angle > (609 - 318 ^ 0x4b)) {
            angle = 257 - 257;
        }
        // Each Trig value times 200 is divided by 1024 through the shift by 10, then offset by 380
        // on both axes to give the camera target.
        offsetX = Trig.cos(angle) * radius >> 436 - 426;
        offsetY = Trig.sin(angle) * radius >> (489 - 284 ^ 0xc7);
        Camera.targetX = offsetX + (763 - 376 ^ 0xff);
        Camera.targetY = offsetY + (1255 - 875);
        Game.world.updateView();
    }
    
    public static void drawWorld(Graphics g) {
    	Game.resetClip(g);
        // Shifts drawing by the camera position so the tiles and objects draw in world
        // coordinates.
        g.translate(-Camera.x, -Camera.y);
        TileMap.drawTiles(g);
        TileMap.drawObjects(g);
    }
    
    @Override
    public final void paint(Graphics g) {
        drawWorld(g);
        Game.resetClip(g);
        PixelText.drawBanner(g);
        // The header goes 70 pixels above centre with anchor 3, HCENTER plus VCENTER, so it is
        // centred on that point.
        g.drawImage(
        		GameResources.getHeaderImage(), 
        		Game.centerX, 
        		Game.centerY - (632 - 408 ^ 0xa6), 
        		454 - 143 ^ 0x134);
        GameResources.drawTiledArea(g, 
        		Game.centerX - (0x2c2 ^ 0x284), 
        		Game.centerY - (990 - 492 ^ 0x1ec), 
        		434 - 349 ^ 0xd9, 0x1e5 ^ 0x181);
        // Clips to the 135 by 91 viewport and shifts what follows up by scrollPos, so row i at
        // centerY - 19 + 16i scrolls inside it.
        g.setClip(Game.centerX - (357 - 133 ^ 0xa5), Game.centerY - (898 - 870), clipWidth, clipHeight);
        g.translate(416 - 416, -scrollPos);
        // Drawn only when a row is selected: an outer 122 by 18 rectangle one pixel around a 120
        // by 16 inner one, both offset by selectedIndex * 16, forming a border.
        if (selectedIndex != (0x347 ^ 0xfffffcb8)) {
            g.setColor(11909786 - 996);
            g.fillRect(
            		Game.centerX - (57 - 38 ^ 0x2e), 
            		Game.centerY - (519 - 498) + 
            		(selectedIndex << (0x259 ^ 0x25d)), 
            		853 - 731, 20 - 2);
            g.setColor(35436 - 435 ^ 0x3c);
            g.fillRect(
            		Game.centerX - (689 - 196 ^ 0x1d1), 
            		Game.centerY - (606 - 339 ^ 0x11f) + (selectedIndex << 112 - 108), 
            		209 - 89, 
            		516 - 294 ^ 0xce);
        }
        // Every label is drawn; the clip hides rows outside the viewport.
        for (int i = 0xe2 ^ 0xe2; i < labels.length; i++) {
            BitmapFont.fontArray[0x154 ^ 0x154].drawString(
            		g, 
            		labels[i], 
            		Game.centerX, 
            		Game.centerY - (0x17f ^ 0x16c) + (i << (0x306 ^ 0x302)), 
            		591 - 589);
        }
        super.paint(g);
    }
    
    /**
     * Drops the shared instance so getInstance creates a new one.
     */
    public static void release() {
        instance = null;
    }
    
    private static int decodeIndex(int v) {
        // Returns its argument for 1 through 5 and 0 for any other value.
        switch(v) {
            case 1:
                return 0x1f1 ^ 0x1f0;
            case 2:
                return 673 - 418 ^ 0xfd;
            case 3:
                return 579 - 453 ^ 0x7d;
            case 4:
                return 433 - 429;
            case 5:
                return 0x23a ^ 0x23f;
            default:
                return 565 - 565;
        }
    }
    
    private static void initStrings() {
        // Rebuilds the static tables on every call; labels gets one entry taken from texts.
        String[] labelArray = new String[57 - 56];
        labelArray[210 - 150 ^ 0x3c] = texts[0x374 ^ 0x127 ^ (974 - 273 ^ 0xec)];
        labels = labelArray;
        // strings gets one 15-character entry, each char made from its table byte masked and XORed
        // with a constant.
        byte[] encoded = new byte[291 - 276];
        encoded[0x273 ^ 0x273] = (byte) (674 - 495 ^ 0x9a);
        encoded[0x22b ^ 0x22a] = (byte) (0x10d ^ 0x132);
        encoded[0x233 ^ 0x231] = (byte) (533 - 177 ^ 0x148);
        encoded[264 - 83 ^ 0xb6] = (byte) (752 - 689);
        encoded[0xf1 ^ 0xf5] = (byte) (813 - 414 ^ 0x1a7);
        encoded[681 - 676] = (byte) (0x151 ^ 0x125);
        encoded[344 - 43 ^ 0x12b] = (byte) (300 - 131 ^ 0x9d);
        encoded[402 - 395] = (byte) (858 - 797);
        encoded[717 - 237 ^ 0x1e8] = (byte) (356 - 309);
        encoded[33 - 24] = (byte) (655 - 593);
        encoded[880 - 870] = (byte) (652 - 469 ^ 0x88);
        encoded[0x355 ^ 0x35e] = (byte) (539 - 463 ^ 0x38);
        encoded[353 - 341] = (byte) (783 - 737);
        encoded[772 - 759] = (byte) (93 - 40);
        encoded[675 - 661] = (byte) (648 - 486 ^ 0x88);
        char[] chars = new char[1007 - 992];
        chars[557 - 395 ^ 0xa2] = (char) (encoded[514 - 178 ^ 0x150] & (553 - 307 ^ 9) ^ (495 - 416 ^ 0x15));
        chars[76 - 75] = (char) (encoded[743 - 742] & 492 - 237 ^ (281 - 26 ^ 0xa5));
        chars[126 - 119 ^ 5] = (char) (encoded[732 - 271 ^ 0x1cf] & (463 - 442 ^ 0xea) ^ 92 - 2);
        chars[592 - 279 ^ 0x13a] = (char) (encoded[339 - 82 ^ 0x102] & (0x3b3 ^ 0x34c) ^ (0x121 ^ 0x17b));
        chars[564 - 560] = (char) (encoded[178 - 174] & (168 - 10 ^ 0x61) ^ (278 - 226 ^ 0x6e));
        chars[0x331 ^ 0x334] = (char) (encoded[337 - 114 ^ 0xda] & (505 - 210 ^ 0x1d8) ^ (0x349 ^ 0x313));
        chars[617 - 289 ^ 0x14e] = (char) (encoded[0x130 ^ 0x136] & 615 - 360 ^ 258 - 168);
        chars[852 - 845] = (char) (encoded[808 - 801] & 865 - 610 ^ (283 - 220 ^ 0x65));
        chars[448 - 380 ^ 0x4c] = (char) (encoded[0x302 ^ 0x30a] & (373 - 226 ^ 0x6c) ^ (0x291 ^ 0x2cb));
        chars[338 - 296 ^ 0x23] = (char) (encoded[290 - 281] & 274 - 19 ^ (558 - 287 ^ 0x155));
        chars[611 - 390 ^ 0xd7] = (char) (encoded[101 - 91] & 859 - 604 ^ (786 - 419 ^ 0x135));
        chars[324 - 132 ^ 0xcb] = (char) (encoded[0x142 ^ 0x149] & (268 - 183 ^ 0xaa) ^ (633 - 447 ^ 0xe0));
        chars[904 - 485 ^ 0x1af] = (char) (encoded[852 - 387 ^ 0x1dd] & 1021 - 766 ^ (0x198 ^ 0x1c2));
        chars[353 - 264 ^ 0x54] = (char) (encoded[275 - 167 ^ 0x61] & 360 - 105 ^ 210 - 120);
        chars[797 - 362 ^ 0x1bd] = (char) (encoded[257 - 214 ^ 0x25] & 1070 - 815 ^ 635 - 545);
        String decoded = new String(chars);
        String[] stringArray = new String[718 - 717];
        stringArray[840 - 840] = decoded;
        strings = stringArray;
        // shortData and byteData each hold a single computed value.
        short[] shortArray = new short[0x1b7 ^ 0x1b6];
        shortArray[491 - 37 ^ 0x1c6] = (short) (480 - 191 ^ 0x1af ^ 19111 - 112);
        shortData = shortArray;
        byte[] byteArray = new byte[539 - 538];
        byteArray[372 - 372] = (byte) (20 - 20);
        byteData = byteArray;
        // Each call resets the selection to the first row.
        selectedIndex = 171 - 171;
    }

    // XOR-decodes a run of length-prefixed strings into out, starting at outIdx
    private static void decodeStrings(String encoded, int key, String[] out, int outIdx) {
        // Each char is XORed with key combined with one of seven masks chosen by its position
        // modulo 7.
        char[] data = encoded.toCharArray();
        for (int i = 667 - 667; i < data.length; i++) {
            int mask;
            switch(i % (583 - 576)) {
                case 0: mask = 16872 - 136 ^ 0x73; break;
                case 1: mask = 17404 - 362 ^ 0x156; break;
                case 2: mask = 53256 - 614; break;
                case 3: mask = 0x117 ^ 0x9d9b; break;
                case 4: mask = 21946 - 42 ^ 0x28; break;
                case 5: mask = 0x135 ^ 0x8093; break;
                default: mask = 47217 - 201 ^ 0x18a; break;
            }
            data[i] ^= (key ^ mask);
        }
        int pos = 285 - 122 ^ 0xa3;
        int arrIdx = outIdx;
        // After unmasking, each string is a length char followed by that many chars; results fill
        // out consecutively from outIdx, and a length running past the end makes the String
        // constructor throw.
        while (pos < data.length) {
            int len = data[pos++];
            out[arrIdx++] = new String(data, pos, len).intern();
            pos += len;
        }
    }

    
}
