import java.io.File;
import java.io.Serializable;

/**
 *	This class is a place for storing all the information about
 *	a file, or a char[] of data being read, together with the
 *	current reading location.
 */
class Bookmark implements Serializable
{
	/**
	 * Only one source is held at a time: setFile clears the array and setData clears the file.
	 */
	private File f;
	private char[] data;
	private int location;


	//-------------------------------------------------------------------------------------------
	/** Construct a bookmark with a File. */
	public Bookmark(File file, int location)
	{
		setFile( file );
		setLocation( location );
	}

	/**
	*	Construct a bookmark with a char[].
	*/
	public Bookmark(char[] data, int location)
	{
		setData( data );
		setLocation( location );
	}


	//-------------------------------------------------------------------------------------------
	public File getFile()
	{
		return f;
	}

	public char[] getCharArray()
	{
		return data;
	}

	public void setFile(File file)
	{
		this.f = file;
		// Clearing the array means isFile and isCharArray are never both true. Passing null leaves
		// both false.
		this.data = null;
	}

	public void setData(char[] data)
	{
		this.data = data;
		// Same single-source rule as setFile, with the roles swapped.
		this.f = null;
	}

	public int getLocation()
	{
		return location;
	}

	public void setLocation(int location)
	{
		this.location = location;
	}

	public boolean isFile()
	{
		if ( f == null )
		{
			return false;
		}
		else
			return true;
	}

	public boolean isCharArray()
	{
		if ( data == null )
		{
			return false;
		}
		else
			return true;
	}
}
