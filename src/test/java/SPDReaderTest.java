/*
 * Checks how the reader splits text into lines, from a character array and from a UTF-8 file, by
 * collecting every line until the reader reports its end and comparing the list with the expected
 * lines.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class SPDReaderTest
{
	/** Every line of at most 10 characters, to the end. */
	private static List<String> lines(SPDReader reader)
	{
		List<String> lines = new ArrayList<>();
		while ( !reader.atEnd() )
		{
			// Each call asks for 10 characters, but the expected lists below show a longer word
			// coming back whole, so an entry can exceed ten.
			lines.add( reader.getLine(10) );
		}
		return lines;
	}

	@Test
	public void linesBreakAtWholeWordsAndKeepALongLastWord()
	{
		// "short words" would be 11 characters, so the first line stops at "short " with its
		// space; "words then" is exactly ten.
		assertEquals( List.of("short ", "words then", "internationalization"),
			lines( new SPDReader("short words then internationalization".toCharArray()) ) );
	}

	@Test
	public void aUtf8FileHoldsJustTheCharactersRead() throws Exception
	{
		File file = File.createTempFile( "utf8", ".txt" );
		file.deleteOnExit();
		// é, è and û take two bytes each in UTF-8, so "café au " is 8 characters but 9 bytes; the
		// expected lines count characters, and the final newline shows up as the space after
		// "tonight".
		Files.write( file.toPath(), "café au lait with crème brûlée tonight\n".getBytes(StandardCharsets.UTF_8) );
		assertEquals( List.of("café au ", "lait with ", "crème ", "brûlée ", "tonight "),
			lines( new SPDReader(file, 0, 10) ) );
	}
}
