import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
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
		Host.press(Host.key(Canvas.UP), -6);
		assertTrue(Host.waitFor(AboutCanvas.class) instanceof AboutCanvas);
		Host.press('#');
		Host.waitFor(MenuCanvas.class);
		Host.press(Host.key(Canvas.DOWN), -5);
		assertTrue(Host.waitFor(SearchCanvas.class) instanceof SearchCanvas);
		Host.press('#');
		Host.waitFor(MenuCanvas.class);
		Host.press(Host.key(Canvas.DOWN), -5);
		assertTrue(Host.waitFor(HelpCanvas.class) instanceof HelpCanvas);
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		Host.startAtMenu();
		Host.press(-7);
		Thread.sleep(500);
		assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
