/*
 * Shows a wrapped message that slides in from the right edge to the screen centre, waits there,
 * and then removes itself from Camera.toasts. update advances the slide and the timer, and paint
 * draws every line at the current x.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class Toast {
	public String text;
	public String[] lines;
	private int lineWidth;
	private long expireAt = -1;
	private int lineX;

	public Toast(String text) {
		this.text = text;
		this.lines = BitmapFont.fontSymbols.wrapText(text,
				Game.screenWidth - 8);

		lineWidth = BitmapFont.fontSymbols
				.stringWidth(lines[0]);

		// starts past the right edge and slides toward the centre
		lineX = Game.screenWidth + lineWidth / 2;
	}

	public final void paint(Graphics g) {
		for (int i = 0; i < lines.length; i++) {

			// Lines are 13 pixels apart starting at y 1, and all are moved down 18 when the
			// current screen has a background image.
			BitmapFont.fontSymbols
					.drawString(
							g,
							lines[i],
							lineX,
							1
									+ i
									* 13
									+ (Game.currentScreen.backgroundImage == null ? 0
											: 18),
							2);
		}
	}

	public final void update() {
		int v;

		if (lineX != Game.screenWidth / 2) {
			v = Game.screenWidth / 2
					- lineX;

			// Each step moves half the remaining distance. Starting 40 pixels right of centre, the
			// gap goes 20, 10, 5, 2, 1 and then 0.
			if (v >> 1 == 0) {
				lineX = Game.screenWidth / 2;
			} else {
				lineX += v >> 1;
			}
		}

		if (lineX == Game.screenWidth / 2) {

			// stays centred for six seconds before being removed
			if (expireAt == -1) {
				// The deadline is set on the first update that finds the toast centred, using
				// whole seconds.
				expireAt = System.currentTimeMillis() / 1000L + 6L;
			}

			if (expireAt - (System.currentTimeMillis() / 1000L) > 0L) {
				return;
			}
			Camera.toasts.removeElement(this);
		}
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
