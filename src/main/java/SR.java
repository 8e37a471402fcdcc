import java.awt.EventQueue;

/**
 * This is only the entry point; all set-up happens in a new SRFrame.
 */
public class SR
{
	/**	Starts the Speed Reader. */
	public static void main(String[] args)
	{
		// built on the event dispatch thread: built on main, the menu bar sometimes showed only File
		EventQueue.invokeLater( SRFrame::new );
	}
}
