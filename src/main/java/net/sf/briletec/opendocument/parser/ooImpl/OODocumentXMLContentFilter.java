/*
 * Passes SAX character data through a state machine that starts in NoTextState: each chunk is
 * first offered to the current state, and only accepted chunks reach the superclass handler, with
 * typographic quotes and their entity spellings turned into plain double quotes.
 */
package net.sf.briletec.opendocument.parser.ooImpl;

import net.sf.briletec.opendocument.parser.StateManager;
import net.sf.briletec.opendocument.parser.ooImpl.states.NoTextState;

import org.apache.commons.lang3.StringUtils;
import org.xml.sax.SAXException;

/**
 * Filtr ujednolicający cudzysłowy w generowanym dokumencie.
 */
public class OODocumentXMLContentFilter extends StateManager {

	/** serialVersionUID. */
	private static final long serialVersionUID = -1997287012633904734L;

	/**
	 * Konstruktor.
	 */
	public OODocumentXMLContentFilter() {
		super(new NoTextState());
	}

	/**
	 * {@inheritDoc}
	 * @throws SAXException
	 */
	@Override
	public void characters(final char[] ch, final int offset, final int length)
			throws SAXException {
		if (state.doCharacters(this, ch, offset, length)) {
			// Entity spellings shrink to one character, so the copy is forwarded from index 0 with
			// its own length rather than the original offset and length.
			String tekst = replaceIllegalCharacter(new String(ch, offset, length));
			super.characters(tekst.toCharArray(), 0, tekst.length());
		}
	}

	/**
	 * Zamiana podanych cudzysłowów.
	 *
	 * @param tekst tekst wejściowy
	 * @return tekst zamieniony
	 */
	private static String replaceIllegalCharacter(final String tekst) {
		// Null or empty text is returned unchanged; otherwise „tak” becomes "tak".
		if (StringUtils.isNotEmpty(tekst)) {
			return tekst
					.replaceAll("&bdquo;", "\"")
					.replaceAll("&rdquo;", "\"")
					.replaceAll("&quot;", "\"")
					.replaceAll("\u201e", "\"")
					.replaceAll("\u201d", "\"")
					.replaceAll("\u201c", "\"");
		}
		return tekst;
	}
}
