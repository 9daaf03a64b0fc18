/*
 * Timer task that resets the given SearchCanvas when it fires.
 */
import java.util.TimerTask;

class InputTimerTask extends TimerTask 
{
	private SearchCanvas searchCanvas;
	public InputTimerTask(SearchCanvas searchCanvas)
	{
		this.searchCanvas = searchCanvas;
	}
	public void run() 
	{
		searchCanvas.reset();
	}
}
