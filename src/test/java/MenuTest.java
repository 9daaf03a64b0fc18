/*
 * JUnit tests that drive the MIDlet through Host and check which screen class is current after
 * each step. Host.start puts the menu's selection on its first row, so each test's key sequence
 * counts rows from there.
 */
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class MenuTest
{
	@Test
	public void startShowsTheTitleThenTheMenu() throws Exception
	{
		Host.start();
		assertTrue(Host.waitFor(TitleCanvas.class) instanceof TitleCanvas);
		// The menu follows two seconds later, not at once.
		Thread.sleep(500);
		assertTrue(Host.current() instanceof TitleCanvas);
		assertTrue(Host.waitFor(MenuCanvas.class) instanceof MenuCanvas);
	}

	@Test
	public void rowsWrapAndOpenTheirScreens() throws Exception
	{
		Host.startAtMenu();
		// UP from the first row wraps round to the About row, and the soft key -6 opens it.
		Host.press(Host.key(Canvas.UP), -6);
		assertTrue(Host.waitFor(AboutCanvas.class) instanceof AboutCanvas);
		Host.press('#');
		Host.waitFor(MenuCanvas.class);
		// The menu keeps its selected row while another screen is open, so DOWN from About wraps
		// to Start, which opens Search, and the next DOWN reaches Help.
		Host.press(Host.key(Canvas.DOWN), -5);
		assertTrue(Host.waitFor(SearchCanvas.class) instanceof SearchCanvas);
		Host.press('#');
		Host.waitFor(MenuCanvas.class);
		Host.press(Host.key(Canvas.DOWN), -5);
		assertTrue(Host.waitFor(HelpCanvas.class) instanceof HelpCanvas);
	}

	@Test
	public void resumeKeepsTheScreen() throws Exception
	{
		Host.startAtMenu();
		Host.press(-5);
		Host.waitFor(SearchCanvas.class);
		// The host pauses the MIDlet when its window is iconified and starts it again when restored.
		MIDletAccess access = MIDletBridge.getMIDletAccess(Host.midlet);
		access.pauseApp();
		access.startApp();
		assertTrue(Host.waitFor(SearchCanvas.class) instanceof SearchCanvas);
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		Host.startAtMenu();
		// -7 on the menu exits, after which the bridge no longer reports this MIDlet as current.
		Host.press(-7);
		Thread.sleep(500);
		assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
