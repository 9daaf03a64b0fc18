/*
 * Full-screen about page that paints an orange background, a centred portrait, a bold heading and
 * the contact text word-wrapped into pages. paint() lays out one page from startIndex and records
 * nextIndex, and keyPressed moves startIndex to nextIndex or back to 0 before repainting, or
 * returns to the MIDlet's menu. Arrow images on both screen edges show that earlier or later text
 * exists.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Each paint() draws one page from startIndex and leaves nextIndex where the next page begins.
 */
class AboutCanvas extends Canvas
{
	private int width = 0;
	private int height = 0;
	////information
	private int line;
	 private int startIndex = 0;
	 private int nextIndex = 0;
	 private int x,y;
	/**
	 * Index just past the last space, tab, newline or final character seen, which marks where the
	 * current line may break between words.
	 */
	private int wordIndex = 0;
	private Font font;
	private StringBuffer informationDisplay;
	private String information = "Jane Example\n(Sample Town,Region,Country)\nE-mail: jane@mail.example\n555-0100";
	private Image image,pagedown,pageup;
	private DictionaryMIDlet dictionaryMIDlet;
	public AboutCanvas(DictionaryMIDlet dictionaryMIDlet)
	{
		this.dictionaryMIDlet = dictionaryMIDlet;
		this.setFullScreenMode(true);
		try
	    {
			image = Image.createImage("/portrait.jpg");
	    	pagedown = Image.createImage("/pagedownorange.jpg");
	    
	    }
		catch(IOException e){}
	    // The page-up arrow is the page-down image rotated 180 degrees, so only one arrow resource
	    // is loaded.
	    pageup = Image.createImage(pagedown,0,0,pagedown.getWidth(),pagedown.getHeight(),Sprite.TRANS_ROT180);
	    width = getWidth();
		height = getHeight();
		x = width/2 - image.getWidth()/2;
		y = height/2 - image.getHeight()/2;
	    informationDisplay = new StringBuffer("");
		font = Font.getDefaultFont();
	}
	public void start()
	{
	}
	public void paint(Graphics g)
	{
		///////////////background///////////
		g.setColor(255,125,0);
		g.fillRect(0,0,width,height);
		g.drawImage(image,x,y,0);
	    if(startIndex > 0)
	    {
	    	g.drawImage(pageup,width - pageup.getWidth(),height/2 - pageup.getHeight()/2,0);
	        g.drawImage(pageup,0,height/2 - pageup.getHeight()/2,0);
	    }
	    g.setColor(0,0,0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
		g.drawString("About me:",7,0,0);
		g.setFont(font);
	    // word-wrap the text from startIndex; startIndex advances line by line and is put back at the
	    // end, so a repaint draws the same page
	    int pageStart = startIndex;
	    line = 0;    
	    informationDisplay.setLength(0);
	    for(int i = startIndex;i < information.length();i++)
	    {
	    	informationDisplay.append(information.charAt(i));
	    	if(information.charAt(i) == ' ' || information.charAt(i) == '\t' || information.charAt(i) == '\n' || i == information.length() - 1)
	    	wordIndex = i + 1;
	    	if(font.getHeight()*(2 + line) + 15 > height)
	    	{
	    		g.drawImage(pagedown,width - pagedown.getWidth(),height/2,0);
	    		g.drawImage(pagedown,0,height/2,0);
	    		break;
	    	}
	    	if(font.stringWidth(information.substring(startIndex,i+1)) > width - 16 || information.charAt(i) == '\n' || i == information.length() - 1)
	    	{
	          // No break point has been seen since the line began, so the word is too long to
	          // wrap. The buffered characters, including the one that overflowed, are drawn, and
	          // the next line starts right after them.
	          if(startIndex == wordIndex)
	          {
	        	  startIndex = i + 1;
	        	  wordIndex = i + 1;
	        	  g.drawString(informationDisplay.toString(),7,font.getHeight()*(1+line++),0);
	          }
	          else
	          {
	        	  g.drawString(information.substring(startIndex,wordIndex),7,font.getHeight()*(1+line++),0);
	        	  startIndex = wordIndex;
	        	  // Rewinds so the loop's i++ resumes at wordIndex. For "ab cd" overflowing at
	        	  // 'd', "ab " is drawn and scanning restarts at 'c'.
	        	  i = startIndex - 1;
	          }
	          informationDisplay.setLength(0);
	    	}
	    }
	    nextIndex = startIndex;
	    startIndex = pageStart;
	    wordIndex = pageStart;
		g.drawString("MENU",width - font.stringWidth("MENU"),height - font.getHeight(),0);
	}
	protected void keyPressed(int keyCode) 
    {
		if(keyCode == Canvas.KEY_NUM1 || keyCode == -7 || keyCode == Canvas.KEY_POUND)
		{
			dictionaryMIDlet.start();
		}
		else 
		{
	        switch(getGameAction(keyCode)) 
	        {
	           case Canvas.DOWN:
	           case Canvas.RIGHT:
	        	  // paint() has left nextIndex where the next page begins.
	        	  if(nextIndex < information.length())
	        	  {
	        		  startIndex = nextIndex;
	        		  wordIndex = nextIndex;
	        		  repaint();
	        	  }
	           break;
	           case Canvas.UP:
	           case Canvas.LEFT:
	        	  // Only the next page's start is kept, so going back always returns to the first
	        	  // page rather than the previous one.
	        	  startIndex = 0;
	        	  wordIndex = 0;
	          	  repaint();
	           break;
	        }
		}
	}
}
