/*
 * Plain data holder whose three constructors share the same defaults: kind 0, priority 1, offset
 * -1 and limit -1000. Position and flags are set only when they are passed in.
 */
package dorrara;

public final class PacketHeader {

	public byte kind;
	public byte priority;
	public int left;
	public int top;
	public byte flags;
	public short offset;
	public int limit;
	public short stride;

	public PacketHeader(int x, int y, int flagValue) {
		kind = 0;
		priority = 1;
		offset = -1;
		limit = -1000;

		left = x;
		top = y;
		// The cast keeps only the low eight bits, so a flag value of 300 is stored as 44.
		flags = (byte) flagValue;
	}

	public PacketHeader(int x, int y) {
		kind = 0;
		priority = 1;
		offset = -1;
		limit = -1000;

		left = x;
		top = y;
	}

	public PacketHeader() {
		kind = 0;
		priority = 1;
		offset = -1;
		limit = -1000;
	}

	private static int codeFor(int index) {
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
}
