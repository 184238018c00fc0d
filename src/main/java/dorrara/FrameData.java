/*
 * Plain mutable record that holds a frame's position, layer, flip mode, state and raw byte data,
 * filled in by one of two constructors.
 */
package dorrara;

public final class FrameData {

	public short posX;
	public short posY;
	public byte layer;
	public byte flipMode;
	public byte state;
	public byte[] data;
	public FrameData(short x, short y, byte l) {
		layer = l;
		posX = x;
		posY = y;
	}


	/**
	 * Keeps the caller's array itself, so later changes to out show through data; variant is not
	 * used.
	 */
	public FrameData(int variant, byte[] out) {data = out;}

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
}
