/*
 * Holds while a variable marker is open across chunks: start and end element callbacks report
 * false instead of the default true, and character chunks always return true.
 */
package net.sf.briletec.opendocument.parser.ooImpl.states;

import java.util.regex.Matcher;

import net.sf.briletec.opendocument.parser.StateManager;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Po znalezieniu zmiennej.
 */

public class VariableFoundState extends DefaultStateImpl {

	/** serialVersionUID. */
	private static final long serialVersionUID = -6001928868219855779L;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean doStartElement(final StateManager stForwarder, final String uri, final String localName,
			final String qName, final Attributes attributes) throws SAXException {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean doCharacters(final StateManager stForwarder, final char[] ch, final int offset, final int length)
			throws SAXException {
		Matcher matcher;

		String tekst = new String(ch, offset, length);

		matcher = WOLNY_KONIEC_ZMIENNEJ.matcher(tekst);
		// A chunk like "kwota} zł" closes the variable and returns to NoTextState.
		if (matcher.find()) {
			matcher = WOLNY_POCZATEK_ZMIENNEJ.matcher(tekst);
			// If the same chunk also opens a new one, as in "a} i ${b", the state stays as is.
			if (matcher.find()) {
				return true;
			} else {
				stForwarder.forwardToState(new NoTextState());
			}
		}

		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean doEndElement(final StateManager stForwarder, final String uri, final String localName, final String name)
			throws SAXException {
		return false;
	}

}
