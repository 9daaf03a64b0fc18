/*
 * Shows the title canvas for two seconds, then switches to the menu. The menu passes its selection
 * to startApplication, and the sub-screens call start() to come back to the menu. The display and
 * all screens are created on the first startApp.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class DictionaryMIDlet extends MIDlet implements CommandListener
{
    private List menu;
    private Display display;
    private TitleCanvas titleCanvas;
    private SearchCanvas searchCanvas;
    private MenuCanvas menuCanvas;
    private HelpCanvas helpCanvas;
    private AboutCanvas aboutCanvas;
    private Command backCommand;
	public DictionaryMIDlet()
	{
	}
	public void startApp()
	{
		// On a resume after pauseApp the screens are already built and the current one stays.
		if(display != null)
		{
			return;
		}
		backCommand = new Command("Back",Command.ITEM,1);
		display = Display.getDisplay(this);
		titleCanvas = new TitleCanvas();
		titleCanvas.setCommandListener(this);
		display.setCurrent(titleCanvas);
		// startApp returns at once with the title canvas current; the menu follows 2000 ms later.
		new Timer().schedule(new TimerTask()
		{
			public void run()
			{
				start();
			}
		},2000);
	}
	public void pauseApp()
	{
	}
	public void destroyApp(boolean unconditional)
	{
	}
	public void commandAction(Command command,Displayable displayable) 
	{
		if(command == backCommand)
		{
			start();
		}
	}
	/**
	 * Builds a new MenuCanvas on every call. The highlighted item still survives, because
	 * MenuCanvas keeps selectedIndex in a static field.
	 */
	public void start()
	{
		menuCanvas = new MenuCanvas(this);   
		menuCanvas.setCommandListener(this);
		display.setCurrent(menuCanvas);
	}
	/**
	 * Index 0 opens search, 1 help and 2 about, and any other value changes nothing. Each call
	 * builds a fresh canvas, so help and about reopen on their first page.
	 */
	public void startApplication(int selectedIndex)
	{
		if(selectedIndex == 0)
		{
			searchCanvas = new SearchCanvas(this);
			display.setCurrent(searchCanvas);
		}
		else if(selectedIndex == 1)
		{
			helpCanvas = new HelpCanvas(this);
			display.setCurrent(helpCanvas);
		}
		else if(selectedIndex == 2)
		{
			aboutCanvas = new AboutCanvas(this);
			display.setCurrent(aboutCanvas);
		}
	}
}
