package net.sf.briletec.opendocument.parser.microsoftImpl.states;

import java.util.regex.Matcher;

import net.sf.briletec.opendocument.parser.StateManager;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Entered while a "$" variable is still open. All start and end elements are dropped, so the
 * fragments join inside the first text element. For example, "<w:t>Hi
 * ${na</w:t></w:r><w:r><w:t>me} x</w:t>" becomes "<w:t>Hi ${name} x</w:t>". Characters pass
 * through.
 */
public class VariableFoundState
  extends DefaultStateImpl
{
  private static final long serialVersionUID = -5374997373101863441L;
  
  public boolean doStartElement(StateManager stForwarder, String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    return false;
  }
  
  public boolean doCharacters(StateManager stForwarder, char[] ch, int offset, int length)
    throws SAXException
  {
    String tekst = new String(ch, offset, length);
    Matcher matcher = WOLNY_KONIEC_ZMIENNEJ.matcher(tekst);
    // A chunk that closes the variable leaves this state unless it also opens a new one, as in "}
    // and ${b".
    if (matcher.find())
    {
      matcher = WOLNY_POCZATEK_ZMIENNEJ.matcher(tekst);
      if (matcher.find()) {
        return true;
      }
      stForwarder.forwardToState(new NoTextState());
    }
    return true;
  }
  
  public boolean doEndElement(StateManager stForwarder, String uri, String localName, String name)
    throws SAXException
  {
    // End elements are dropped as well, which keeps the output balanced: only the last fragment's
    // closing tags are emitted.
    return false;
  }
}
