package dorrara;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EffectScene extends Monster2 {

    private Vector effects = new Vector();
    private static int[] projectiles;
    private byte idleFrames = 0;

    public final void paint(Graphics graphics) {
        if (bounceOffset != 0) {
            animIndex++;
            if (animIndex > 1) {
                animIndex = 0;
            }
        }
        if (GameResources.handlers[typeIndex] != null) {
            byte frame = Monster2.frameTable[GameResources.handlers[typeIndex].frameSet][dir][animIndex];
            graphics.drawImage(GameResources.bgImage, screenX, screenY, 3);
            if (backSprites != null) {
                for (int i = 0; i < backSprites.size(); i++) {
                    ((CachedSprite) backSprites.elementAt(i)).paintCached(graphics, screenX, screenY);
                }
            }
            graphics.drawRegion(GameResources.handlers[typeIndex].image, 0, 
                    (frame % 4) * GameResources.handlers[typeIndex].frameHeight, 
                    GameResources.handlers[typeIndex].width, 
                    GameResources.handlers[typeIndex].frameHeight, 
                    projectiles[frame / 4], 
                    screenX - GameResources.handlers[typeIndex].anchorX + shiftX, 
                    screenY - GameResources.handlers[typeIndex].anchorY + bounceOffset + shiftY, 0);
            if (frontSprites != null) {
                for (int i = 0; i < frontSprites.size(); i++) {
                    ((CachedSprite) frontSprites.elementAt(i)).paintCached(graphics, screenX, screenY);
                }
            }
        }
        Vector effectsSnapshot = effects;
        int count = effectsSnapshot.size();
        for (int i = 0; i < count; i++) {
            AnimatedSprite4 effect;
            if ((effect = (AnimatedSprite4) effectsSnapshot.elementAt(i)) != null) {
                effect.draw(graphics);
            }
        }
    }

    public final void updateOffset() {
    }

    public final void attach(BaseSprite sprite) {
        super.attach(sprite);
    }

    public final void setVelocity(int dx, int dy) {
        mode = 5;
    }

    public final void update() {
        for (int i = 0; i < effects.size(); i++) {
            AnimatedSprite4 effect;
            if ((effect = (AnimatedSprite4) effects.elementAt(i)) != null) {
                effect.update();
                if (effect.finished) {
                    effects.removeElement(effect);
                    if (effects.size() == 0) {
                        busy = true;
                    }
                }
            }
        }
        baseUpdate();
        if (bounceOffset < 0) {
            bounceOffset += bounceSpeed;
            bounceSpeed++;
            if (bounceOffset > 0) {
                bounceOffset = 0;
            }
        }
        shiftX += speedX;
        shiftY += speedY;
        if (speedX > 0) {
            speedX--;
        }
        if (speedX < 0) {
            speedX++;
        }
        if (speedY > 0) {
            speedY--;
        }
        if (speedY < 0) {
            speedY++;
        }

        if (speedX == 0 && speedY == 0) {
            if (shiftX > 1) {
                shiftX >>= 1;
            } else {
                shiftX = 0;
            }
            if (shiftY > 1) {
                shiftY >>= 1;
            } else {
                shiftY = 0;
            }
        }

        if (hitTimer > 0) {
            hitTimer--;
            if (hitTimer == 0) {
                if (pendingDamage < 0) {
                    pendingDamage = 0;
                }
                if (health > pendingDamage || pendingDamage == 0) {
                    health = pendingDamage;
                }
                if (health == 0) {
                    mode = 4;
                }
            }
        }

        switch (mode) {
            case 0 :
                animIndex = 0;
                return;
            case 2 :
                timer2++;
                if (timer2 > 6) {
                    timer2 = 0;
                }
                if (timer2 > 2) {
                    animIndex = 1;
                } else {
                    animIndex = 0;
                }
                wander();
                return;
            case 3 :
                animIndex = 2;
                timer2++;
                if (timer2 % 6 == 3) {
                    String sound = null;
                    if (spawnId != 0) {
                        sound = new StringBuffer(encodedStrings[0]).append(spawnId).toString();
                        Game.world.addFloatingText(sound, 0, parent.screenX, parent.screenY + parent.height - 15, 1, -2);
                    } else {
                        sound = encodedStrings[1];
                        Game.world.addFloatingText(sound, 0, parent.screenX, parent.screenY + parent.height - 15, 1, -2);
                    }
                    HomingParticle particle;
                    if (Monster2.frameTable[GameResources.handlers[typeIndex].frameSet][dir][animIndex] < 4) {
                        particle = new HomingParticle(parent, screenX - 20, screenY - 30);
                    } else {
                        particle = new HomingParticle(parent, screenX + 20, screenY - 30);
                    }
                    EffectList.backEffects.addElement(particle);
                }
                if (timer2 > 10) {
                    timer2 = 0;
                    mode = 2;
                    return;
                }
                break;
            case 4 :
                return;
            case 5 :
                animIndex = 3;
                timer2++;
                screenX += velX;
                screenY += velY;
                velX >>= 1;
                velY >>= 1;
                if (idleFrames < 15) {
                    idleFrames++;
                    Random random = new Random(System.currentTimeMillis());
                    effects.addElement(new AnimatedSprite4(screenX - 12 + Camera.abs(random.nextInt() % 25), screenY - 30 + Camera.abs(random.nextInt() % 35), 0));
                }
                return;
        }
    }

    private static final String[] encodedStrings = new String[2];
    
    private static int selectConstant(int value) {
        switch (value) {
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

    // XOR-decodes a table of length-prefixed strings into target, starting at targetOffset
    private static void unpackStrings(String xorEncoded, int xorKey, String[] target, int targetOffset) {
        char[] chars = xorEncoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int xor;
            switch (i % 7) {
                case 0:
                    xor = 22106;
                    break;
                case 1:
                    xor = 45924;
                    break;
                case 2:
                    xor = 64546;
                    break;
                case 3:
                    xor = 63611;
                    break;
                case 4:
                    xor = 45529;
                    break;
                case 5:
                    xor = 7560;
                    break;
                default:
                    xor = 33321;
                    break;
            }
            chars[i] = (char) (chars[i] ^ xor ^ xorKey);
        }

        for (int i = 0; i < chars.length; ) {
            int count = chars[i++];
            target[targetOffset] = new String(chars, i, count).intern();
            i += count;
            targetOffset++;
        }
    }

    static {
        unpackStrings("", 11393, encodedStrings, 0);
        int seed = 26168 << 16 | 21927;
        int[] table = new int[2];
        table[1] = 2;
        projectiles = table;
    }
}
