import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/**
 * Help and About page their texts and return to the menu.
 */
public class PagesTest
{
	@Before
	public void startAtMenu() throws Exception
	{
		Host.startAtMenu();
	}

	@Test
	public void helpPagesAndReturns() throws Exception
	{
		pagesAndReturns(1, HelpCanvas.class, "Controls:\n", "v. verb\n");
	}

	@Test
	public void aboutPagesAndReturns() throws Exception
	{
		// The whole text fits on the first page, so DOWN leaves it there.
		pagesAndReturns(2, AboutCanvas.class, "Jane Example\n", "Jane Example\n");
	}

	/**
	 * For each return key: opens the menu's row, checks a line of its first page, that a repaint
	 * keeps that page, a line of the page that DOWN shows and that UP shows the first page again,
	 * then leaves by that key.
	 */
	private void pagesAndReturns(int row, Class<?> screenClass, String firstPageLine, String downPageLine) throws Exception
	{
		// Each pass leaves by a different one of the three keys that return to the menu.
		for (int back : new int[] {'#', '1', -7})
		{
			for (int i = 0; i < row; i++)
			{
				Host.press(Host.key(Canvas.DOWN));
			}
			Host.press(-5);
			assertTrue(screenClass.isInstance(Host.waitFor(screenClass)));
			List<String> first = Host.screen();
			assertTrue(first.contains(firstPageLine));
			Host.repaint();
			// A repaint must draw the same page again, not another one.
			assertEquals(first, Host.screen());
			Host.press(Host.key(Canvas.DOWN));
			assertTrue(Host.screen().contains(downPageLine));
			Host.press(Host.key(Canvas.UP));
			assertEquals(first, Host.screen());
			Host.press(back);
			assertTrue(Host.waitFor(MenuCanvas.class) instanceof MenuCanvas);
			// The menu keeps its row after returning, so UP undoes the DOWNs and the next pass
			// starts from the first row again.
			for (int i = 0; i < row; i++)
			{
				Host.press(Host.key(Canvas.UP));
			}
		}
	}
}
