/*
 * Entered after a w:t start. The first characters chunk decides the next state: an unclosed "$"
 * moves to VariableFoundState, anything else returns to NoTextState. Characters always pass
 * through.
 */
package net.sf.briletec.opendocument.parser.microsoftImpl.states;

import java.util.regex.Matcher;

import net.sf.briletec.opendocument.parser.StateManager;

import org.xml.sax.SAXException;

public class TextFoundState
  extends DefaultStateImpl
{
  private static final long serialVersionUID = 757795012035474629L;
  
  public boolean doCharacters(StateManager stForwarder, char[] ch, int offset, int length)
    throws SAXException
  {
    String tekst = new String(ch, offset, length);
    Matcher matcher = WOLNY_POCZATEK_ZMIENNEJ.matcher(tekst);
    // "Hi ${na" matches, so the elements after it are dropped until the variable closes.
    if (matcher.find())
    {
      stForwarder.forwardToState(new VariableFoundState());
      return true;
    }
    matcher = WOLNY_KONIEC_ZMIENNEJ.matcher(tekst);
    if (matcher.find())
    {
      stForwarder.forwardToState(new NoTextState());
      return true;
    }
    stForwarder.forwardToState(new NoTextState());
    return true;
  }
}
