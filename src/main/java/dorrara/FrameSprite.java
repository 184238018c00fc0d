/*
 * Drives one moving effect: spawnEffect launches a HomingMotion from a start point toward a target
 * Fighter, update advances it each frame and adds effects to EffectList, and render draws it.
 * While the motion reports alive, update also spawns impact effects and text at the target and may
 * call updateOffset or landOnGround on it. animState, set at launch, selects every branch: which
 * impact and trail effects appear, the sprite region and frame row in render, and whether the
 * plain overlay image is drawn instead. Text comes from a static table that is filled once at
 * class load.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FrameSprite extends AbstractRenderer {
    /**
     * spawnEffect sets both this and lastFrame to the frames argument; the hit text prints
     * lastFrame when animState is below 20 and frameCount when it is 20 or more.
     */
    private int frameCount;
    private int lastFrame;
    /**
     * update copies this motion's x and y into screenX and screenY, and its target, dirX and dirY
     * decide where hit effects land, which frame row is drawn and the draw transform.
     */
    private HomingMotion state = new HomingMotion();
    private int screenX;
    private int screenY;
    private byte effectType;
    /**
     * Effect kind taken from spawnEffect's regionId; it picks the hit effects, the trail effects
     * and, in render, the regionIds entry, with 20 and above meaning the overlay image.
     */
    private int animState;
    private int frameIndex;
    /**
     * Used only by state 9, where it cycles 1, 2, 3, 0 and serves as the frame row.
     */
    private byte counter;
    private byte currentFrame;
    /**
     * One row per dirX value (0 to 2); each frame appears twice in a row, so it stays on screen
     * for two updates.
     */
    private byte[][] frameTable;
    public static Image overlayImage;
    /**
     * Sprite region for animState 0 to 10; -1 (states 0, 1, 2 and 7) means render draws nothing
     * for that state.
     */
    private static int[] regionIds = new int[]{-1, -1, -1, 4, 3, 4, 6, -1, 7, 16, 19};

    public FrameSprite() {
        this.frameTable = new byte[][]{new byte[]{0, 0, 1, 1}, new byte[]{2, 2, 3, 3}, new byte[]{4, 4, 5, 5}};
        this.counter = 0;
    }

    /**
     * Only forwards the angle to the motion; nothing else changes here.
     */
    public final void tick(int act) {
        this.state.setAngle(act);
    }

    /**
     * Sets up everything update and render read: the motion starts at (startX, startY), uses
     * from's direction and heads for to, and the kind, sound index and shown number are recorded.
     */
    public final void spawnEffect(int regionId, int startX, int startY, int frames, byte soundId, Fighter from, Fighter to) {
        this.state.launch(regionId, startX, startY, from.direction, to);
        this.animState = regionId;
        this.effectType = soundId;
        this.frameCount = frames;
        this.lastFrame = frames;
    }

    public final void update() {
        // The motion advances first so that the position copy and the alive check both see this
        // frame's result.
        this.state.update();
        this.screenX = this.state.x;
        this.screenY = this.state.y;
        // While alive holds, each update spawns impact effects around the target's idX and idY,
        // shows text, sets the target's timer to 2 and marks this renderer active.
        if (this.state.alive) {
            short idX = this.state.target.idX;
            short idY = this.state.target.idY;
            switch (this.animState) {
                case 0: {
                    Game.world.showEffectAt(idX, idY);
                    break;
                }
                case 1: {
                    EffectList.addBackAt(idX, idY - 10, 3);
                    EffectList.addFrontAt(idX, idY - 25, 11);
                    EffectList.addBackAt(idX, idY - 15, 11);
                    EffectList.addBackAt(idX - 10, idY - 20, 11);
                    EffectList.addBackAt(idX + 10, idY - 20, 11);
                    break;
                }
                case 2: {
                    EffectList.addBackAt(idX, idY - 10, 5);
                    break;
                }
                case 3: {
                    EffectList.addBackAt(idX, idY - 10, 7);
                    break;
                }
                case 4: {
                    EffectList.addFrontAt(idX, idY - 25, 15);
                    EffectList.addBackAt(idX, idY - 15, 15);
                    EffectList.addBackAt(idX - 10, idY - 20, 15);
                    EffectList.addBackAt(idX + 10, idY - 20, 15);
                    break;
                }
                case 5: 
                case 7: {
                    EffectList.addBackAt(idX, idY - 10, 30);
                    break;
                }
                case 8: {
                    EffectList.addBackAt(idX, idY - 10, 3);
                    EffectList.addFrontAt(idX, idY - 25, 11);
                    EffectList.addBackAt(idX, idY - 15, 9);
                    EffectList.addBackAt(idX - 10, idY - 20, 11);
                    EffectList.addBackAt(idX + 10, idY - 20, 9);
                    break;
                }
                case 9: {
                    EffectList.addBackAt(idX, idY - 15, 50);
                }
            }
            // Sound index 0 shows no name, and the length check keeps the index inside soundNames.
            if (this.effectType != 0 && this.effectType < SoundCue.soundNames.length) {
                Game.world.showText(SoundCue.soundNames[this.effectType], 0, idX, idY - 25, 1, -2);
            }
            // 0x1E8480 suppresses the number text, 0 shows the second table entry, and any other
            // value shows the first entry followed by the number, so lastFrame 12 appends "12".
            if (this.lastFrame == 0x1E8480) {
                // skip drawing text
            } else if (this.lastFrame == 0) {
                Game.world.showText(stringTable[1], 0, idX, idY - 15, 1, -2);
            } else if (this.animState < 20) {
                Game.world.showText(new StringBuffer(stringTable[0]).append(this.lastFrame).toString(), 0, idX, idY - 15, 1, -2);
            } else {
                Game.world.showText(new StringBuffer(stringTable[0]).append(this.frameCount).toString(), 0, idX, idY - 15, 1, -2);
            }
            this.state.target.timer = 2;
            // Only objectType 1 (cast to MapMonster) and 0 (cast to Actor) react. effectType 0
            // calls updateOffset and adds back effect 11, effectType 2 calls landOnGround and adds
            // effect 12, and any other value adds nothing.
            if (this.state.target.objectType == 1) {
                if (this.effectType == 0) {
                    ((MapMonster)this.state.target).updateOffset();
                    EffectList.backEffects.addElement(new MapEffect(idX, idY - 10, 11));
                } else if (this.effectType == 2) {
                    ((MapMonster)this.state.target).landOnGround();
                    EffectList.backEffects.addElement(new MapEffect(idX, idY - 10, 12));
                }
            } else if (this.state.target.objectType == 0) {
                if (this.effectType == 0) {
                    ((Actor)this.state.target).updateOffset();
                    EffectList.backEffects.addElement(new MapEffect(idX, idY - 10, 11));
                } else if (this.effectType == 2) {
                    ((Actor)this.state.target).landOnGround();
                    EffectList.backEffects.addElement(new MapEffect(idX, idY - 10, 12));
                }
            }
            this.active = true;
        }
        // Trail effects at the projectile's own position are added on every update, whether or not
        // it is alive; state 8 adds none, and 6 has no case.
        switch (this.animState) {
            case 0: {
                EffectList.addBackAt(this.screenX, this.screenY, 1);
                break;
            }
            case 1: {
                EffectList.addBackAt(this.screenX, this.screenY, 2);
                break;
            }
            case 2: {
                EffectList.addBackAt(this.screenX, this.screenY, 4);
                break;
            }
            case 3: {
                EffectList.addBackAt(this.screenX, this.screenY, 6);
                EffectList.addBackAt(this.screenX, this.screenY, 7);
                break;
            }
            case 4: {
                EffectList.addBackAt(this.screenX, this.screenY, 8);
                break;
            }
            case 5: 
            case 7: {
                EffectList.addBackAt(this.screenX, this.screenY, 29);
                break;
            }
            case 8: {
                break;
            }
            case 9: {
                EffectList.addFrontAt(this.screenX, this.screenY + 25, 59);
                EffectList.addFront(new FallingParticle(this.screenX, this.screenY + 25));
                EffectList.addFront(new FallingParticle(this.screenX, this.screenY + 25));
                // counter steps 1, 2, 3 and then wraps: from 3 it becomes 4, passes the > 3 test
                // and resets to 0.
                this.counter = (byte)(this.counter + 1);
                if (this.counter > 3) {
                    this.counter = 0;
                    break;
                }
                break;
            }
            case 10: {
                // Steps through the dirX row and wraps after its last entry. With dirX 1 and
                // frameIndex 3, the index becomes 4, wraps to 0, and currentFrame becomes 2. dirX
                // must be 0 to 2 to index frameTable.
                this.frameIndex += 1;
                if (this.frameIndex > this.frameTable[this.state.dirX].length - 1) {
                    this.frameIndex = 0;
                }
                this.currentFrame = this.frameTable[this.state.dirX][this.frameIndex];
            }
        }
    }

    public final void render(Graphics g) {
        Image image;
        // Below 20, something is drawn only when the region is not -1 and GameResources returns an
        // image. It draws a strip of width sourceRows[0][region] and height h =
        // sourceRows[1][region], taken from y = row times h.
        if (this.animState < 20) {
            if (regionIds[this.animState] != -1 && (image = GameResources.getSpriteA(regionIds[this.animState])) != null) {
                if (this.animState != 10 && this.animState != 9) {
                    // Most states use dirX as the row and dirY as the transform; for example, dirX
                    // 2 reads from y = 2h.
                    g.drawRegion(image, 0, this.state.dirX * AnimatedEffect.sourceRows[1][regionIds[this.animState]], AnimatedEffect.sourceRows[0][regionIds[this.animState]], AnimatedEffect.sourceRows[1][regionIds[this.animState]], this.state.dirY, this.screenX, this.screenY, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                }
                if (this.animState == 10) {
                    // State 10 takes its row from the cycled currentFrame but keeps dirY's
                    // transform.
                    g.drawRegion(image, 0, this.currentFrame * AnimatedEffect.sourceRows[1][regionIds[this.animState]], AnimatedEffect.sourceRows[0][regionIds[this.animState]], AnimatedEffect.sourceRows[1][regionIds[this.animState]], this.state.dirY, this.screenX, this.screenY, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                }
                if (this.animState == 9) {
                    // State 9 takes its row from counter and always draws without a transform.
                    g.drawRegion(image, 0, this.counter * AnimatedEffect.sourceRows[1][regionIds[this.animState]], AnimatedEffect.sourceRows[0][regionIds[this.animState]], AnimatedEffect.sourceRows[1][regionIds[this.animState]], Sprite.TRANS_NONE, this.screenX, this.screenY, Graphics.HCENTER | Graphics.VCENTER);
                    return;
                }
            }
        } else {
            // At 20 and above the region tables are ignored and the shared static overlayImage is
            // drawn centered on the position.
            g.drawImage(overlayImage, this.screenX, this.screenY, Graphics.HCENTER | Graphics.VCENTER);
            return;
        }
    }

    /**
     * Returns t for 1 to 5 and 0 for any other value.
     */
    private static int levelOrZero(int t) {
        switch (t) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
        }
        return 0;
    }

    /**
     * Filled by the static initializer. Entry 0 prefixes the hit number, and entry 1 is shown when
     * the number is 0.
     */
    private static final String[] stringTable = new String[2];

    /**
     * Each char is XORed with key ^ mask, where the mask is chosen by position mod 7, so position
     * 9 uses the case 2 constant. XOR undoes itself, so the same step both encodes and decodes.
     */
    private static final void decodeStrings(String src, int key, String[] table, int base) {
        char[] arr = src.toCharArray();
        for (int j = 0; j < arr.length; ++j) {
            int mask;
            switch (j % 7) {
                case 0: {
                    mask = 58430;
                    break;
                }
                case 1: {
                    mask = 43581;
                    break;
                }
                case 2: {
                    mask = 20685;
                    break;
                }
                case 3: {
                    mask = 10113;
                    break;
                }
                case 4: {
                    mask = 59805;
                    break;
                }
                case 5: {
                    mask = 20859;
                    break;
                }
                default: {
                    mask = 961;
                }
            }
            arr[j] = (char)(arr[j] ^ (key ^ mask));
        }
        // each entry is stored as a length character followed by that many characters
        int pos = 0;
        int idx = base;
        // Entries go to consecutive slots from base. table needs room for all of them, and each
        // length must fit in the remaining chars, or the array index or the String constructor
        // throws.
        while (pos < arr.length) {
            char len = arr[pos++];
            table[idx] = new String(arr, pos, len).intern();
            pos += len;
            ++idx;
        }
    }

    static {
        // Runs once at class load, before any update can read stringTable.
        FrameSprite.decodeStrings("", 59904, stringTable, 0);
    }
}
