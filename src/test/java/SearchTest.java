/*
 * Tests of the search screen, opened before each test by -5 on the menu's first row. They read the
 * last painted frame: the typed text, then the shown word with a colon, then the meaning's lines,
 * then two more strings. Browsing moves through one ordered word list that wraps at both ends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/**
 * The search screen that the menu's Start opens, over the data files ab, go and wo.
 */
public class SearchTest
{
	private static final int SEARCH = -6;

	private static final int BACKSPACE = -7;

	@Before
	public void openSearch() throws Exception
	{
		Host.startAtMenu();
		Host.press(-5);
		Host.waitFor(SearchCanvas.class);
	}

	private static String typed()
	{
		return Host.screen().get(0);
	}

	private static String word()
	{
		return Host.screen().get(1);
	}

	private static List<String> meaning()
	{
		List<String> screen = Host.screen();
		// Skips the typed text and word at the front and the two closing strings; a frame with
		// fewer than four strings makes subList throw.
		return screen.subList(2, screen.size() - 2);
	}

	@Test
	public void looksUpTypedWords() throws Exception
	{
		// Browsing starts at able, so RIGHT shows absent; SEARCH with nothing typed goes back to
		// able.
		Host.press(Host.key(Canvas.RIGHT), SEARCH);
		assertEquals("able:", word());
		Host.press(BACKSPACE);
		assertEquals("", typed());
		assertEquals("able:", word());
		// A pause of a second after the last key searches too.
		Host.press('4', '6', '6', '6');
		Thread.sleep(1500);
		Host.waitFor(SearchCanvas.class);
		assertEquals("go", typed());
		assertEquals("goal:", word());
		// The pause committed o, so 6 starts m; gom sorts between goal and good, and good is the
		// first word not before it.
		Host.press('6', SEARCH);
		assertEquals("gom", typed());
		assertEquals("good:", word());
		// BACKSPACE drops m and two presses of 9 give x; gox sorts after good, so wood is shown.
		Host.press(BACKSPACE, '9', '9', SEARCH);
		assertEquals("gox", typed());
		assertEquals("wood:", word());
		Host.press(BACKSPACE, SEARCH);
		assertEquals("go", typed());
		assertEquals("goal:", word());
		// Searching again after browsing on goes back to the first match.
		Host.press(Host.key(Canvas.RIGHT), SEARCH);
		assertEquals("goal:", word());
	}

	@Test
	public void browsesAcrossFiles() throws Exception
	{
		int right = Host.key(Canvas.RIGHT);
		int left = Host.key(Canvas.LEFT);
		Host.press(right, right);
		assertEquals("goal:", word());
		Host.press(left);
		assertEquals("absent:", word());
		// From absent, LEFT reaches able and then wraps to work, the last word; RIGHT wraps back
		// to able.
		Host.press(left, left);
		assertEquals("work:", word());
		Host.press(right);
		assertEquals("able:", word());
	}

	@Test
	public void pagesALongMeaning() throws Exception
	{
		int right = Host.key(Canvas.RIGHT);
		Host.press(right, right, right);
		assertEquals("good:", word());
		List<String> first = meaning();
		Host.repaint();
		assertEquals(first, meaning());
		Host.press(Host.key(Canvas.DOWN));
		assertTrue(meaning().get(0).startsWith("sound or valid"));
		Host.press(Host.key(Canvas.UP));
		assertEquals(first, meaning());
	}

	@Test
	public void showsAWordLongerThanALineWhole() throws Exception
	{
		int left = Host.key(Canvas.LEFT);
		Host.press(left, left);
		assertEquals("word:", word());
		StringBuffer shown = new StringBuffer();
		for (String line : meaning())
		{
			// A line ending in a hyphen is a split word, so dropping that hyphen and joining the
			// lines without separators must give back the meaning exactly.
			shown.append(line.endsWith("-") ? line.substring(0, line.length() - 1) : line);
		}
		assertEquals("n. a unit of language that carries a meaning of its own; one of the longest in English is antidisestablishmentarianism.", shown.toString());
	}

	@Test
	public void returnsToTheBookmark() throws Exception
	{
		int right = Host.key(Canvas.RIGHT);
		// '*' bookmarks good; three RIGHTs then reach word, and 0 returns to the bookmark.
		Host.press(right, right, right, '*', right, right, right);
		assertEquals("word:", word());
		Host.press('0');
		assertEquals("good:", word());
	}

	@Test
	public void returnsToTheMenu() throws Exception
	{
		Host.press('#');
		assertTrue(Host.waitFor(MenuCanvas.class) instanceof MenuCanvas);
		Host.press(-5);
		Host.waitFor(SearchCanvas.class);
		Host.press('1');
		assertTrue(Host.waitFor(MenuCanvas.class) instanceof MenuCanvas);
	}
}
