/*
 * Drives the main window without a user, pointing user.home at a temporary folder so each window
 * reads and writes its preferences file there. A replacement Label records every text it is given,
 * a long delay holds reading on its first line, and the preferences window's fields and buttons
 * are found by walking its components in order. Each test that saves then builds a second window
 * to check what comes back. After each test every window made is stopped and disposed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SRFrameTest
{
	private static final String TEXT = "The quick brown fox jumps over\n";

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private final List<SRFrame> frames = new ArrayList<>();
	/**
	 * The reading thread adds to this list while the test thread polls and compares it, hence a
	 * list that is safe to share between threads.
	 */
	private final List<String> shown = new CopyOnWriteArrayList<>();

	/** A new main window, reading and writing its preferences file in the temporary folder. */
	private SRFrame newFrame()
	{
		// The constructor reads this property to find its preferences file, so it must be set
		// first; a second window in one test then loads what the first saved.
		System.setProperty( "user.home", home.getRoot().getPath() );
		SRFrame frame = new SRFrame();
		frames.add( frame );
		return frame;
	}

	/** Has the window's reading thread show its lines in a Label that keeps them all. */
	private void record(SRFrame frame)
	{
		// Only the field is replaced, and this Label is never added to the window; run, open and
		// the constructor's messages write through the field.
		frame.label = new Label()
			{
				public void setText(String text)
				{
					shown.add( text );
					super.setText( text );
				}
			};
	}

	/** Reads with a long delay until the first line is shown, then stops. */
	private void readOneLine(SRFrame frame, String command) throws Exception
	{
		record( frame );
		// 60000 ms keeps the thread asleep after the first line, so the stop below interrupts it
		// before a second line is shown.
		frame.prefs.setDelay( 60000 );
		frame.actionPerformed( new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command) );
		// Polls every 10 ms; the test timeouts bound the wait.
		while ( shown.isEmpty() )
		{
			Thread.sleep( 10 );
		}
		frame.actionPerformed( new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "ReadStop") );
	}

	/** The components of one type in a window, in the order they were added. */
	private static <T> List<T> parts(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for ( Component part : container.getComponents() )
		{
			if ( type.isInstance(part) )
				found.add( type.cast(part) );
			// Recursing into nested containers finds components inside panels, in depth-first
			// order.
			if ( part instanceof Container )
				found.addAll( parts((Container)part, type) );
		}
		return found;
	}

	/** Presses a button of the preferences window. */
	private static void press(SRFrame frame, int button)
	{
		// The tests treat the first button as OK and the second as Cancel.
		Button b = parts( frame.prefsFrame, Button.class ).get( button );
		b.dispatchEvent( new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()) );
	}

	@After
	public void closeFrames()
	{
		for ( SRFrame frame : frames )
		{
			// Stopping before disposing ensures no reading thread outlives the test.
			frame.stop();
			frame.dispose();
		}
	}

	@Test(timeout = 20000)
	public void aFileIsShownLineByLineToItsEndAndStopPausesIt() throws Exception
	{
		File file = home.newFile( "fox.txt" );
		Files.writeString( file.toPath(), TEXT );
		SRFrame frame = newFrame();
		frame.open( new Bookmark(file, 0) );
		readOneLine( frame, "ReadStart" );
		assertEquals( List.of("The quick "), shown );

		// A second ReadStart goes on from where the reader paused; with a 1 ms delay the thread
		// runs to the end and join waits for it, and nothing after "jumps over" is recorded.
		frame.prefs.setDelay( 1 );
		frame.actionPerformed( new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "ReadStart") );
		frame.thread.join();
		assertEquals( List.of("The quick ", "brown fox ", "jumps over"), shown );
	}

	@Test
	public void longWordsWaitTwiceTheDelayOnlyWithExtraDelay()
	{
		SRFrame frame = newFrame();
		// 150 is the default delay and 10 the default line width, so the 20-character word gets
		// 150, then 2 × 150 = 300 with extra delay; "the lazy " is 9 characters and keeps 150.
		assertEquals( 150, frame.delay("internationalization") );
		frame.prefs.setExtraDelay( true );
		assertEquals( 300, frame.delay("internationalization") );
		assertEquals( 150, frame.delay("the lazy ") );
	}

	@Test
	public void aFileThatCannotBeReadShowsAMessageWithNothingOpen() throws Exception
	{
		SRFrame frame = newFrame();
		frame.open( new Bookmark(new File(home.getRoot(), "none.txt"), 0) );
		assertEquals( "Cannot read none.txt", frame.label.getText() );
		assertNull( frame.reader );

		File file = home.newFile( "gone.txt" );
		frame.open( new Bookmark(file, 0) );
		// The saved bookmark names gone.txt; once it is deleted, the next window's constructor
		// fails to open it and shows the same message.
		frame.save();
		file.delete();
		SRFrame next = newFrame();
		assertEquals( "Cannot read gone.txt", next.label.getText() );
		assertNull( next.reader );
	}

	@Test
	public void preferencesOKChangesTheWindowAndCancelChangesNothing()
	{
		SRFrame frame = newFrame();
		frame.actionPerformed( new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "OptionsPrefs") );
		parts( frame.prefsFrame, TextField.class ).get(0).setText( "Fast" );
		parts( frame.prefsFrame, TextField.class ).get(1).setText( "5" );
		parts( frame.prefsFrame, Choice.class ).get(0).select( "SansSerif" );
		parts( frame.prefsFrame, Choice.class ).get(1).select( "20" );
		// Going by the assertions, the checkbox at index 3 sets a yellow foreground and the one at
		// 8 a blue background.
		parts( frame.prefsFrame, ColorCheckbox.class ).get(3).setState( true );
		parts( frame.prefsFrame, ColorCheckbox.class ).get(8).setState( true );
		press( frame, 0 );
		assertEquals( "Fast", frame.getTitle() );
		assertEquals( "SansSerif", frame.label.getFont().getFamily() );
		assertEquals( 20, frame.label.getFont().getSize() );
		assertEquals( Color.yellow, frame.label.getForeground() );
		assertEquals( Color.blue, frame.label.getBackground() );
		assertEquals( 5, frame.prefs.getCharsPerLine() );
		assertFalse( frame.prefsFrame.isDisplayable() );

		frame.actionPerformed( new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "OptionsPrefs") );
		parts( frame.prefsFrame, TextField.class ).get(0).setText( "Slow" );
		press( frame, 1 );
		assertEquals( "Fast", frame.getTitle() );
		assertEquals( "Fast", frame.prefs.getWindowTitle() );
		assertFalse( frame.prefsFrame.isDisplayable() );
	}

	@Test
	public void preferencesOKKeepsTheOldNumbersForNonNumbersInTheOneWindowOpen()
	{
		SRFrame frame = newFrame();
		frame.actionPerformed( new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "OptionsPrefs") );
		Frame first = frame.prefsFrame;
		// The first preferences window is still displayable, so this only shows it again and
		// prefsFrame stays the same object, which is why OK disposing it makes first
		// undisplayable.
		frame.actionPerformed( new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "OptionsPrefs") );
		parts( frame.prefsFrame, TextField.class ).get(0).setText( "Fast" );
		// An empty entry and a non-number leave the defaults, 10 characters and 150 ms, in place.
		parts( frame.prefsFrame, TextField.class ).get(1).setText( "" );
		parts( frame.prefsFrame, TextField.class ).get(2).setText( "fast" );
		press( frame, 0 );
		assertEquals( "Fast", frame.getTitle() );
		assertEquals( 10, frame.prefs.getCharsPerLine() );
		assertEquals( 150, frame.prefs.getDelay() );
		assertFalse( first.isDisplayable() );
	}

	@Test
	public void savedPreferencesAndAFileBookmarkComeBackInANewWindow() throws Exception
	{
		File file = home.newFile( "fox.txt" );
		Files.writeString( file.toPath(), TEXT );
		SRFrame frame = newFrame();
		frame.prefs.setWindowTitle( "Mine" );
		// Waits for pending window events so that getLocation and getSize in save report the
		// bounds set here.
		new Robot().waitForIdle();
		frame.setBounds( 40, 50, 300, 120 );
		new Robot().waitForIdle();
		frame.open( new Bookmark(file, 0) );
		// Reading one line moves the reader past "The quick ", which save stores in the bookmark,
		// so the next window's first line is "brown fox ".
		frame.reader.getLine( 10 );
		frame.save();

		SRFrame next = newFrame();
		assertEquals( "Mine", next.getTitle() );
		assertEquals( new Rectangle(40, 50, 300, 120), next.getBounds() );
		// A restored bookmark is opened paused.
		assertNull( next.thread );
		assertEquals( "brown fox ", next.reader.getLine(10) );
	}

	@Test(timeout = 20000)
	public void clipboardTextIsReadAndItsBookmarkComesBack() throws Exception
	{
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents( new StringSelection(TEXT), null );
		SRFrame frame = newFrame();
		readOneLine( frame, "FileClipboard" );
		assertEquals( List.of("The quick "), shown );
		// The clipboard bookmark holds its characters, so it comes back without any file, at the
		// position after the first line.
		frame.save();

		SRFrame next = newFrame();
		assertNull( next.thread );
		assertEquals( "brown fox ", next.reader.getLine(10) );
	}
}
