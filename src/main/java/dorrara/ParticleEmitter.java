package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEmitter extends AnimatedSprite6 {
    private byte kind;
    private int count;
    private int lifetime;
    private int startTime;
    private Vector particles;
    public boolean finished3;
    private static int windLevel = 5;
    private static int windTimer;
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
            final CellData e = new CellData((Camera.x - Game.centerX + GameResources.randomInt(Game.screenWidth << 1)) * 10, (Camera.y - (Game.screenHeight << 1) + GameResources.randomInt(Game.screenHeight << 1)) * 10);
            if (kind != 2 && this.kind != 3) {
                e.level = GameResources.randomInt(4);
            }
            else {
                e.level = GameResources.randomInt(3);
            }
            e.index = 16 + (GameResources.randomInt(3) << 2);
            e.kind = GameResources.randomRange(-1, 1);
            e.flags = GameResources.randomInt(e.index);
            e.state = (byte)GameResources.randomInt(20);
            this.particles.addElement(e);
        }
    }
    
    public final void paint(final Graphics graphics) {
        Game.paintBackground(graphics);
        graphics.translate(-Camera.x, -Camera.y);
        switch (this.kind) {
            case 1: {
                final Graphics graphics2 = graphics;
                final ParticleEmitter particleEmitter = this;
                Image image = null;
                if (SpriteManager.getSprite(particleEmitter.imageId) != null) {
                    image = SpriteManager.getSprite(particleEmitter.imageId).image;
                }
                final Image image2 = image;
                if (image2 != null) {
                    for (int i = 0; i < particleEmitter.count; ++i) {
                        final CellData cellData;
                        if ((cellData = (CellData)particleEmitter.particles.elementAt(i)).posX / 10 > Camera.x && cellData.posX / 10 < Camera.x + Game.screenWidth && cellData.posY / 10 > Camera.y) {
                            graphics2.drawRegion(image2, 0, cellData.flags / (cellData.index / 4) * 10, 16, 10, 0, cellData.posX / 10, cellData.posY / 10, Graphics.HCENTER | Graphics.VCENTER);
                            continue;
                        }
                    }
                    return;
                }
                return;
            }
            case 3: {
                final Graphics graphics3 = graphics;
                final ParticleEmitter particleEmitter2 = this;
                Image image3 = null;
                if (SpriteManager.getSprite(particleEmitter2.imageId) != null) {
                    image3 = SpriteManager.getSprite(particleEmitter2.imageId).image;
                }
                final Image image4 = image3;
                if (image4 != null) {
                    for (int j = 0; j < particleEmitter2.count; ++j) {
                        final CellData cellData2;
                        if ((cellData2 = (CellData)particleEmitter2.particles.elementAt(j)).posX / 10 > Camera.x && cellData2.posX / 10 < Camera.x + Game.screenWidth && cellData2.posY / 10 > Camera.y) {
                            int n3;
                            if ((n3 = 3 - cellData2.level) < 2) {
                                n3 = cellData2.state / 10;
                            }
                            graphics3.drawRegion(image4, 0, n3 * 10, 10, 10, 0, cellData2.posX / 10, cellData2.posY / 10, Graphics.HCENTER | Graphics.VCENTER);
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
                final Graphics graphics4 = graphics;
                final ParticleEmitter particleEmitter3 = this;
                graphics4.setColor(14540253);
                for (int k = 0; k < particleEmitter3.count; ++k) {
                    final CellData cellData3;
                    if ((cellData3 = (CellData)particleEmitter3.particles.elementAt(k)).posX / 10 > Camera.x && cellData3.posX / 10 < Camera.x + Game.screenWidth && cellData3.posY / 10 > Camera.y) {
                        graphics4.fillRect(cellData3.posX / 10, cellData3.posY / 10, 1, cellData3.level + 2);
                    }
                }
                return;
            }
            case 2: {
                final Graphics graphics5 = graphics;
                final ParticleEmitter particleEmitter4 = this;
                Image image5 = null;
                if (SpriteManager.getSprite(particleEmitter4.imageId) != null) {
                    image5 = SpriteManager.getSprite(particleEmitter4.imageId).image;
                }
                final Image image6 = image5;
                if (image6 != null) {
                    for (int l = 0; l < particleEmitter4.count; ++l) {
                        final CellData cellData4;
                        if ((cellData4 = (CellData)particleEmitter4.particles.elementAt(l)).posX / 10 > Camera.x && cellData4.posX / 10 < Camera.x + Game.screenWidth && cellData4.posY / 10 > Camera.y && SpriteManager.getSprite(particleEmitter4.imageId) != null) {
                            graphics5.drawRegion(image6, 0, (2 - cellData4.level) * 5, 5, 5, 0, cellData4.posX / 10, cellData4.posY / 10, Graphics.HCENTER | Graphics.VCENTER);
                        }
                    }
                }
                break;
            }
            default:
        }
    }
    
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
        if (this.lifetime > 0 && System.currentTimeMillis() / 1000L - this.startTime > this.lifetime) {
            this.finished3 = true;
        }
        switch (this.kind) {
            case 0: {
                final ParticleEmitter particleEmitter = this;
                for (int i = 0; i < particleEmitter.count; ++i) {
                    final CellData cellData = (CellData)particleEmitter.particles.elementAt(i);
                    final CellData cellData2 = cellData;
                    cellData.posY += (cellData2.level + 1) * 15 + (3 - cellData2.level) * 3;
                    cellData2.count += 1;
                    cellData2.posX += (3 - cellData2.level + 1 << 1) + ParticleEmitter.windLevel * ParticleEmitter.windStep;
                    if (cellData2.posY / 10 < Camera.y - Game.centerX || cellData2.posY / 10 > Camera.y + (Game.screenHeight + Game.centerY) - (4 - cellData2.level) * 50 || cellData2.posX / 10 < Camera.x - Game.centerX || cellData2.posX / 10 > Camera.x + Game.screenWidth + Game.centerX) {
                        particleEmitter.respawnParticle(cellData2);
                    }
                }
                return;
            }
            case 1: {
                final ParticleEmitter particleEmitter2 = this;
                for (int j = 0; j < particleEmitter2.count; ++j) {
                    final CellData cellData3 = (CellData)particleEmitter2.particles.elementAt(j);
                    final CellData cellData4 = cellData3;
                    cellData3.posY += 10;
                    cellData4.posX += cellData4.kind * 10 + ParticleEmitter.windLevel * ParticleEmitter.windStep;
                    ++cellData4.flags;
                    if (cellData4.flags >= cellData4.index) {
                        cellData4.flags = 0;
                    }
                    if (cellData4.posY / 10 < Camera.y - Game.centerX || cellData4.posY / 10 > Camera.y + (Game.screenHeight + Game.centerY) - (4 - cellData4.level) * 50 || cellData4.posX / 10 < Camera.x - Game.centerX || cellData4.posX / 10 > Camera.x + Game.screenWidth + Game.centerX) {
                        particleEmitter2.respawnParticle(cellData4);
                    }
                }
                return;
            }
            case 2: {
                final ParticleEmitter particleEmitter3 = this;
                for (int k = 0; k < particleEmitter3.count; ++k) {
                    final CellData cellData5 = (CellData)particleEmitter3.particles.elementAt(k);
                    final CellData cellData6 = cellData5;
                    cellData5.posY += (cellData6.level + 4) * 3;
                    cellData6.posX += (cellData6.level + 1 << 1) + ParticleEmitter.windLevel * ParticleEmitter.windStep;
                    if (cellData6.posY / 10 < Camera.y - Game.centerX || cellData6.posY / 10 > Camera.y + (Game.screenHeight + Game.centerY) - (4 - cellData6.level) * 50 || cellData6.posX / 10 < Camera.x - Game.centerX || cellData6.posX / 10 > Camera.x + Game.screenWidth + Game.centerX) {
                        particleEmitter3.respawnParticle(cellData6);
                    }
                }
                break;
            }
            case 3: {
                final ParticleEmitter particleEmitter4 = this;
                for (int l = 0; l < particleEmitter4.count; ++l) {
                    final CellData cellData7 = (CellData)particleEmitter4.particles.elementAt(l);
                    final CellData cellData8 = cellData7;
                    cellData7.posY += (cellData8.level + 2) * 5;
                    cellData8.posX += (cellData8.level + 1 << 1) + ParticleEmitter.windLevel * ParticleEmitter.windStep;
                    if (cellData8.posY / 10 < Camera.y - Game.centerX || cellData8.posY / 10 > Camera.y + (Game.screenHeight + Game.centerY) - (4 - cellData8.level) * 50 || cellData8.posX / 10 < Camera.x - Game.centerX || cellData8.posX / 10 > Camera.x + Game.screenWidth + Game.centerX) {
                        particleEmitter4.respawnParticle(cellData8);
                    }
                }
                return;
            }
            default:
        }
    }
    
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
