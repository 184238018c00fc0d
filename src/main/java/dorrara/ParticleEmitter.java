/*
 * Runs a field of falling particles around the camera in one of four kinds: kind 0 draws plain
 * streaks and kinds 1 to 3 draw frames from a sprite sheet. The constructor scatters the
 * particles. Update moves each one by a per-layer speed plus a wind offset and re-places any that
 * leave the area around the camera, and paint draws those on screen. Wind is class-wide state
 * advanced by the static updateWind, so every emitter drifts together. After the optional
 * lifetime, departing particles are dropped instead, and an emptied emitter removes itself from
 * Camera.emitters.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ParticleEmitter extends MapEffect {
    /**
     * Mode for motion and drawing, 0 to 3 after construction, because constructor kinds 3, 4 and 5
     * all become 3.
     */
    private byte kind;
    /**
     * Number of particles that paint and update loop over; respawnParticle resyncs it with the
     * Vector's size when particles are removed.
     */
    private int count;
    /**
     * Seconds after startTime before the emitter finishes; zero or less means never.
     */
    private int lifetime;
    private int startTime;
    private Vector particles;
    /**
     * Set by update once the lifetime has passed; from then on respawnParticle removes particles
     * instead of re-placing them.
     */
    public boolean finished3;
    /**
     * Shared wind strength; 5 is the resting level that gusts decay back to.
     */
    private static int windLevel = 5;
    private static int windTimer;
    /**
     * Wind direction multiplier, fixed at class load; every update adds windLevel times this to
     * each particle's x.
     */
    private static int windStep = GameResources.randomRange(1, -1);
    
    private short imageId;

    public ParticleEmitter(byte kind, boolean finished, int count, int lifetime) {
        this.kind = (byte)0;
        this.count = 0;
        this.particles = new Vector();
        this.lifetime = lifetime;
        this.startTime = (int)(System.currentTimeMillis() / 1000L);
        this.kind = kind;
        this.count = count;
        // Kinds 3, 4 and 5 share kind 3's motion and drawing and differ only in sprite sheet.
        switch (kind) {
            case 2: {
                this.imageId = (short)805;
                break;
            }
            case 3: {
                this.imageId = (short)802;
                this.kind = (byte)3;
                break;
            }
            case 4: {
                this.imageId = (short)803;
                this.kind = (byte)3;
                break;
            }
            case 5: {
                this.imageId = (short)804;
                this.kind = (byte)3;
                break;
            }
            case 1: {
                this.imageId = (short)801;
                break;
            }
        }
        // Particle positions are kept in tenths of a pixel.
        for (int i = 0; i < count; i++) {
            // x starts anywhere within twice the screen width from centerX left of the camera, and
            // y within two screen heights above it, so particles begin above the visible area and
            // fall in.
            final CellData e = new CellData((Camera.x - Game.centerX + GameResources.randomInt(Game.screenWidth << 1)) * 10, (Camera.y - (Game.screenHeight << 1) + GameResources.randomInt(Game.screenHeight << 1)) * 10);
            // The layer is 0 to 2 for kinds 2 and 3 and 0 to 3 otherwise; paint uses it to pick
            // sizes or frame rows.
            if (kind != 2 && this.kind != 3) {
                e.level = GameResources.randomInt(4);
            }
            else {
                e.level = GameResources.randomInt(3);
            }
            // index is kind 1's animation cycle length (16 plus a multiple of 4) and flags its
            // starting phase; state is kind 3's frame counter; kind is kind 1's horizontal drift
            // direction.
            e.index = 16 + (GameResources.randomInt(3) << 2);
            e.kind = GameResources.randomRange(-1, 1);
            e.flags = GameResources.randomInt(e.index);
            e.state = (byte)GameResources.randomInt(20);
            this.particles.addElement(e);
        }
    }
    
    public final void paint(final Graphics graphics) {
        // After the background, the translation lets positions divided by ten be drawn as world
        // coordinates.
        Game.paintBackground(graphics);
        graphics.translate(-Camera.x, -Camera.y);
        switch (this.kind) {
            case 1: {
                Image image = null;
                if (SpriteManager.getSprite(this.imageId) != null) {
                    image = SpriteManager.getSprite(this.imageId).image;
                }
                if (image != null) {
                    for (int i = 0; i < this.count; ++i) {
                        final CellData cellData;
                        // Only particles horizontally on screen and below its top edge are drawn.
                        if ((cellData = (CellData)this.particles.elementAt(i)).posX / 10 > Camera.x && cellData.posX / 10 < Camera.x + Game.screenWidth && cellData.posY / 10 > Camera.y) {
                            // The frame row follows the animation phase: with index 20 and flags
                            // 13, 13 / (20 / 4) = 2 selects the 16 by 10 region at y 20. Update
                            // keeps flags below index, so the row stays 0 to 3.
                            graphics.drawRegion(image, 0, cellData.flags / (cellData.index / 4) * 10, 16, 10, Sprite.TRANS_NONE, cellData.posX / 10, cellData.posY / 10, Graphics.HCENTER | Graphics.VCENTER);
                            continue;
                        }
                    }
                    return;
                }
                return;
            }
            case 3: {
                Image image3 = null;
                if (SpriteManager.getSprite(this.imageId) != null) {
                    image3 = SpriteManager.getSprite(this.imageId).image;
                }
                if (image3 != null) {
                    for (int j = 0; j < this.count; ++j) {
                        final CellData cellData2;
                        if ((cellData2 = (CellData)this.particles.elementAt(j)).posX / 10 > Camera.x && cellData2.posX / 10 < Camera.x + Game.screenWidth && cellData2.posY / 10 > Camera.y) {
                            int n3;
                            // Layers 0 and 1 use fixed rows 3 and 2. Layer 2 alternates between
                            // rows 0 and 1, switching every 10 paints as state counts from 0 to
                            // 19.
                            if ((n3 = 3 - cellData2.level) < 2) {
                                n3 = cellData2.state / 10;
                            }
                            graphics.drawRegion(image3, 0, n3 * 10, 10, 10, Sprite.TRANS_NONE, cellData2.posX / 10, cellData2.posY / 10, Graphics.HCENTER | Graphics.VCENTER);
                            cellData2.state += 1;
                            if (cellData2.state >= 20) {
                                cellData2.state = (byte)0;
                                continue;
                            }
                            continue;
                        }
                    }
                    return;
                }
                return;
            }
            case 0: {
                // Streaks are 1 pixel wide and 2 pixels tall for layer 0, up to 5 for layer 3.
                graphics.setColor(14540253);
                for (int k = 0; k < this.count; ++k) {
                    final CellData cellData3;
                    if ((cellData3 = (CellData)this.particles.elementAt(k)).posX / 10 > Camera.x && cellData3.posX / 10 < Camera.x + Game.screenWidth && cellData3.posY / 10 > Camera.y) {
                        graphics.fillRect(cellData3.posX / 10, cellData3.posY / 10, 1, cellData3.level + 2);
                    }
                }
                return;
            }
            case 2: {
                Image image5 = null;
                if (SpriteManager.getSprite(this.imageId) != null) {
                    image5 = SpriteManager.getSprite(this.imageId).image;
                }
                if (image5 != null) {
                    for (int l = 0; l < this.count; ++l) {
                        final CellData cellData4;
                        if ((cellData4 = (CellData)this.particles.elementAt(l)).posX / 10 > Camera.x && cellData4.posX / 10 < Camera.x + Game.screenWidth && cellData4.posY / 10 > Camera.y && SpriteManager.getSprite(this.imageId) != null) {
                            // Each layer has a fixed 5 by 5 frame: layer 0 at y 10 and layer 2 at
                            // y 0.
                            graphics.drawRegion(image5, 0, (2 - cellData4.level) * 5, 5, 5, Sprite.TRANS_NONE, cellData4.posX / 10, cellData4.posY / 10, Graphics.HCENTER | Graphics.VCENTER);
                        }
                    }
                }
                break;
            }
            default:
        }
    }
    
    /**
     * On ticks where tick % 6 is 3, a random roll can start a gust, but only while the wind rests
     * at 5. A gust raises the level and sets a hold count that drops by one per call. Once the
     * hold reaches zero, the level falls by one every fourth tick until it is back at 5.
     */
    public static void updateWind() {
        int n = 1;
        if (Game.tick % 6 == 3) {
            n = GameResources.randomInt(15);
        }
        if (n == 0 && ParticleEmitter.windLevel == 5) {
            windLevel = 5 + GameResources.randomInt(20);
            ParticleEmitter.windTimer = 50 + GameResources.randomInt(100);
        }
        if (ParticleEmitter.windTimer > 0) {
            --windTimer;
        }
        if (ParticleEmitter.windTimer == 0 && ParticleEmitter.windLevel > 5 && Game.tick % 4 == 2) {
            --windLevel;
        }
    }
    
    public final void update() {
        // Elapsed whole seconds must exceed lifetime, so a lifetime of 10 finishes the emitter
        // once 11 seconds have passed.
        if (this.lifetime > 0 && System.currentTimeMillis() / 1000L - this.startTime > this.lifetime) {
            this.finished3 = true;
        }
        switch (this.kind) {
            case 0: {
                for (int i = 0; i < this.count; ++i) {
                    final CellData cellData = (CellData)this.particles.elementAt(i);
                    // Speeds are in tenths of a pixel per update. Layer 0 falls 15 + 9 = 24 and
                    // layer 3 falls 60 + 0 = 60.
                    cellData.posY += (cellData.level + 1) * 15 + (3 - cellData.level) * 3;
                    cellData.count += 1;
                    // The shift binds after the additions, so the drift is (4 - level) * 2, which
                    // is 8 for layer 0 down to 2 for layer 3, plus the wind term.
                    cellData.posX += (3 - cellData.level + 1 << 1) + ParticleEmitter.windLevel * ParticleEmitter.windStep;
                    // The bottom limit is screenHeight + centerY below the camera, minus 50 pixels
                    // for each layer below 4. Layer 3 is re-placed 50 pixels short of that point
                    // and layer 0 200 pixels short.
                    if (cellData.posY / 10 < Camera.y - Game.centerX || cellData.posY / 10 > Camera.y + (Game.screenHeight + Game.centerY) - (4 - cellData.level) * 50 || cellData.posX / 10 < Camera.x - Game.centerX || cellData.posX / 10 > Camera.x + Game.screenWidth + Game.centerX) {
                        this.respawnParticle(cellData);
                    }
                }
                return;
            }
            case 1: {
                for (int j = 0; j < this.count; ++j) {
                    final CellData cellData3 = (CellData)this.particles.elementAt(j);
                    // Every layer of kind 1 falls a fixed 1 pixel per update, drifts by its
                    // direction times 10 plus wind, and advances its animation phase, wrapping it
                    // at index.
                    cellData3.posY += 10;
                    cellData3.posX += cellData3.kind * 10 + ParticleEmitter.windLevel * ParticleEmitter.windStep;
                    ++cellData3.flags;
                    if (cellData3.flags >= cellData3.index) {
                        cellData3.flags = 0;
                    }
                    if (cellData3.posY / 10 < Camera.y - Game.centerX || cellData3.posY / 10 > Camera.y + (Game.screenHeight + Game.centerY) - (4 - cellData3.level) * 50 || cellData3.posX / 10 < Camera.x - Game.centerX || cellData3.posX / 10 > Camera.x + Game.screenWidth + Game.centerX) {
                        this.respawnParticle(cellData3);
                    }
                }
                return;
            }
            case 2: {
                for (int k = 0; k < this.count; ++k) {
                    final CellData cellData5 = (CellData)this.particles.elementAt(k);
                    // Kind 2 falls 12, 15 or 18 tenths for layers 0 to 2 and drifts 2, 4 or 6 plus
                    // wind.
                    cellData5.posY += (cellData5.level + 4) * 3;
                    cellData5.posX += (cellData5.level + 1 << 1) + ParticleEmitter.windLevel * ParticleEmitter.windStep;
                    if (cellData5.posY / 10 < Camera.y - Game.centerX || cellData5.posY / 10 > Camera.y + (Game.screenHeight + Game.centerY) - (4 - cellData5.level) * 50 || cellData5.posX / 10 < Camera.x - Game.centerX || cellData5.posX / 10 > Camera.x + Game.screenWidth + Game.centerX) {
                        this.respawnParticle(cellData5);
                    }
                }
                break;
            }
            case 3: {
                for (int l = 0; l < this.count; ++l) {
                    final CellData cellData7 = (CellData)this.particles.elementAt(l);
                    // Kind 3 falls 10, 15 or 20 tenths for layers 0 to 2.
                    cellData7.posY += (cellData7.level + 2) * 5;
                    cellData7.posX += (cellData7.level + 1 << 1) + ParticleEmitter.windLevel * ParticleEmitter.windStep;
                    if (cellData7.posY / 10 < Camera.y - Game.centerX || cellData7.posY / 10 > Camera.y + (Game.screenHeight + Game.centerY) - (4 - cellData7.level) * 50 || cellData7.posX / 10 < Camera.x - Game.centerX || cellData7.posX / 10 > Camera.x + Game.screenWidth + Game.centerX) {
                        this.respawnParticle(cellData7);
                    }
                }
                return;
            }
            default:
        }
    }
    
    /**
     * Handles a particle that left the area. After the lifetime, it removes the particle and
     * resyncs count, and the last removal takes the emitter out of Camera.emitters. Otherwise, it
     * places the particle at a random spot starting centerX left of and centerY above the camera,
     * so unlike the initial scatter it can reappear on screen. Its layer is re-rolled with the
     * constructor's ranges and its animation fields are kept.
     */
    private void respawnParticle(final CellData cellData) {
        if (this.finished3) {
            this.particles.removeElement(cellData);
            this.count = this.particles.size();
            if (this.particles.size() == 0) {
                Camera.emitters.removeElement(this);
            }
        }
        else {
            cellData.posY = (Camera.y - Game.centerY + GameResources.randomInt(Game.screenHeight << 1)) * 10;
            cellData.posX = (Camera.x - Game.centerX + GameResources.randomInt(Game.screenWidth << 1)) * 10;
            if (this.kind == 2 || this.kind == 3) {
                cellData.level = GameResources.randomInt(3);
            }
            else {
                cellData.level = GameResources.randomInt(4);
            }
        }
    }
    
    /**
     * Returns n for 1 through 5 and 0 for any other value.
     */
    private static int valueFor(final int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            case 3: {
                return 3;
            }
            case 2: {
                return 2;
            }
            case 5: {
                return 5;
            }
            case 4: {
                return 4;
            }
            default: {
                return 0;
            }
        }
    }
}
