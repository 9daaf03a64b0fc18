/*
 * Full-screen main menu that draws three item images stacked around the screen centre, with an
 * arrow beside the selected one. UP and DOWN move the selection with wrap-around, the select soft
 * keys pass it to DictionaryMIDlet.startApplication, and the exit soft key ends the MIDlet.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MenuCanvas extends Canvas
{
	private Image start,help,about,arrow;
	private int width,height,x,y;
	/**
	 * Static, so the choice carries over to the new MenuCanvas built on each return to the menu. 0
	 * is start, 1 help, 2 about.
	 */
	private static int selectedIndex = 0;
	private Font font;
	private DictionaryMIDlet dictionaryMIDlet;
	
	public MenuCanvas(DictionaryMIDlet dictionaryMIDlet)
	{
		this.dictionaryMIDlet = dictionaryMIDlet;
		try
	    {
			start = Image.createImage("/start.jpg");
			help = Image.createImage("/help.jpg");	
			about = Image.createImage("/about.jpg");	
			arrow = Image.createImage("/arrow.jpg");	
	    }
		catch(IOException e){}
		this.setFullScreenMode(true);
	    width = getWidth();
		height = getHeight();
		// Centres the about image's size. help is drawn at this point, start one start-height
		// above it and about one help-height below it.
		x = width/2 - about.getWidth()/2;
		y = height/2 - about.getHeight()/2;
		font = Font.getDefaultFont();
	}
	public void start()
	{
	}
    public void paint(Graphics g) 
    {
    	g.setColor(255,125,0);
		g.fillRect(0,0,width,height);
		// selectedIndex 0 puts the arrow one start-height above y, 1 at y and 2 one start-height
		// below. These line up with the items when all the images share one height.
		g.drawImage(arrow,x - arrow.getWidth(),y + start.getHeight()*(selectedIndex - 1),0);
		g.drawImage(start,x,y - start.getHeight(),0);
	    g.drawImage(help,x,y,0);
	    g.drawImage(about,x,y + help.getHeight(),0);
		g.setColor(0,0,0);
		g.drawString("Exit",width - font.stringWidth("Exit"),height - font.getHeight(),0);
		g.drawString("Select",0,height - font.getHeight(),0);
	}
    protected void keyPressed(int keyCode) 
    {
        switch(getGameAction(keyCode)) 
        {
           case Canvas.UP:
              if(selectedIndex != 0)
              {
            	  selectedIndex--;
              }
              else
              {
            	  selectedIndex = 2;
              }
              repaint();
           break;
           case Canvas.DOWN:
              if(selectedIndex != 2)
              {
            	  selectedIndex++;
              }
              else
              {
            	  selectedIndex = 0;
              }
              repaint();
           break;
           default:
              // -5 / -6: select soft keys, -7: exit soft key
              if(keyCode == -5 || keyCode == -6)
              {
            	  dictionaryMIDlet.startApplication(selectedIndex);
              }
              else if(keyCode == -7)
              {
            	  dictionaryMIDlet.notifyDestroyed();
              }
           break;
        }
	}
}
