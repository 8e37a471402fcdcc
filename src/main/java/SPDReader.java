import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

/**
 *	This class reads from a data store, either a file or
 *	a char[], and returns lines of text of a specified
 *	size. If the size specified falls in the middle of a word, it backs
 *	up to the beginning of that word.
 */
public class SPDReader
{
	protected File       f;
	protected FileReader in;
	protected int        location;
	protected int        columnSize;
	protected char[]     data;
	protected StringBuffer sb;

	//--------------------------------------------------------------------------------------------

	/**	Reads from a text file in the file system.
		The current position and column size can be set, or the defaults will be used. */
	public SPDReader(File file, int location, int columnSize) throws FileNotFoundException, IOException
	{
		this.f = file;
		// This reader stays open after the text is loaded, until close is called.
		this.in = new FileReader(this.f);
		data = new char[ (int)this.f.length() ];

		int n = 0;
		while ( n < (int)this.f.length() )
		{
			int read = in.read(data, n, (int)this.f.length() - n);
			// the file may hold fewer chars than bytes
			if (read < 0) { break; }
			n += read;
		}
		// The array was sized in bytes, so trim it to the chars actually read. For example, 10
		// bytes that decode to 8 chars leave an 8-char array, which is what getFileSize and atEnd
		// then use.
		data = Arrays.copyOf(data, n);

		setCurrentPosition(location);
		setColumnSize(columnSize);
	}

	/**
	*	Reads from a text file in the file system.
	*	Uses defaults for position and column size.
	*/
	public SPDReader(File file) throws FileNotFoundException, IOException
	{
		this(file, 0, 25);
	}

	public SPDReader(char[] data, int location, int columnSize)
	{
		this.data = data;
		setCurrentPosition(location);
		setColumnSize(columnSize);
	}

	public SPDReader(char[] data)
	{
		this(data, 0, 25);
	}

	//--------------------------------------------------------------------------------------------

	/**
	*	Get a line of text of columnSize chars. If width of text exceeds columnSize,
	*	we look for spaces to break at, using only columnSize number of chars.
	*	If there is no space on the line, and columnSize is not exceeded, continue reading
	*	until you reach space, return. If no space can be found (meaning current position
	*	is at the end of the text), return what you have.
	*/
	public String getLine(int columnCount)
	{
		boolean spaceFound = false;
		int back = 1;
		int count = 0;
		// The argument replaces the stored width, so getColumnSize reports the last width used.
		this.columnSize = columnCount;

		// Padding sb to full length lets setCharAt write at any index below columnSize.
		sb.setLength(columnSize);

		// The end of data is detected by the index exception, not by a bounds test; count tells
		// how much of sb was filled.
		try
			{
				// skip leading spaces and returns
				while ( data[location] == ' ' ||
					    data[location] == '\n' ||
						data[location] == '\r' )
					{ location++; }

				// Read in data
				for (count = 0; count < columnSize; count++)
					{
						// look for returns and turn them into spaces.
						if (data[location] == '\n' ||
							data[location] == '\r')
							{ data[location] = ' '; }

						// notify if space has been found
						if ( data[location] == ' ' ) {spaceFound = true;}

						sb.setCharAt(count, data[location]);
						location++;
					}

				// get whole words only, unless the current character is a space
				if ( data[location] != ' ' &&
					 data[location-1] != ' ' &&
					 data[location] != '\n' &&
					 data[location-1] != '\n' &&
					 data[location] != '\r' &&
					 data[location-1] != '\r' )
					{
						if (spaceFound) // already found a space, back up to it
							{
								// Drop chars from the end until a space, moving location back the
								// same amount. For example, with width 10, "to be or n" becomes
								// "to be or " and the next line starts at "not".
								while (sb.charAt(sb.length() - back) != ' ')
									{
										back++;
										location--;
									}
								sb.setLength(sb.length() - back + 1);
							}
						else
							// no spaces found, keep looking
							{
								// A word longer than the width is appended whole, so the line can
								// exceed columnSize.
								while (data[location] != ' ' &&
									   data[location] != '\n' &&
									   data[location] != '\r')
									{
										sb.append(data[location]);
										location++;
									}
							}
					}
			}
			catch(ArrayIndexOutOfBoundsException e)
				{
					// reached the end of the data
					if (count < columnSize) { sb.setLength(count); }
				}

			return sb.toString();
	}


	public int getColumnSize()
	{
		return columnSize;
	}

	public void setColumnSize(int columnSize)
	{
		// This is only a starting capacity, taken from the old width; getLine sets the length it
		// needs.
		sb = new StringBuffer(this.columnSize);
		this.columnSize = columnSize;
	}

	public int getCurrentPosition()
	{
		return location;
	}

	public void setCurrentPosition(int loc)
	{
		location = loc;
	}

	public int getFileSize()
	{
		return data.length;
	}

	public boolean atEnd()
	{
		if ( location < data.length )
		{ return false; }
		else
		{ return true; }
	}

	/**
	 * Only the file constructors open a reader. Errors while closing are ignored.
	 */
	void close()
	{
		if ( in != null )
			{
				try
					{
						in.close();
					}
					catch (Exception e)
						{
							// there was an exception
						}
			}
	}
}
