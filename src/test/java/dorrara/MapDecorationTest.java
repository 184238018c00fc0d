/*
 * Builds a -43 packet by hand, holding one real PNG and two decorations that use it, and
 * dispatches it. It then checks that both decorations are appended to the world's sprite list in
 * packet order. The asserts imply 16 pixels per tile: tile (3, 4) gives idX 48 and idY 64. The
 * 48-pixel-tall image split over three frames gives a frame height of 16.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The map's animated decorations: the server's -43 (its images, then per decoration an image, a tile and the
 * frames' layout) puts each decoration (DecorationSprite) on the map with its objects (Camera.addDecoration),
 * at its tile, its frame height the image's height over its frame count. Handed to PacketDispatcher as the
 * reader would; the hero is on the map as Camera.enterMap leaves it.
 */
public class MapDecorationTest extends HeroOnAMap {
    @Test
    public void eachDecorationStandsOnTheMapAtItsTile() throws Exception {
        // The image is encoded to actual PNG bytes so the length-prefixed image in the packet can
        // be decoded. A 16 by 48 image over three frames gives the expected frame height of 16.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 48, BufferedImage.TYPE_INT_ARGB), "png", png);
        // Counting first lets the asserts find the new decorations at the end of the list,
        // whatever the map already holds.
        int before = Game.world.sprites.size();

        ServerPacket in = new ServerPacket();
        in.writeByte(1);                            // one image
        in.writeInt(png.size());
        in.write(png.toByteArray());
        in.writeByte(2);                            // two decorations of it
        for (int i = 0; i < 2; i++) {
            in.writeByte(0);
            in.writeByte(3 + i);                    // tile (3, 4), then (4, 4)
            in.writeByte(4);
            in.writeByte(16);
            in.writeByte(1);
            in.writeByte(3);                        // three frames
        }
        in.dispatch(-43);

        assertEquals(before + 2, Game.world.sprites.size());
        // Decorations are appended in packet order, so index before is the one at tile (3, 4) and
        // before + 1 the one at (4, 4).
        DecorationSprite first = (DecorationSprite) Game.world.sprites.elementAt(before);
        assertNotNull(first.frames);
        assertEquals(48, first.idX);
        assertEquals(64, first.idY);
        assertEquals(16, first.frameHeight);
        assertEquals(64, ((DecorationSprite) Game.world.sprites.elementAt(before + 1)).idX);
    }
}
