import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts DictionaryMIDlet in MicroEmulator's headless host inside the test JVM, presses keys
 * through the host and keeps the strings of the last frame that the host painted.
 */
class Host
{
	static MIDlet midlet;
	private static volatile List<String> screen = new ArrayList<String>();

	/**
	 * Starts the MIDlet as a phone does after loading its classes, with the menu's first row
	 * selected.
	 */
	static void start() throws Exception
	{
		// MenuCanvas keeps its selection in a static field that outlives the MIDlet within this
		// JVM; clearing it makes every start begin on the first row.
		Field selectedIndex = MenuCanvas.class.getDeclaredField("selectedIndex");
		selectedIndex.setAccessible(true);
		selectedIndex.setInt(null, 0);
		// With the system class loader the MIDlet runs on the classes this test loaded, so the
		// reset above and the isInstance checks in waitFor act on the same classes.
		Headless.main(new String[] {"--usesystemclassloader", "DictionaryMIDlet"});
		midlet = MIDletBridge.getCurrentMIDlet();
		MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
		final DisplayAccess host = access.getDisplayAccess();
		// The host paints through its DisplayAccess; this one paints into a Graphics that records
		// the strings instead.
		access.setDisplayAccess((DisplayAccess) Proxy.newProxyInstance(Host.class.getClassLoader(),
				new Class<?>[] {DisplayAccess.class}, (proxy, method, args) -> {
					// Every call but paint goes straight to the host's own DisplayAccess.
					if (!method.getName().equals("paint"))
					{
						return method.invoke(host, args);
					}
					// Each paint fills a fresh list and then swaps it in whole, so a reader of the
					// volatile field never sees a half-drawn frame.
					List<String> frame = new ArrayList<String>();
					host.paint(new Recorder(frame));
					screen = frame;
					return null;
				}));
	}

	/**
	 * Starts the MIDlet and waits for the menu.
	 */
	static void startAtMenu() throws Exception
	{
		start();
		waitFor(MenuCanvas.class);
	}

	static Displayable current()
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	/**
	 * Waits up to five seconds for a screen of the given class to be shown, and for its paint.
	 */
	static Displayable waitFor(Class<?> screenClass) throws InterruptedException
	{
		// 100 polls of 50 ms make the five seconds; a timeout does not fail here but returns
		// whatever is current, leaving the check to the caller.
		for (int i = 0; i < 100 && !(screenClass.isInstance(current()) && current().isShown()); i++)
		{
			Thread.sleep(50);
		}
		settle(MIDletBridge.getMIDletAccess(midlet).getDisplayAccess());
		return current();
	}

	/**
	 * The host's key code for a game action such as Canvas.DOWN.
	 */
	static int key(int gameAction)
	{
		// Throws ClassCastException unless the current screen is a Canvas.
		return ((Canvas) current()).getKeyCode(gameAction);
	}

	/**
	 * Presses each key through the host and waits until the host has handled it and painted.
	 */
	static void press(int... keys) throws InterruptedException
	{
		for (int key : keys)
		{
			DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
			access.keyPressed(key);
			settle(access);
		}
	}

	/**
	 * Has the host repaint the current screen, as it does when the screen is shown again, and
	 * waits for the paint.
	 */
	static void repaint() throws InterruptedException
	{
		DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		access.repaint();
		settle(access);
	}

	/**
	 * Waits until the host has handled the events before this call and painted.
	 */
	static void settle(DisplayAccess access) throws InterruptedException
	{
		// callSerially runs after the events queued before it, so the countdown marks them
		// handled; serviceRepaints then pushes any paint they asked for through the recording
		// proxy. A wait past five seconds goes on without failing.
		CountDownLatch handled = new CountDownLatch(1);
		access.getDisplay().callSerially(handled::countDown);
		handled.await(5, TimeUnit.SECONDS);
		access.serviceRepaints();
	}

	/**
	 * The strings of the last frame the host painted, in the order they were drawn.
	 */
	static List<String> screen()
	{
		return screen;
	}

	private static class Recorder extends Graphics
	{
		private final List<String> frame;

		Recorder(List<String> frame)
		{
			this.frame = frame;
		}

		public void drawString(String text, int x, int y, int anchor)
		{
			frame.add(text);
		}

		public void setColor(int red, int green, int blue)
		{
		}

		public void setFont(Font font)
		{
		}

		public void fillRect(int x, int y, int width, int height)
		{
		}

		public void drawImage(Image image, int x, int y, int anchor)
		{
		}
	}
}
