/*
 * Drives a wheel screen through idle, spinning and reveal phases held in shared fields. While
 * idle, update swings a needle with the action key, keeps its angle and sends the selected board
 * index to the server; beginSpin turns that angle into a spin speed that onEnter slows until the
 * wheel rests on a slot boundary. onEnter then reveals the sequence entries one by one at fixed
 * points with particle bursts, and paint draws everything from the same fields. execute and reset
 * return the screen to idle.
 */
package dorrara;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Spinning wheel screen that reveals the received items.
 */
public final class WheelScreen
extends BaseScreen {
    private static WheelScreen instance;

    /**
     * Reveal point positions, one per sequence entry, set by onEnter when the wheel stops.
     */
    private static int[] pointX;
    private static int[] pointY;

    /**
     * Resource names and labels, read by index in the constructor and onEnter.
     */
    private static final String[] STRINGS = new String[12];

    private Image tileImage;
    private Image backImage;
    private Image markerImage;

    private int segments;
    private int stepAngle;
    /**
     * Needle angle in degrees: it rests at 90 and rises by 3 up to 270.
     */
    public int angle;
    private int targetAngle;
    // wheel rotation in twentieths of a degree
    private int offset;
    /**
     * Amount taken off offset on each onEnter call; it counts down to 9, then drops to 0 on a slot
     * boundary.
     */
    private int spinTimer;
    private boolean spinning;

    public boolean finished;
    private PacketHeader center;

    private Vector queuedEvents = new Vector();
    /**
     * Marks the reveal phase after the wheel stops; it blocks needle input in update.
     */
    private boolean active;
    private boolean enabled = false;
    public BaseScreen subScreen;

    private MenuItem readyState;
    private MenuItem stopState;
    private MenuItem bonusState;
    private MenuItem collectState;
    private MenuItem idleState;
    private MenuItem spinState;

    /**
     * One flag per reveal point, set when its item is shown and its burst spawned; when all three
     * are set, the soft keys switch.
     */
    private boolean[] hitFlags;
    private TileSprite bubbleRenderer;
    /**
     * CellData objects used as particles: count is the x speed, level the y speed, and flags the
     * age in calls.
     */
    private Vector particles;
    private int radius;
    private Random random;
    private long startTime;
    /**
     * Starts at -1 after reset, is raised to 2 by paint while particles draw, and becomes 3 once
     * onEnter has shown the result message.
     */
    private byte frame;

    /**
     * Indexes into MenuBoardScreen.items of the entries to reveal; null until assigned.
     */
    public static byte[] sequence;
    public static WheelScreen getInstance() {
        if (instance == null) {
            instance = new WheelScreen();
        }
        return instance;
    }

    public final void execute() {
        // Clearing the action key first stops a pending press from counting in the first update.
        Game.keys[5] = false;
        super.execute();
        this.reset();
        this.centerKey = this.stopState;
    }

    public WheelScreen() {
        this.startTime = 0L;
        this.frame = -1;
        this.random = new Random(System.currentTimeMillis());
        ResourcePack.open(STRINGS[0]);
        this.backImage = ResourcePack.loadImage(STRINGS[1]);
        this.markerImage = ResourcePack.loadImage(STRINGS[2]);
        this.bubbleRenderer = TileSprite.load(STRINGS[3], 11, 11);
        this.tileImage = ResourcePack.loadImage(STRINGS[4]);
        ResourcePack.dispose();
        if (Game.centerX < 200) {
            this.radius = 80;
        } else {
            this.radius = 90;
        }
        this.center = new PacketHeader(Game.centerX, Game.centerY + 1);
        this.stepAngle = 30;
        this.segments = 360 / this.stepAngle;
        this.idleState = new MenuItem(STRINGS[5], new WheelSpinAction(this));
        this.spinState = new MenuItem(STRINGS[6], new NoOpAction6(this));
        this.readyState = new MenuItem(STRINGS[7], new WheelBackTask(this));
        this.stopState = new MenuItem("", new NoOpTask2(this));
        this.collectState = new MenuItem(STRINGS[8], new WheelCollectTask(this));
        this.bonusState = new MenuItem(STRINGS[9], new ResetPageStateTask(this));
        this.leftKey = this.idleState;
        this.rightKey = this.readyState;
        this.angle = 90;
        this.hitFlags = new boolean[3];
        this.particles = new Vector();
    }

    /**
     * Returns to the idle soft keys with no reveal, particles or flags; frame -1 lets the result
     * message show again, while offset and angle are kept.
     */
    public final void reset() {
        this.active = false;
        this.spinning = false;
        this.leftKey = this.idleState;
        this.rightKey = this.readyState;
        this.startTime = 0L;
        for (int i = 0; i < 3; i++) {
            this.hitFlags[i] = false;
        }
        this.particles.removeAllElements();
        this.queuedEvents.removeAllElements();
        this.frame = -1;
    }

    /**
     * Each call advances the spin, then the stop, the result message and the reveal, in that
     * order.
     */
    public final void onEnter() {
        if (this.subScreen != null) {
            this.subScreen.onEnter();
        }
        // Offset wraps by 7200, a full turn in twentieths of a degree.
        if (this.spinTimer > 0) {
            this.offset -= this.spinTimer;
            if (this.offset < 0) {
                this.offset += 7200;
            }
            // Below 10 the step holds at 9 until offset / 20 is a multiple of 30, a window 20 wide
            // that a step of 9 cannot skip; e.g. a start of 190 reaches 9 after 181 calls, then
            // creeps to the boundary.
            if (this.spinTimer < 10) {
                if (this.offset / 20 % 30 == 0) {
                    this.spinTimer = 0;
                }
            } else {
                --this.spinTimer;
            }
        } else if (this.spinning) {
            this.pointX = new int[WheelScreen.sequence.length];
            this.pointY = new int[WheelScreen.sequence.length];
            this.spinning = false;
            this.active = true;
            this.enabled = false;
            this.startTime = System.currentTimeMillis() / 100L;
            for (int i = 0; i < WheelScreen.sequence.length; ++i) {
                int slotAngle = 0;
                if (i == 0) {
                    slotAngle = 150;
                } else if (i == 1) {
                    slotAngle = 180;
                } else {
                    slotAngle = 210;
                }
                slotAngle = Trig.normalizeAngle(slotAngle);
                // The shift by 10 scales the Trig product to pixels; dy is negated because screen
                // y grows downward.
                int dx = this.radius * Trig.cos(slotAngle) >> 10;
                int dy = -(this.radius * Trig.sin(slotAngle)) >> 10;
                this.pointX[i] = this.center.left + dx;
                this.pointY[i] = this.center.top + dy;
            }
        }
        // Once paint has drawn particles and all of them have expired, show STRINGS[10] plus
        // STRINGS[11] and the label of each revealed entry, one time only.
        if (this.frame == 2 && this.particles.size() == 0) {
            String s = STRINGS[10];
            if (WheelScreen.sequence != null) {
                for (int i = 0; i < WheelScreen.sequence.length; ++i) {
                    if (System.currentTimeMillis() / 100L - this.startTime > (i + 1) * 5) {
                        RenderEntry entry = (RenderEntry) MenuBoardScreen.items.elementAt(WheelScreen.sequence[i]);
                        s = new StringBuffer(String.valueOf(s)).append(STRINGS[11]).append(entry.label).toString();
                    }
                }
            }
            Game.showMessage(s);
            this.frame = 3;
        }
        if (this.active) {
            if (this.leftKey == this.spinState) {
                int hits = 0;
                for (int flag = 0; flag < this.hitFlags.length; ++flag) {
                    if (this.hitFlags[flag]) {
                        ++hits;
                    }
                }
                if (hits == 3) {
                    this.leftKey = this.readyState;
                    this.centerKey = this.bonusState;
                    this.rightKey = this.collectState;
                }
            }
            // The x speed moves 1 toward zero until it is within -1 to 1 (5 becomes 4, 3, 2, 1),
            // the y speed grows by 1 per call, and particles older than 20 are dropped.
            for (int i = 0; i < this.particles.size(); ++i) {
                CellData particle = (CellData) this.particles.elementAt(i);
                particle.posX += particle.count;
                if (particle.count > 1 || particle.count < -1) {
                    int magnitude = particle.count < 0 ? -particle.count : particle.count;
                    particle.count -= particle.count / magnitude;
                }
                particle.posY += particle.level;
                ++particle.level;
                ++particle.flags;
                if (particle.flags > 20) {
                    this.particles.removeElement(particle);
                }
            }
            // Entry i appears once the elapsed tenths of a second exceed (i + 1) * 5, i.e. after
            // 0.5, 1.0 and 1.5 s; hitFlags makes its burst spawn only once.
            if (WheelScreen.sequence != null) {
                for (int i = 0; i < WheelScreen.sequence.length; ++i) {
                    if (!this.hitFlags[i] && System.currentTimeMillis() / 100L - this.startTime > (i + 1) * 5) {
                        this.hitFlags[i] = true;
                        this.spawnParticle(this.pointX[i], this.pointY[i]);
                    }
                }
            }
        }
    }

    /**
     * Ten particles alternate left (even i) and right, with x speed 0 to 7 and y speed -6 to 0,
     * since -nextInt(70) / 10 truncates toward zero.
     */
    private void spawnParticle(final int x, final int y) {
        for (int i = 0; i < 10; ++i) {
            int direction = 1;
            if (i % 2 == 0) {
                direction = -1;
            }
            final CellData cellData = new CellData(x, y);
            cellData.flags = 0;
            cellData.count = direction * (this.random.nextInt(80) / 10);
            cellData.level = -this.random.nextInt(70) / 10;
            this.particles.addElement(cellData);
        }
    }

    /**
     * While not revealing, a touch press enables input, and either press or release counts as the
     * action key; holding it raises the needle, otherwise after a spin the needle drops back
     * toward 90. Each time the key is seen with the needle above 90, the angle is kept and the
     * selected index is sent. The key is cleared at the end, so it must be set again to count.
     */
    public final void update() {
        if (!this.active) {
            if (Game.touchMode) {
                if (Game.pointerPressed) {
                    this.enabled = true;
                    Game.keys[5] = true;
                }
                if (Game.pointerReleased) {
                    Game.keys[5] = true;
                }
            }
            if (Game.keys[5] && !this.spinning && this.enabled) {
                if (this.angle < 270) {
                    this.angle += 3;
                }
            } else if (this.angle > 90 && this.finished) {
                this.angle -= 3;
            }
            if (Game.keys[5]) {
                if (this.angle > 90 && !this.spinning && this.enabled) {
                    this.targetAngle = this.angle;
                    ServerSender.getInstance().sendByteV(MenuBoardScreen.selectedIndex);
                    this.leftKey = this.spinState;
                }
                Game.keys[5] = false;
            }
        }
        super.update();
    }

    /**
     * spinTimer = 100 + (targetAngle - 90), so a needle at 90 gives 100 and one at 270 gives 280;
     * the right soft key becomes the stop item.
     */
    public final void beginSpin() {
        this.leftKey = this.spinState;
        this.spinTimer = 100 + (this.targetAngle - 90);
        this.spinning = true;
        this.rightKey = this.stopState;
        this.finished = true;
        Game.closeDialog();
    }

    public final void paint(final Graphics graphics) {
        if (this.subScreen != null) {
            this.subScreen.paint(graphics);
        }
        Game.paintBackground(graphics);
        // Slot i sits at baseAngle + 30 * i and is drawn only between 82 and 278 degrees; e.g.
        // baseAngle 10 draws slots 3 (100) to 8 (250).
        final int baseAngle = this.offset / 20;
        for (int i = 0; i < this.segments; ++i) {
            int slotAngle;
            if ((slotAngle = baseAngle + i * this.stepAngle) > 360) {
                slotAngle -= 360;
            }
            if (slotAngle >= 82 && slotAngle <= 278) {
                final int slotIndex = Trig.normalizeAngle(slotAngle);
                final int dx = this.radius * Trig.cos(slotIndex) >> 10;
                final int dy = -(this.radius * Trig.sin(slotIndex)) >> 10;
                graphics.drawImage(this.tileImage, this.center.left + dx, this.center.top + dy, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        if (this.active) {
            if (WheelScreen.sequence != null) {
                for (int i = 0; i < WheelScreen.sequence.length; ++i) {
                    if (System.currentTimeMillis() / 100L - this.startTime > (i + 1) * 5) {
                        ((RenderEntry) MenuBoardScreen.items.elementAt(WheelScreen.sequence[i])).draw(graphics, WheelScreen.pointX[i], WheelScreen.pointY[i]);
                    }
                }
            }
        }
        // Counts skipped markers in the 150 to 210 band so each one matches the next reveal time;
        // the wheel stops with baseAngle a multiple of 30, so slots land on 150, 180 and 210.
        int hidden = 0;
        for (int i = 0; i < this.segments; ++i) {
            int slotAngle;
            if ((slotAngle = baseAngle + i * this.stepAngle) > 360) {
                slotAngle -= 360;
            }
            if (slotAngle >= 82 && slotAngle <= 278) {
                final int slotIndex = Trig.normalizeAngle(slotAngle);
                final int dx = this.radius * Trig.cos(slotIndex) >> 10;
                final int dy = -(this.radius * Trig.sin(slotIndex)) >> 10;
                final long elapsed = System.currentTimeMillis() / 100L - this.startTime;
                // markers at the revealed slots stay hidden once their item is shown
                if (this.active && slotAngle >= 150 && slotAngle <= 210
                        && (elapsed > (hidden + 1) * 5 || elapsed <= (hidden + 1) * 5 - 5)) {
                    // With 7 tenths elapsed, the first band slot is skipped (7 > 5) and the second
                    // is drawn, because 7 is neither above 10 nor at most 5.
                    ++hidden;
                } else {
                    graphics.drawImage(this.markerImage, this.center.left + dx, this.center.top + dy, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
        graphics.setColor(9013127);
        // Hub: a block left of center, then the back image above the center and, flipped
        // vertically, below it, both ending at its right edge.
        graphics.fillRect(this.center.left - 18, this.center.top - 18, 18, 36);
        graphics.drawRegion(this.backImage, 0, 0, this.backImage.getWidth(), this.backImage.getHeight(), Sprite.TRANS_NONE, this.center.left, this.center.top, Graphics.RIGHT | Graphics.BOTTOM);
        graphics.drawRegion(this.backImage, 0, 0, this.backImage.getWidth(), this.backImage.getHeight(), Sprite.TRANS_MIRROR_ROT180, this.center.left, this.center.top, Graphics.RIGHT | Graphics.TOP);
        if (MenuBoardScreen.selectedIndex >= 0 && MenuBoardScreen.selectedIndex < MenuBoardScreen.items.size()) {
            final RenderEntry entry = (RenderEntry) MenuBoardScreen.items.elementAt(MenuBoardScreen.selectedIndex);
            if (entry != null) {
                entry.draw(graphics, this.center.left - this.backImage.getWidth() + 28, this.center.top);
            }
        }
        // The needle tip lies radius / 3 + 2 pixels out along angle (28 for radius 80); the base
        // corners are 6 pixels out at angle ± 90.
        final int tipIndex = Trig.normalizeAngle(this.angle);
        final int tipX = (this.radius / 3 + 2) * Trig.cos(tipIndex) >> 10;
        final int tipY = -((this.radius / 3 + 2) * Trig.sin(tipIndex)) >> 10;
        int leftAngle;
        if ((leftAngle = this.angle + 90) > 360) {
            leftAngle -= 360;
        }
        final int leftIndex = Trig.normalizeAngle(leftAngle);
        final int leftX = 6 * Trig.cos(leftIndex) >> 10;
        final int leftY = -(6 * Trig.sin(leftIndex)) >> 10;
        int rightAngle;
        if ((rightAngle = this.angle - 90) < 0) {
            rightAngle += 360;
        }
        final int rightIndex = Trig.normalizeAngle(rightAngle);
        final int rightX = 6 * Trig.cos(rightIndex) >> 10;
        final int rightY = -(6 * Trig.sin(rightIndex)) >> 10;
        graphics.setColor(0xd4a32c);
        graphics.fillTriangle(this.center.left + tipX, this.center.top + tipY, this.center.left + leftX, this.center.top + leftY, this.center.left + rightX, this.center.top + rightY);
        graphics.fillRoundRect(this.center.left - 6, this.center.top - 6, 12, 12, 12, 12);
        // Ages 0 to 19 map to four 5-call sprite frames; each draw raises frame toward 2, which
        // onEnter waits for.
        if (this.active || this.spinTimer > 0) {
            for (int i = 0; i < this.particles.size(); ++i) {
                final CellData cellData = (CellData) this.particles.elementAt(i);
                final int frameIndex = cellData.flags / 5;
                if (frameIndex < 4) {
                    this.bubbleRenderer.drawFrame(frameIndex, cellData.posX, cellData.posY, 0, 3, graphics);
                }
                ++this.frame;
                if (this.frame >= 2) {
                    this.frame = 2;
                }
            }
        }
        super.paint(graphics);
    }

    public static void setEnabled(WheelScreen wheel, boolean b) {
        wheel.enabled = true;
    }

    public static MenuItem getIdleState(WheelScreen wheel) {
        return wheel.idleState;
    }

    public static MenuItem getStopState(WheelScreen wheel) {
        return wheel.stopState;
    }

    public static MenuItem getReadyState(WheelScreen wheel) {
        return wheel.readyState;
    }

    private static int mapIndex(int index) {
        switch (index) {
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

    // Decodes length-prefixed strings from the packed, XOR-encoded table
    private static void decodeStrings(String encoded, int key, String[] target, int offset) {
        // Each char is XORed with key and a mask chosen by its position mod 7.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 25906;
                    break;
                case 1:
                    mask = 30585;
                    break;
                case 2:
                    mask = 38032;
                    break;
                case 3:
                    mask = 42561;
                    break;
                case 4:
                    mask = 13072;
                    break;
                case 5:
                    mask = 18144;
                    break;
                default:
                    mask = 61283;
                    break;
            }
            chars[i] ^= key ^ mask;
        }
        // Records are a length char followed by that many chars, interned into consecutive slots
        // of target starting at offset.
        int position = 0;
        int slot = offset;
        while (position < chars.length) {
            char length = chars[position];
            position++;
            target[slot] = new String(chars, position, length).intern();
            position += length;
            slot++;
        }
    }

    static {
        decodeStrings("", 0xe792, STRINGS, 0);
        int seed = 0x6f5e7705;
        WheelScreen.pointX = new int[3];
        WheelScreen.pointY = new int[3];
        WheelScreen.sequence = null;
    }
}
