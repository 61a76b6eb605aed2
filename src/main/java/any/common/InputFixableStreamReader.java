package any.common;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * Reader over the default charset in which each malformed or unmappable input is replaced by a
 * fix character, so that a file with stray bytes still reads.
 */
public class InputFixableStreamReader extends InputStreamReader {
	public InputFixableStreamReader(InputStream in, char fix) {
		super(in, Charset.defaultCharset().newDecoder()
				.onMalformedInput(CodingErrorAction.REPLACE)
				.onUnmappableCharacter(CodingErrorAction.REPLACE)
				.replaceWith(String.valueOf(fix)));
	}
}
