/*
 * Draws single frames from an image whose frames are stacked vertically, each frameWidth by
 * frameHeight, and picks a frame by its index.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileSprite {

	public TileSprite(Image image, int width, int height) {
		this.image = image;
		frameWidth = (short)width;
		frameHeight = (short)height;		
		int h = image.getHeight();
	}

	public static TileSprite load(String path, int frameWidth, int frameHeight) {		
		return new TileSprite(ResourcePack.loadImage(path), frameWidth, frameHeight);
	}
	
	public final void drawFrame(int index, int x, int y, int flipMode, int anchor, Graphics g) {
		// With a null image, drawing does nothing.
		if( image != null )
		{
			// Frame n starts at row n * frameHeight, so with a frame height of 16, frame 3 is read
			// from y 48.
			g.drawRegion(image, 0, index * frameHeight, frameWidth, frameHeight, flipMode, x, y, anchor);
		}
	}

	// Returns 1 to 5 unchanged and 0 for any other value.
	private static int validCode(int value) {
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

	private Image image;
	private short frameWidth;
	private short frameHeight;

}
