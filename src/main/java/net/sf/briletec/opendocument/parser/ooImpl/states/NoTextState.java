package net.sf.briletec.opendocument.parser.ooImpl.states;

/**
 * Brak znalezionego tekstu.
 */

public class NoTextState extends DefaultStateImpl {

	/** serialVersionUID. */
	private static final long serialVersionUID = -6265266119100281197L;

}
