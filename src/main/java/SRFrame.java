import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 *	The main window of the Speed Reader. It shows the text being read
 *	a line at a time, on a thread of its own, and keeps the preferences
 *	and the bookmark in the file .speedreader in the user's home directory.
 */
class SRFrame extends Frame implements ActionListener, Runnable
{
	/**
	 * Both this and bookmark hold the file path, so every window built with the same home
	 * directory shares one preferences file.
	 */
	private File prefsFile;
	SRPrefs prefs;
	Frame prefsFrame;
	Label label;
	private Bookmark bookmark;
	SPDReader reader;
	/**
	 * Volatile so that the reading thread sees stop() set this to null and leaves its loop.
	 */
	volatile Thread thread;

	//-------------------------------------------------------------------------------------------

	/**	Builds the window from the saved preferences, or the defaults, shows it,
		and opens the saved bookmark, paused. */
	public SRFrame()
	{
		prefsFile = new File( System.getProperty("user.home"), ".speedreader" );
		prefs = new SRPrefs();
		Bookmark saved = null;
		// Read in the order save() writes: preferences first, then the bookmark.
		try (ObjectInputStream in = new ObjectInputStream( new FileInputStream(prefsFile) ))
		{
			prefs = (SRPrefs)in.readObject();
			saved = (Bookmark)in.readObject();
		}
		catch (Exception e)
		{
			// nothing saved, or not readable: keep what was read
		}

		// The Label must exist before open(), which writes its message there when a file cannot be
		// read.
		label = new Label( "", Label.CENTER );
		add( label );

		MenuBar bar = new MenuBar();
		Menu menu = new Menu("File");
		addItem( menu, "Open...", "FileOpen" );
		addItem( menu, "Read Clipboard", "FileClipboard" );
		addItem( menu, "Exit", "FileExit" );
		bar.add( menu );
		menu = new Menu("Read");
		addItem( menu, "Start", "ReadStart" );
		addItem( menu, "Stop", "ReadStop" );
		bar.add( menu );
		menu = new Menu("Options");
		addItem( menu, "Preferences...", "OptionsPrefs" );
		bar.add( menu );
		setMenuBar( bar );

		addWindowListener(
			new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						exit();
					}
				}
			);

		// Colours, font and line width come from the preferences read above, before open() uses
		// getCharsPerLine().
		applyPrefs();
		setLocation( prefs.getScreenLocation() );
		setSize( prefs.getWindowSize() );
		// A saved bookmark is only opened, never started, so the new window comes up paused.
		if ( saved != null )
		{
			open( saved );
		}
		setVisible( true );
	}

	/**	Adds an item to a menu, with its action command, and listens to it. */
	private void addItem(Menu menu, String text, String command)
	{
		MenuItem item = new MenuItem( text );
		item.setActionCommand( command );
		item.addActionListener( this );
		menu.add( item );
	}

	/**	Gives the window the title of the preferences, and the Label that fills it
		their colours and font. */
	private void applyPrefs()
	{
		setTitle( prefs.getWindowTitle() );
		label.setBackground( prefs.getBkgColor() );
		label.setForeground( prefs.getFgColor() );
		label.setFont( prefs.getFont() );
	}


	//-------------------------------------------------------------------------------------------

	/**	Tells the menu items and the preferences window's buttons apart by their action commands. */
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		if ( command.equals("FileOpen") )
		{
			FileDialog fd = new FileDialog( this, "Open", FileDialog.LOAD );
			fd.setVisible( true );
			// getFile() is null when the dialog was cancelled, and then nothing changes.
			if ( fd.getFile() != null )
			{
				open( new Bookmark(new File(fd.getDirectory(), fd.getFile()), 0) );
				start();
			}
		}
		else if ( command.equals("FileClipboard") )
		{
			try
			{
				// An empty clipboard, or one without text, throws UnsupportedFlavorException and
				// leaves the current reader open.
				String text = (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData( DataFlavor.stringFlavor );
				open( new Bookmark(text.toCharArray(), 0) );
				start();
			}
			catch (UnsupportedFlavorException | IOException ex)
			{
				label.setText( "No text on the clipboard" );
			}
		}
		else if ( command.equals("FileExit") )
		{
			exit();
		}
		else if ( command.equals("ReadStart") )
		{
			start();
		}
		else if ( command.equals("ReadStop") )
		{
			stop();
		}
		else if ( command.equals("OptionsPrefs") )
		{
			// an open preferences window comes to the front: OK and Cancel close only prefsFrame
			if ( prefsFrame == null || !prefsFrame.isDisplayable() )
			{
				// A disposed window is no longer displayable, so after OK or Cancel a new one is
				// built from the current preferences.
				prefsFrame = prefs.makeFrame( this );
			}
			prefsFrame.setVisible( true );
		}
		else if ( command.equals("PrefsFrameOK") )
		{
			// the preferences' own listener has stored the new values
			applyPrefs();
			prefsFrame.dispose();
		}
		else if ( command.equals("PrefsFrameCancel") )
		{
			prefsFrame.dispose();
		}
	}


	//-------------------------------------------------------------------------------------------

	/**	Stops what is being read, and makes a reader for the bookmark, paused at its location.
		A file that cannot be read shows a message, with nothing open. */
	void open(Bookmark mark)
	{
		// The reading thread must be stopped and joined before its reader is closed.
		stop();
		if ( reader != null )
		{
			reader.close();
		}
		// Both are cleared before the new reader is made, so a failure leaves nothing open and
		// save() then writes a null bookmark.
		reader = null;
		bookmark = null;
		try
		{
			if ( mark.isFile() )
				reader = new SPDReader( mark.getFile(), mark.getLocation(), prefs.getCharsPerLine() );
			else
				reader = new SPDReader( mark.getCharArray(), mark.getLocation(), prefs.getCharsPerLine() );
			bookmark = mark;
		}
		catch (IOException e)
		{
			label.setText( "Cannot read " + mark.getFile().getName() );
		}
	}

	/**	Starts reading, or goes on, unless it is reading or there is nothing more to read. */
	void start()
	{
		// Only one reading thread runs at a time; a second Start while reading does nothing.
		if ( thread == null && reader != null && !reader.atEnd() )
		{
			thread = new Thread( this );
			thread.start();
		}
	}

	/**	Pauses reading, and waits for the reading thread to end. */
	void stop()
	{
		Thread t = thread;
		// The field is cleared before the interrupt, so the loop ends even if the interrupt lands
		// outside sleep().
		thread = null;
		if ( t != null )
		{
			t.interrupt();
			try
			{
				// After the join, nothing more reads from reader or writes to label, so open() and
				// save() can use them.
				t.join();
			}
			catch (InterruptedException e)
			{
				// stopped all the same
			}
		}
	}

	/**	Shows the lines one after another, each for its delay, until reading
		is stopped or the text ends. */
	public void run()
	{
		// A thread started later replaces this one in the field, so an old thread still waking up
		// leaves at once.
		while ( thread == Thread.currentThread() && !reader.atEnd() )
		{
			String line = reader.getLine( prefs.getCharsPerLine() );
			if ( line.length() > 0 )
			{
				// an empty line is the end of the text: the last line stays shown
				label.setText( line );
			}
			try
			{
				// An interrupt ends the sleep early; the loop test then sees that reading was
				// stopped.
				Thread.sleep( delay(line) );
			}
			catch (InterruptedException e)
			{
				// stopped
			}
		}
	}

	/**	The time in mS that a line is shown: twice the delay for a word longer
		than a line, when long words get extra delay. */
	int delay(String line)
	{
		// Only a single word wider than the line makes a line longer than getCharsPerLine(): with
		// a delay of 150 and 10 characters a line, "internationalization" (20) waits 300.
		if ( prefs.delayLongWords() && line.length() > prefs.getCharsPerLine() )
		{
			return 2 * prefs.getDelay();
		}
		return prefs.getDelay();
	}


	//-------------------------------------------------------------------------------------------

	/**	Puts the window's location and size into the preferences, and writes them,
		then the bookmark (null with nothing open), to the preferences file. */
	void save()
	{
		prefs.setScreenLocation( getLocation() );
		prefs.setWindowSize( getSize() );
		if ( bookmark != null )
		{
			// The bookmark holds only the position at the last save, so it is brought up to the
			// reader's position before it is written.
			bookmark.setLocation( reader.getCurrentPosition() );
		}
		try (ObjectOutputStream out = new ObjectOutputStream( new FileOutputStream(prefsFile) ))
		{
			out.writeObject( prefs );
			// Read back in this order by the constructor.
			out.writeObject( bookmark );
		}
		catch (IOException e)
		{
			// the preferences are not saved
		}
	}

	/**	Stops reading, saves the preferences and the bookmark, and ends the program. */
	void exit()
	{
		stop();
		save();
		// Called only after the reading thread has ended and the file is written.
		System.exit(0);
	}
}
