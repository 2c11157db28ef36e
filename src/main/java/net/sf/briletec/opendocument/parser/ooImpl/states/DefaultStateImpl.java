/*
 * Base behaviour for the quote filter's states: a text:p or text:span start switches the manager
 * to TextFoundState, and every callback returns true. The shared patterns spot a variable marker
 * cut at a chunk edge: the start pattern matches a $ with no later } before line end ("Pan ${imie"
 * matches, "${imie}" does not), the end pattern a } preceded only by brace-free text from line
 * start ("isko} ma" matches).
 */
package net.sf.briletec.opendocument.parser.ooImpl.states;

import java.io.Serializable;
import java.util.regex.Pattern;

import net.sf.briletec.opendocument.parser.State;
import net.sf.briletec.opendocument.parser.StateManager;

import org.apache.commons.lang3.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Domyślna obsługa stanów.
 */

public class DefaultStateImpl implements Serializable, State {

	/** serialVersionUID. */
	private static final long serialVersionUID = 8532785949087008395L;

	/**
	 * Definicja wzorca znajdującego wolny i niezamknięty początek znacznika zmiennej.
	 */
	protected final static Pattern WOLNY_POCZATEK_ZMIENNEJ =
			Pattern.compile("\\$[^\\}]*$", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

	/**
	 * Definicja wzorca znajdującego wolny i niezamknięty koniec znacznika zmiennej.
	 */
	protected final static Pattern WOLNY_KONIEC_ZMIENNEJ =
			Pattern.compile("^[^\\{\\}]*\\}", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);


	/**
	 * {@inheritDoc}
	 */
	public boolean doStartElement(final StateManager stForwarder, final String uri, final String localName,
			final String qName, final Attributes attributes) throws SAXException {
		// Names are compared as exact strings including the prefix; a null qName simply does not
		// match.
		if (StringUtils.equals("text:p", qName) || StringUtils.equals("text:span", qName)) {
			stForwarder.forwardToState(new TextFoundState());
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean doCharacters(final StateManager stForwarder, final char[] ch, final int offset, final int length)
			throws SAXException {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean doEndElement(final StateManager stForwarder, final String uri, final String localName, final String qName)
			throws SAXException {
		return true;
	}
}
