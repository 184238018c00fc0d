/*
 * Abstract base for overlay screens: paint() draws up to three soft-key labels along the bottom
 * edge, an optional corner indicator and a shared top-centre image, then the shared menu. update()
 * handles input in two passes. A pointer tap on the top-centre image toggles full screen or opens
 * a two-item menu, and a tap that barely moved triggers the left, centre or right key action. Key
 * flags 5, 12 and 13 then fire the centre, left and right actions. State is shared through static
 * Game fields and the static backgroundImage used by every subclass.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class OverlayScreen {
    public MenuItem leftKey;
    public MenuItem centerKey;
    public MenuItem rightKey;
    /**
     * Static, so one image serves every overlay; both painting it and the top-centre tap test
     * require it to be non-null.
     */
    public static Image backgroundImage;
    /**
     * Records that GameConfig.keyHeld was cleared on entering full screen, so that leaving full
     * screen can set it back.
     */
    public boolean pendingSwitch = false;
    /**
     * Holds the labels of the two menu items built in update().
     */
    private static final String[] stringTable = new String[2];

    static {
        decodeStrings("", 2800, stringTable, 0);
        int cryptKey = 0x5FE63E2B;
    }

    public void paint(Graphics graphics) {
        Game.resetClip(graphics);
        if (this.leftKey != null) {
            BitmapFont.fontMedium.drawString(graphics, this.leftKey.label,
                5, Game.screenHeight - BaseScreen.stateCode, 0);
        }
        if (this.centerKey != null) {
            BitmapFont.fontMedium.drawString(graphics, this.centerKey.label,
                Game.centerX, Game.screenHeight - BaseScreen.stateCode, 2);
        }
        if (this.rightKey != null) {
            BitmapFont.fontMedium.drawString(graphics, this.rightKey.label,
                Game.screenWidth - 5, Game.screenHeight - BaseScreen.stateCode, 1);
        }
        if (PageBrowserScreen.mode > 0) {
            graphics.drawImage(GameResources.lineImage, Game.screenWidth - 7, 7, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The image is drawn only while Camera.pending is empty.
        if (Camera.pending.size() <= 0 && backgroundImage != null) {
            graphics.drawImage(backgroundImage, Game.centerX, 0, Graphics.HCENTER | Graphics.TOP);
        }
        // Painted last so the menu sits above the labels and images.
        MenuHelper.paintMenu(graphics);
    }

    public void update() {
        MenuHelper.handlePointerPress();
        if (Game.actionPending) {
            if (backgroundImage != null
                && Game.hitTest(Game.centerX - 40, 0, 80, 20)) {
                if (Game.currentScreen == Game.world) {
                    // On the world screen outside full screen, the tap opens a two-item menu
                    // instead of toggling.
                    if (!Game.fullScreen) {
                        Vector v = new Vector();
                        v.addElement(new MenuItem(stringTable[0], new GameStateReset(this)));
                        v.addElement(new MenuItem(stringTable[1], new ScreenSyncTask(this)));
                        Game.menu.setItems(v, 3);
                    } else {
                        // Leaving full screen restores keyHeld when it was cleared on the way in.
                        if (this.pendingSwitch) {
                            GameConfig.keyHeld = true;
                        }
                        Game.fullScreen = !Game.fullScreen;
                        // Calling sizeChanged makes the canvas lay out again for the new
                        // full-screen state.
                        Game.canvas.sizeChanged(0, 0);
                        Game.actionPending = false;
                    }
                } else {
                    if (!Game.fullScreen) {
                        // Example: keyHeld true and not full screen gives pendingSwitch true,
                        // keyHeld false and fullScreen true. The next tap sets keyHeld true again
                        // and fullScreen false.
                        if (GameConfig.keyHeld) {
                            this.pendingSwitch = true;
                            GameConfig.keyHeld = false;
                        }
                    } else if (this.pendingSwitch) {
                        GameConfig.keyHeld = true;
                    }
                    Game.fullScreen = !Game.fullScreen;
                    Game.canvas.sizeChanged(0, 0);
                    Game.actionPending = false;
                }
            }
            // Treat the pointer as a tap when it moved at most 10 pixels from where it went down
            if (Math.abs(Game.pointerX - Game.anchorX) <= 10
                && Math.abs(Game.pointerY - Game.pointerStartY) <= 10) {
                // Indexes 0, 1 and 2 select the left, centre and right keys; any other index does
                // nothing.
                switch (Game.getSoftKeyIndex()) {
                    case 0: {
                        if (this.leftKey != null && this.leftKey.action != null) {
                            this.leftKey.action.execute();
                            Game.actionPending = false;
                        }
                        break;
                    }
                    case 1: {
                        if (this.centerKey != null && this.centerKey.action != null) {
                            // Only the centre key clears the key state before its action runs.
                            Game.clearKeys();
                            this.centerKey.action.execute();
                            Game.actionPending = false;
                        }
                        break;
                    }
                    case 2: {
                        if (this.rightKey != null && this.rightKey.action != null) {
                            this.rightKey.action.execute();
                            Game.actionPending = false;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // At most one branch is checked per call, in the order key 5, key 12, alt mode, key 13. If
        // keys 5 and 13 are both set, only key 5 is considered, and a set key whose action is
        // missing stays set.
        if (Game.keys[5]) {
            if (this.centerKey != null && this.centerKey.action != null) {
                this.centerKey.action.execute();
                Game.keys[5] = false;
                return;
            }
        } else if (Game.keys[12]) {
            if (this.leftKey != null && this.leftKey.action != null) {
                this.leftKey.action.execute();
                Game.keys[12] = false;
                return;
            }
        } else if (Game.altMode) {
            if (Game.altLatches[13]
                && this.rightKey != null && this.rightKey.action != null) {
                this.rightKey.action.execute();
                Game.altLatches[13] = false;
                return;
            }
        } else if (Game.keys[13]
            && this.rightKey != null && this.rightKey.action != null) {
            this.rightKey.action.execute();
            Game.keys[13] = false;
        }
    }

    private static int mapIndex(int i) {
        switch (i) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }

    // XORs the packed data with a 7-step key cycle, then reads length-prefixed strings into out from idx
    private static void decodeStrings(String obfuscated, int key, String[] out, int idx) {
        // Each char is XORed with key XOR the mask for its position.
        char[] buf = obfuscated.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 0xEC69; break;
                case 1: mask = 0xC268; break;
                case 2: mask = 0xB735; break;
                case 3: mask = 0x75D2; break;
                case 4: mask = 0x68C9; break;
                case 5: mask = 0xC822; break;
                default: mask = 0x1990; break;
            }
            buf[i] ^= key ^ mask;
        }

        int pos = 0;
        int slot = idx;
        // Each record is one char holding a length followed by that many chars, and each record
        // fills the next slot of out, so out needs one slot per record from idx.
        while (pos < buf.length) {
            char len = buf[pos];
            pos++;
            out[slot] = new String(buf, pos, len).intern();
            pos += len;
            slot++;
        }
    }
}
