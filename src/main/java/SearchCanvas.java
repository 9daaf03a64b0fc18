/*
 * Shows dictionary entries stored in per-prefix resource files and lets the user spell a word with
 * multi-tap keypad input, jump to it, step between entries and page through a long meaning.
 * startCharacter names the file in use, index is the shown entry's position in it, and
 * startFromFirst tells getMeaning whether to reopen that file and skip to index or just read on
 * from the open stream. keyPressed changes this state, then calls getMeaning or, through reset,
 * search, and repaints. paint word-wraps meaning from startIndex and leaves nextIndex for the DOWN
 * key.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class SearchCanvas extends Canvas {
	private int width = 0;

	private int height = 0;

	/**
	 * The previous key; pressing the same digit again cycles its letters instead of appending a
	 * new one.
	 */
	private int lastKeyPressed = 0;

	/**
	 * Position of the current letter within the last digit key's row of keyChars.
	 */
	private int nKey = 0;

	/**
	 * Zero-based position of the shown entry in its file; -1 asks getMeaning for the file's last
	 * entry.
	 */
	private int index = 0;

	private int x = 0;

	private int y = 0;

	private int line;

	/**
	 * First character of meaning drawn on the current page.
	 */
	private int startIndex = 0;

	private int nextIndex = 0;

	/**
	 * Just past the last point where paint may break a line.
	 */
	private int wordIndex = 0;

	/**
	 * With startCharacterBookmark, the entry saved by '*' and restored by '0'.
	 */
	private int indexBookmark;

	/**
	 * Letters for keys '2' to '9' in order, so a key code minus Canvas.KEY_NUM2 gives the row.
	 */
	private char[][] keyChars = { { 'a', 'b', 'c' }, { 'd', 'e', 'f' },
			{ 'g', 'h', 'i' }, { 'j', 'k', 'l' }, { 'm', 'n', 'o' },
			{ 'p', 'q', 'r', 's' }, { 't', 'u', 'v' },
			{ 'w', 'x', 'y', 'z' } };

	private Font font;

	private StringBuffer keyword;

	private StringBuffer meaningDisplay;

	/**
	 * Characters 6 and 7 are overwritten with startCharacter, so "mo" gives /data/mo.dat.
	 */
	private StringBuffer url;

	/**
	 * The two letters naming the file that index refers to.
	 */
	private StringBuffer startCharacter;

	private StringBuffer startCharacterBookmark;

	private String word = "";

	private String meaning = "";

	private Timer timer;

	private InputTimerTask inputTimerTask;

	private Image image;

	private Image pagedown;

	private Image pageup;

	private Image search;

	/**
	 * Entries can only be read in order, so moving back means reopening the file and skipping
	 * forward.
	 */
	private InputStream inputStream;

	/**
	 * When true, getMeaning reopens the file and skips index entries before reading; when false,
	 * it reads the next entry from the open stream. getMeaning sets it to false once the file is
	 * open.
	 */
	private boolean startFromFirst;

	/**
	 * Direction getMeaning steps startCharacter while the named file is absent; it is set back to
	 * true once a file opens.
	 */
	private boolean searchForward;

	/**
	 * While true, paint only overlays the searching indicator on the last frame.
	 */
	private boolean wait;

	private DictionaryMIDlet dictionaryMIDlet;

	public SearchCanvas(DictionaryMIDlet dictionaryMIDlet) {
		this.dictionaryMIDlet = dictionaryMIDlet;
		setFullScreenMode(true);

		try {
			image = Image.createImage("/background.jpg");
			pagedown = Image.createImage("/pagedown.jpg");
			search = Image.createImage("/search.jpg");
		} catch (IOException e) {
		}
		// The page-up arrow is the page-down image turned 180 degrees.
		pageup = Image
				.createImage(pagedown, 0, 0, pagedown.getWidth(), pagedown
						.getHeight(), Sprite.TRANS_ROT180);
		width = getWidth();
		height = getHeight();
		// Centres the background image on the screen.
		x = width / 2 - image.getWidth() / 2;
		y = height / 2 - image.getHeight() / 2;
		timer = new Timer();
		inputTimerTask = new InputTimerTask(this);
		keyword = new StringBuffer("");
		meaningDisplay = new StringBuffer("");
		wait = false;
		font = Font.getDefaultFont();
		url = new StringBuffer("/data/aa.dat");
		startCharacter = new StringBuffer("aa");
		startCharacterBookmark = new StringBuffer("aa");
		indexBookmark = 0;
		startFromFirst = true;
		searchForward = true;

		// Loads the first entry of /data/aa.dat, or of the next prefix file that exists.
		getMeaning();
	}

	public void paint(Graphics g) {
		// Returns without clearing, so the previous frame stays under the indicator while search
		// blocks.
		if (wait) {
			g.drawImage(search, width - font.stringWidth("searching...")
					- search.getWidth(), font.getHeight() + 11, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("searching...", width - font.stringWidth("searching..."), font.getHeight() + 11, Graphics.TOP
					| Graphics.LEFT);
			return;
		}
		g.setColor(180, 110, 255);
		g.fillRect(0, 0, width, height);
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 0, 0);
		g.fillRect(6, 6, width - 9, font.getHeight() + 5);
		g.setColor(200, 180, 255);

		g.fillRect(5, 5, width - 10, font.getHeight() + 4);
		// Trims the typed keyword once it is wider than the input box.
		if (font.stringWidth(keyword.toString()) > width - 14) {
			backspace();
		}
		if (startIndex > 0) {
			g.drawImage(pageup, width - pageup.getWidth(), height / 2
					- pageup.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
			g.drawImage(pageup, 0, height / 2 - pageup.getHeight() / 2,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(0, 0, 0);
		g.setFont(font);
		g.drawString(keyword.toString(), 7, 7, Graphics.TOP | Graphics.LEFT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));
		g.drawString(word + ":", 7, font.getHeight() * 2 + 11, Graphics.TOP
				| Graphics.LEFT);
		g.setFont(font);
		// Wrapping moves startIndex; pageStart restores it so a later repaint draws the same page.
		int pageStart = startIndex;
		line = 0;
		meaningDisplay.setLength(0);
		// Word-wraps the meaning from startIndex. wordIndex marks just after the last space, ';'
		// or final character, and each line breaks there. nextIndex keeps the first undrawn
		// character, where DOWN starts the next page, and startIndex is put back for a repaint.
		for (int i = startIndex; i < meaning.length(); i++) {

			meaningDisplay.append(meaning.charAt(i));
			if (meaning.charAt(i) == ' ' || i == meaning.length() - 1
					|| meaning.charAt(i) == ';') {
				wordIndex = i + 1;
			}
			if (font.getHeight() * (5 + line) + 15 > height) {
				g.drawImage(pagedown, width - pagedown.getWidth(), height / 2,
						Graphics.TOP | Graphics.LEFT);
				g.drawImage(pagedown, 0, height / 2, Graphics.TOP | Graphics.LEFT);
				break;
			}
			// A line is full once the text from startIndex is wider than width - 16, or the
			// meaning has ended.
			if (font.stringWidth(meaning.substring(startIndex, i + 1)) > width
					- 16
					|| i == meaning.length() - 1) {
				// No break point since the line start means one word fills the whole line, so its
				// last buffered character becomes a hyphen and the line is cut at i.
				if (startIndex == wordIndex) {
					if (i != meaning.length() - 1) {
						meaningDisplay.setCharAt(meaningDisplay.length() - 1,
								'-');
					}
					startIndex = i;
					wordIndex = i;
					g.drawString(meaningDisplay.toString(), 7, font
							.getHeight()
							* (3 + (line++)) + 11, Graphics.TOP | Graphics.LEFT);
				}

				else {
					g.drawString(meaning.substring(startIndex, wordIndex), 7,
							font.getHeight() * (3 + (line++)) + 11,
							Graphics.TOP | Graphics.LEFT);
					startIndex = wordIndex;
					// The loop's i++ then resumes at the first character after the break.
					i = startIndex - 1;
				}
				meaningDisplay.setLength(0);
			}
		}
		// When the meaning ends on this page the final line leaves startIndex at meaning.length(),
		// so DOWN then does nothing.
		nextIndex = startIndex;
		startIndex = pageStart;
		wordIndex = pageStart;
		g.drawString("SEARCH", 0, height - font.getHeight(), Graphics.TOP
				| Graphics.LEFT);
		g.drawString("BACKSPACE", width - font.stringWidth("BACKSPACE"), height
				- font.getHeight(), Graphics.TOP | Graphics.LEFT);
	}

	protected void keyPressed(int key) {

		// Any key cancels the pending input task; digit keys schedule a new one below.
		inputTimerTask.cancel();
		if (key == '1' || key == '#') {
			dictionaryMIDlet.start();
			return;
		}
		// '*' saves the current file letters and entry position.
		if (key == '*') {
			startCharacterBookmark.setCharAt(0, startCharacter.charAt(0));
			startCharacterBookmark.setCharAt(1, startCharacter.charAt(1));
			indexBookmark = index;
			return;
		}
		// '0' reopens the bookmarked file and reads the entry at the saved index.
		if (key == '0') {
			startCharacter.setCharAt(0, startCharacterBookmark.charAt(0));
			startCharacter.setCharAt(1, startCharacterBookmark.charAt(1));
			index = indexBookmark;
			startFromFirst = true;
			getMeaning();
			startIndex = 0;
			wordIndex = 0;
			repaint();
			return;
		}
		// These codes run the search without returning, so the checks below also see the key.
		if (key == -5 || key == -6 || key == -10) {
			reset();
		}
		if (key > '1' && key <= '9') {
			// For example, '7' pressed four times gives p, q, r, s and a fifth press gives p
			// again, since nKey wraps at the row length and each repeat replaces the last
			// character.
			if (lastKeyPressed != key) {
				nKey = 0;
			}

			else {
				nKey++;
				nKey %= keyChars[key - Canvas.KEY_NUM2].length;
				keyword.deleteCharAt(keyword.length() - 1);
			}
			keyword.insert(keyword.length(), keyChars[key - Canvas.KEY_NUM2][nKey]);
			// The first letter selects the file of that letter followed by 'a', the second the
			// file of both letters; later letters leave the file choice to search. startFromFirst
			// makes the next getMeaning reopen it.
			if (keyword.length() == 1) {
				startCharacter.setCharAt(0, keyword.charAt(0));
				startCharacter.setCharAt(1, 'a');
				index = 0;
				startFromFirst = true;
			}

			else if (keyword.length() == 2) {
				startCharacter.setCharAt(1, keyword.charAt(1));
				index = 0;
				startFromFirst = true;
			}
			startIndex = 0;
			wordIndex = 0;
			repaint();
			inputTimerTask = new InputTimerTask(this);
			// After 1000 ms inputTimerTask runs unless another key cancels it first.
			timer.schedule(inputTimerTask, 1000);
			lastKeyPressed = key;
			return;
		}
		if (key == -7) {
			if (keyword.length() > 0) {
				backspace();
			}
			lastKeyPressed = key;
			return;

		}
		// Keys not handled above are read as game actions.
		int gameAction = getGameAction(key);
		if (gameAction == Canvas.RIGHT) {
			// getMeaning loads the entry at the new index; at end of file it moves to the next
			// prefix file.
			index++;
			getMeaning();
			startIndex = 0;
			wordIndex = 0;
			repaint();
			lastKeyPressed = key;
		}

		else if (gameAction == Canvas.LEFT) {
			if (index > 0) {
				index--;
			}

			else {
				// At a file's first entry, goes to the last entry of the previous existing prefix
				// file, e.g. from the first "ba" entry to the last "az" entry; searchForward makes
				// missing files be skipped backwards.
				decrementStartCharacter();
				index = -1;
			}
			startFromFirst = true;
			searchForward = false;
			getMeaning();
			startIndex = 0;
			wordIndex = 0;
			repaint();
			lastKeyPressed = key;
		}

		else if (gameAction == Canvas.DOWN) {
			// DOWN starts the page at nextIndex, where paint left the next page.
			if (nextIndex < meaning.length()) {
				startIndex = nextIndex;
				wordIndex = nextIndex;
				repaint();
			}
			lastKeyPressed = key;
		}

		else if (gameAction == Canvas.UP) {
			// UP always returns to the meaning's first page.
			startIndex = 0;
			wordIndex = 0;
			repaint();
			lastKeyPressed = key;
		}
	}

	public void reset() {

		nKey = 0;
		lastKeyPressed = 0;
		// repaint and serviceRepaints draw the indicator before the blocking search starts.
		wait = true;
		repaint();
		serviceRepaints();
		search(keyword.toString());
		wait = false;
		startIndex = 0;
		wordIndex = 0;
		repaint();

	}

	public void backspace() {

		// Removes one character only; backspace runs no search itself.
		keyword.deleteCharAt(keyword.length() - 1);
		startFromFirst = true;
		nKey = 0;
		lastKeyPressed = 0;
		startIndex = 0;
		wordIndex = 0;
		repaint();
	}

	/**
	 * Steps the two letters as a base-26 counter: "az" becomes "ba" and "zz" wraps to "aa".
	 */
	public void incrementStartCharacter() {

		char c1 = startCharacter.charAt(0);
		char c2 = startCharacter.charAt(1);
		if (c2 != 'z') {
			startCharacter.setCharAt(1, (char) (c2 + 1));
		}

		else {
			startCharacter.setCharAt(1, 'a');
			if (c1 != 'z') {
				startCharacter.setCharAt(0, (char) (c1 + 1));
			}

			else {
				startCharacter.setCharAt(0, 'a');
			}
		}
	}

	/**
	 * Inverse of incrementStartCharacter: "ba" becomes "az" and "aa" wraps to "zz".
	 */
	public void decrementStartCharacter() {

		char c1 = startCharacter.charAt(0);
		char c2 = startCharacter.charAt(1);
		if (c2 != 'a') {
			startCharacter.setCharAt(1, (char) (c2 - 1));
		}

		else {
			startCharacter.setCharAt(1, 'z');
			if (c1 != 'a') {
				startCharacter.setCharAt(0, (char) (c1 - 1));
			}

			else {
				startCharacter.setCharAt(0, 'z');
			}
		}
	}

	/**
	 * Moves to the first entry whose word is not less than k under String.compareTo, loading its
	 * word and meaning.
	 */
	public void search(String k) {

		StringBuffer wordBuffer = new StringBuffer();

		StringBuffer meaningBuffer = new StringBuffer();

		// An empty key starts at "aa", a one-letter key at that letter followed by 'a'.
		if (k.length() == 0) {
			startCharacter.setCharAt(0, 'a');
			startCharacter.setCharAt(1, 'a');
			startFromFirst = true;
		}

		else if (k.length() == 1) {
			startCharacter.setCharAt(0, k.charAt(0));
			startCharacter.setCharAt(1, 'a');
			startFromFirst = true;
		}

		// A current entry past k may not be the first match, so its file is read again from the
		// start.
		else if (startCharacter.charAt(0) != k.charAt(0)
				|| startCharacter.charAt(1) != k.charAt(1)
				|| word.compareTo(k) > 0) {
			startCharacter.setCharAt(0, k.charAt(0));
			startCharacter.setCharAt(1, k.charAt(1));
			startFromFirst = true;
		}
		if (startFromFirst) {
			index = 0;
			getMeaning();
		}
		// Already at or past k, e.g. showing "cat" for k "ca", so nothing more is read.
		if (word.compareTo(k) >= 0) {
			return;
		}
		// Otherwise reads on from the stream's position: showing "cat" in the "ca" file, k
		// "cattle" continues with the entry after "cat".
		try {
			do {
				
				// index is raised before each read so it keeps matching the entry just loaded.
				index++;
				wordBuffer.setLength(0);
				meaningBuffer.setLength(0);
				int c = inputStream.read();
				while (c != 0x01) {
					// k is past every entry of this file, so the result is the first entry of the
					// next prefix file.
					if (c == -1) {
						index = 0;
						startFromFirst = true;
						incrementStartCharacter();
						getMeaning();
						return;
					}
					wordBuffer.append((char) c);
					c = inputStream.read();
				}
				if (c != -1) {
					c = inputStream.read();
					while (c != 0x01) {
						// Meaning bytes are stored 7 above their character codes.
						meaningBuffer.append((char) (c - 7));
						c = inputStream.read();
					}
					meaning = meaningBuffer.toString();
					word = wordBuffer.toString();
				}
			} while (wordBuffer.toString().compareTo(k) < 0);
		} catch (IOException e) {
		}
		startFromFirst = false;
	}

	// Entries are stored as word, 0x01, meaning (each byte shifted by 7), 0x01.
	public void getMeaning() {

		StringBuffer wordBuffer = new StringBuffer();

		StringBuffer meaningBuffer = new StringBuffer();

		int i = 0;
		boolean endOfFile = false;
		try {
			// Reopens the file named by startCharacter, trying neighbouring prefixes until one
			// exists.
			if (startFromFirst) {
				i = 0;
				if (inputStream != null) {
					inputStream.close();
				}
				do {
					url.setCharAt(6, startCharacter.charAt(0));
					url.setCharAt(7, startCharacter.charAt(1));
					inputStream = getClass().getResourceAsStream(
							url.toString());
					if (inputStream == null) {
						if (searchForward) {
							incrementStartCharacter();
						} else {
							decrementStartCharacter();
						}
					} else {
						break;
					}
				} while (true);
				searchForward = true;
				startFromFirst = false;
				// Skips index whole entries, leaving the stream at the entry to show.
				while (i < index) {
					int c = inputStream.read();
					while (c != 0x01) {
						wordBuffer.append((char) c);
						c = inputStream.read();
					}
					c = inputStream.read();
					while (c != 0x01) {
						meaningBuffer.append((char) (c - 7));
						c = inputStream.read();
					}
					i++;
				}
				// Reads to the end, keeping the last entry; index counts up from -1, so a
				// three-entry file ends with index 2 on its third entry.
				if (index == -1) {
					while (!endOfFile) {
						wordBuffer.setLength(0);
						meaningBuffer.setLength(0);
						int c = inputStream.read();
						while (c != 0x01) {
							if (c == -1) {
								endOfFile = true;
								break;
							}
							wordBuffer.append((char) c);
							c = inputStream.read();
						}
						if (c != -1) {
							c = inputStream.read();
							while (c != 0x01) {
								meaningBuffer.append((char) (c - 7));
								c = inputStream.read();
							}
							word = wordBuffer.toString();
							meaning = meaningBuffer.toString();
							index++;
						}
					}
				}
			}
			// Reads one entry; end of file at an entry start moves to index 0 of the next prefix
			// file.
			if (!endOfFile) {
				wordBuffer.setLength(0);
				meaningBuffer.setLength(0);
				int c = inputStream.read();
				while (c != 0x01) {
					if (c == -1) {
						index = 0;
						incrementStartCharacter();
						startFromFirst = true;
						getMeaning();
						return;
					}
					wordBuffer.append((char) c);
					c = inputStream.read();
				}
				if (c != -1) {
					c = inputStream.read();
					while (c != 0x01) {
						meaningBuffer.append((char) (c - 7));
						c = inputStream.read();
					}
					word = wordBuffer.toString();
					meaning = meaningBuffer.toString();
				}

				return;
			}
		} catch (IOException ex) {
		}
	}
}
