/*
 * Inspects the first character chunk after a paragraph or span opens and picks the next state;
 * every branch returns true, so the chunk is still forwarded.
 */
package net.sf.briletec.opendocument.parser.ooImpl.states;

import java.util.regex.Matcher;

import net.sf.briletec.opendocument.parser.StateManager;

import org.xml.sax.SAXException;

/**
 * Po znalezieniu tekstu.
 */

public class TextFoundState extends DefaultStateImpl {

	/** serialVersionUID. */
	private static final long serialVersionUID = -7547288352681619079L;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean doCharacters(final StateManager stForwarder, final char[] ch, final int offset, final int length)
			throws SAXException {
		Matcher matcher;

		String tekst = new String(ch, offset, length);

		// A chunk such as "Cena ${kwo" leaves a variable open, so the following chunks are handled
		// as part of it.
		matcher = WOLNY_POCZATEK_ZMIENNEJ.matcher(tekst);
		if (matcher.find()) {
			stForwarder.forwardToState(new VariableFoundState());
			return true;
		}

		matcher = WOLNY_KONIEC_ZMIENNEJ.matcher(tekst);
		if (matcher.find()) {
			stForwarder.forwardToState(new NoTextState());
			return true;
		}

		stForwarder.forwardToState(new NoTextState());

		return true;
	}
}
