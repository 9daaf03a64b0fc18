/*
 * Full-screen title screen drawing a centred image on black with a short text line at top-left;
 * start and keyPressed are empty, so this canvas ignores keys.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TitleCanvas extends Canvas {
	private Image image;

	private int width;

	private int height;

	private int x;

	private int y;

	public TitleCanvas() {
		try {
			image = Image.createImage("/title.jpg");
		} catch (IOException e) {
		}
		setFullScreenMode(true);
		width = getWidth();
		height = getHeight();
		// Centres the image; x or y goes negative when the image exceeds the screen.
		x = width / 2 - image.getWidth() / 2;
		y = height / 2 - image.getHeight() / 2;
	}

	public void start() {
	}

	public void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, width, height);
		g.setColor(180, 110, 255);
		g.drawString("Robin", 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	protected void keyPressed(int key) {
	}
}
