/*
 * Holds the reader's saved settings (window place and size, characters per line, delay, the
 * long-word delay flag, window title, colors and font) and builds a window for editing them. The
 * no-argument constructor fills every field with a default, the setters and getters read and write
 * single fields, and getFont combines the three font fields into a new Font on each call.
 * makeFrame seeds every control from the current field values; OK copies the controls back into
 * this same object, while Cancel only notifies the listener passed in. Both buttons report to that
 * listener, so the caller learns when the window has been answered.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

/**
*	This class holds only information that is useful
*	in saving and loading user preferences. It also constructs
*	the preferences frame.
*/
class SRPrefs implements Serializable
{
	private Point screenLocation;
	private Dimension windowSize;
	/**
	 * Line width handed to the reader, in characters.
	 */
	private int charsPerLine;
	/**
	 * Pause between lines in milliseconds, as the "Delay in mS" field labels it.
	 */
	private int delay;
	private boolean extraDelay;

	private String windowTitle;
	private Color bkgColor;
	private Color fgColor;
	private String fontName;
	private int fontStyle;
	private int fontSize;

	//-------------------------------------------------------------------------------------------


	/**	Set all the defaults of the application. */

	public SRPrefs()
	{
		// Every field gets a value here, so no getter returns null and getFont can build a Font
		// right after construction.
		setScreenLocation( new Point(0,0) );
		setWindowSize( new Dimension(250,100) );
		setCharsPerLine( 10 );
		setDelay( 150 );
		setExtraDelay ( false );
		setWindowTitle( "Speed Reader" );

		// White on black matches the preselected Foreground White and Background Black checkboxes
		// in makeFrame.
		setBkgColor( Color.black );
		setFgColor ( Color.white );
		setFontName( "Monospaced" );
		setFontStyle( Font.PLAIN );
		setFontSize( 12 );
	}


	//-------------------------------------------------------------------------------------------
	public Point getScreenLocation()
	{
		return screenLocation;
	}

	public void setScreenLocation(Point pt)
	{
		this.screenLocation = pt;
	}

	public Dimension getWindowSize()
	{
		return windowSize;
	}

	public void setWindowSize(Dimension size)
	{
		this.windowSize = size;
	}

	public int getCharsPerLine()
	{
		return charsPerLine;
	}

	public void setCharsPerLine(int charsPerLine)
	{
		this.charsPerLine = charsPerLine;
	}

	public int getDelay()
	{
		return delay;
	}

	public void setDelay(int delay)
	{
		this.delay = delay;
	}

	public void setExtraDelay(boolean tval)
	{
		extraDelay = tval;
	}

	public boolean delayLongWords()
	{
		return extraDelay;
	}

	public String getWindowTitle()
	{
		return windowTitle;
	}

	public void setWindowTitle(String windowTitle)
	{
		this.windowTitle = windowTitle;
	}

	public Color getBkgColor()
	{
		return bkgColor;
	}

	public void setBkgColor(Color color)
	{
		bkgColor = color;
	}

	public Color getFgColor()
	{
		return fgColor;
	}

	public void setFgColor(Color color)
	{
		fgColor = color;
	}

	public void setFontName(String fn)
	{
		fontName = fn;
	}

	public void setFontStyle(int fs)
	{
		fontStyle = fs;
	}

	public void setFontSize(int fsiz)
	{
		fontSize = fsiz;
	}

	public String getFontName()
	{
		return fontName;
	}

	public int getFontStyle()
	{
		return fontStyle;
	}

	public int getFontSize()
	{
		return fontSize;
	}

	/**
	 * A fresh Font is built from the stored name, style and size on each call, so later changes to
	 * any of the three show up the next time it is called.
	 */
	public Font getFont()
	{
		return new Font( getFontName(), getFontStyle(), getFontSize() );
	}


	//-------------------------------------------------------------------------------------------

	/**	Construct the preferences Frame. North holds a spacer, West the title,
		font, line and delay settings, East the color choices, and South the
		OK and Cancel buttons. */
	public Frame makeFrame(final ActionListener listener)
	{
		// The frame is packed but returned unshown; making it visible and disposing of it are left
		// to the caller.
		Frame pf = new Frame("Speed Reader Preferences");
		pf.setLayout( new BorderLayout(15,15) );
		pf.setBackground( Color.lightGray );

		// An empty label in the north slot acts as a spacer above the settings.
		pf.add( new Label(" "), BorderLayout.NORTH );

		Container tmpPanel;

		// Zero rows with two columns lets the grid grow row by row, pairing each label on the left
		// with its control on the right.
		tmpPanel = new Panel(new GridLayout(0,2,5,5));
			final TextField wntTf = new TextField( getWindowTitle() );
			tmpPanel.add(new Label("Window Title: "));
			tmpPanel.add(wntTf);

			final Choice fontNameChoice = new Choice();
			fontNameChoice.addItem("Serif");
			fontNameChoice.addItem("SansSerif");
			fontNameChoice.addItem("Monospaced");
			fontNameChoice.addItem("Dialog");
			fontNameChoice.addItem("DialogInput");
			// Choice.select(String) has no effect for a name not in the list; the default
			// "Monospaced" is listed and gets selected.
			fontNameChoice.select( getFontName() );
			tmpPanel.add(new Label("Font name: "));
			tmpPanel.add(fontNameChoice);

			final Choice fontSizeChoice = new Choice();
			fontSizeChoice.addItem("8");
			fontSizeChoice.addItem("10");
			fontSizeChoice.addItem("12");
			fontSizeChoice.addItem("14");
			fontSizeChoice.addItem("16");
			fontSizeChoice.addItem("18");
			fontSizeChoice.addItem("20");
			fontSizeChoice.addItem("22");
			fontSizeChoice.addItem("24");
			fontSizeChoice.addItem("26");
			fontSizeChoice.addItem("28");
			fontSizeChoice.addItem("30");
			fontSizeChoice.addItem("32");
			// Sizes are stored as ints, so the stored size is turned into text to match an item;
			// the default 12 finds "12".
			fontSizeChoice.select( String.valueOf(getFontSize()) );
			tmpPanel.add(new Label("Font size: "));
			tmpPanel.add(fontSizeChoice);

			final TextField cplTf = new TextField( String.valueOf(getCharsPerLine()) );
			final TextField dlyTf = new TextField( String.valueOf(getDelay()) );
			final Checkbox extraDelayCb = new Checkbox("Extra Delay for long words", delayLongWords() );
			tmpPanel.add(new Label("Characters per line: "));
			tmpPanel.add(cplTf);
			tmpPanel.add(new Label("Delay in mS: "));			
			tmpPanel.add(dlyTf);
			// A blank label fills the left column so the checkbox lands in the control column
			// beside the other inputs.
			tmpPanel.add(new Label(""));
			tmpPanel.add(extraDelayCb);

			pf.add(tmpPanel, BorderLayout.WEST);

		tmpPanel = new Panel();

			/** Foreground color children. */
			Container colorPanels = new Panel( new GridLayout(0,1) );
				colorPanels.add(new Label("Foreground color"));
				final CheckboxGroup fgCbg = new CheckboxGroup();
				// A checkbox starts selected only when the stored color equals its Color in RGB
				// value, so at most one per group starts checked.
				colorPanels.add( new ColorCheckbox("White",   fgCbg, fgColor.equals( Color.white   ), Color.white));
				colorPanels.add( new ColorCheckbox("Blue",    fgCbg, fgColor.equals( Color.blue    ), Color.blue));
				colorPanels.add( new ColorCheckbox("Gray",    fgCbg, fgColor.equals( Color.gray    ), Color.gray));
				colorPanels.add( new ColorCheckbox("Yellow",  fgCbg, fgColor.equals( Color.yellow  ), Color.yellow));
				colorPanels.add( new ColorCheckbox("Red",     fgCbg, fgColor.equals( Color.red     ), Color.red));
				colorPanels.add( new ColorCheckbox("Cyan",    fgCbg, fgColor.equals( Color.cyan    ), Color.cyan));
				colorPanels.add( new ColorCheckbox("Black",   fgCbg, fgColor.equals( Color.black   ), Color.black));

				tmpPanel.add(colorPanels);


			/** Background color children. */
			colorPanels = new Panel( new GridLayout(0,1) );
				colorPanels.add(new Label("Background color"));
				final CheckboxGroup bgCbg = new CheckboxGroup();
				colorPanels.add( new ColorCheckbox("White",   bgCbg, bkgColor.equals( Color.white   ), Color.white));
				colorPanels.add( new ColorCheckbox("Blue",    bgCbg, bkgColor.equals( Color.blue    ), Color.blue));
				colorPanels.add( new ColorCheckbox("Gray",    bgCbg, bkgColor.equals( Color.gray    ), Color.gray));
				colorPanels.add( new ColorCheckbox("Yellow",  bgCbg, bkgColor.equals( Color.yellow  ), Color.yellow));
				colorPanels.add( new ColorCheckbox("Red",     bgCbg, bkgColor.equals( Color.red     ), Color.red));
				colorPanels.add( new ColorCheckbox("Cyan",    bgCbg, bkgColor.equals( Color.cyan    ), Color.cyan));
				colorPanels.add( new ColorCheckbox("Black",   bgCbg, bkgColor.equals( Color.black   ), Color.black));

				tmpPanel.add(colorPanels);


			pf.add(tmpPanel, BorderLayout.EAST);

		tmpPanel = new Panel(new GridLayout(0,2,25,10));

			Button tmpButton = new Button("OK");
			tmpButton.setActionCommand("PrefsFrameOK");
			// This listener writes the edited values back into the SRPrefs that built the frame;
			// the final locals above are what it reads.
			tmpButton.addActionListener(
				new ActionListener()
					{
						public void actionPerformed(ActionEvent e)
						{
							// Integer.parseInt rejects surrounding spaces too, so typing " 20"
							// keeps the old value, while any integer it does parse, zero or
							// negative included, is stored as given.
							try
							{
								setCharsPerLine( Integer.parseInt(cplTf.getText()) );
							}
							catch (NumberFormatException nfe)
							{
								// not a number: the old value stays
							}
							try
							{
								setDelay( Integer.parseInt(dlyTf.getText()) );
							}
							catch (NumberFormatException nfe)
							{
								// not a number: the old value stays
							}
							setExtraDelay ( extraDelayCb.getState() );
							setWindowTitle( wntTf.getText() );
							setFontName( fontNameChoice.getSelectedItem() );
							// Every font size item is a plain integer string, so this parse cannot
							// fail.
							setFontSize( Integer.parseInt(fontSizeChoice.getSelectedItem()) );
							// The color is read back from the selected checkbox's foreground,
							// which ColorCheckbox set to the same Color passed to it.
							setBkgColor( bgCbg.getSelectedCheckbox().getForeground() );
							setFgColor ( fgCbg.getSelectedCheckbox().getForeground() );
						}
					}
				);
			// The caller's listener is added second and receives the same event, with the action
			// command "PrefsFrameOK".
			tmpButton.addActionListener(listener);

			tmpPanel.add(tmpButton);

			tmpButton = new Button("Cancel");
			// Distinct action commands give the shared listener a way to tell OK from Cancel.
			tmpButton.setActionCommand("PrefsFrameCancel");
			// Cancel has no listener of its own, so nothing in this object changes when it is
			// pressed.
			tmpButton.addActionListener(listener);

			tmpPanel.add(tmpButton);

			pf.add(tmpPanel, BorderLayout.SOUTH);

		pf.pack();
		return pf;
	} // end of makeFrame
}
