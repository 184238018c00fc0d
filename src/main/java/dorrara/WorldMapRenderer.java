/*
 * Paints a fixed sprite image and then one frame of the hero's panel, placed by the stored frame
 * table row; the table is the caller's own array, so changes to it show at the next render.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class WorldMapRenderer extends BaseView {
    private final short[][] frames;
    private final int frameIndex;

    public WorldMapRenderer(final InGameMenuScreen itemListScreen2, final short[][] frames, final int frameIndex) {
        this.frames = frames;
        this.frameIndex = frameIndex;
    }

    @Override
    public final void render(final Graphics graphics) {
        // The constant expressions work out to sprite image 800 with the values 98 and 95.
        SpriteManager.drawSpriteImage(graphics,
                (short) (1093 - 228 ^ 0x41),
                329 - 231, 723 - 356 ^ 0x130);

        // Panel 2 for the hero's active index gets frames[frameIndex][0] and [1], followed by 0
        // and 1.
        GameResources.getOrCreatePanel(
                450 - 448,
                Game.world.hero.activeIndex)
                .drawFrame(graphics,
                        (int) this.frames[this.frameIndex][497 - 497],
                        (int) this.frames[this.frameIndex][0x38A ^ 0x38B],
                        832 - 402 ^ 0x1AE, 305 - 169 ^ 0x89);
    }

    private static int constantFor(final int n) {
        switch (n) {
            case 1: {
                return 481 - 480;
            }
            case 2: {
                return 696 - 694;
            }
            case 3: {
                return 0xF4 ^ 0xF7;
            }
            case 4: {
                return 741 - 446 ^ 0x123;
            }
            case 5: {
                return 551 - 546;
            }
            default: {
                return 371 - 238 ^ 0x85;
            }
        }
    }
}
