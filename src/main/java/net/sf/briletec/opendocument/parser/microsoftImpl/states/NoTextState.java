/*
 * The starting state outside text; it behaves exactly like DefaultStateImpl.
 */
package net.sf.briletec.opendocument.parser.microsoftImpl.states;

public class NoTextState
  extends DefaultStateImpl
{
  private static final long serialVersionUID = 4388301640239551845L;
}
