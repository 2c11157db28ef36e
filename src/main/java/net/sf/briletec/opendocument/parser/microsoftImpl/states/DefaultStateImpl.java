/*
 * Base state for the Word filter: characters and end elements pass through unchanged. On a w:t
 * start, it makes sure xml:space="preserve" is present, switches to TextFoundState, and emits the
 * element with the updated attributes itself. The two patterns let subclasses spot a "$" variable
 * that is split across text elements.
 */
package net.sf.briletec.opendocument.parser.microsoftImpl.states;

import java.io.Serializable;
import java.util.regex.Pattern;

import net.sf.briletec.opendocument.parser.State;
import net.sf.briletec.opendocument.parser.StateManager;

import org.apache.commons.lang3.StringUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class DefaultStateImpl
  implements Serializable, State
{
  private static final long serialVersionUID = 4128617004835563564L;
  /**
   * Matches a '$' followed by no '}' up to the end of the chunk (or of a line, because of
   * MULTILINE); for example, "Dear ${na" matches "${na".
   */
  protected static final Pattern WOLNY_POCZATEK_ZMIENNEJ = Pattern.compile("\\$[^\\}]*$", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
  /**
   * Matches text from the chunk or line start that contains no braces, up to a '}'; for example,
   * "me} end" matches "me}".
   */
  protected static final Pattern WOLNY_KONIEC_ZMIENNEJ = Pattern.compile("^[^\\{\\}]*\\}", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
  public static final String WORDPROCESSINGML = "http://schemas.openxmlformats.org/wordprocessingml/2006/3/main";
  
  public boolean doStartElement(StateManager stForwarder, String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    if (StringUtils.equals("w:t", qName))
    {
      // The incoming SAX attributes are copied into a modifiable set; null gives an empty set.
      AttributesImpl attributesImpl = attributes == null ? new AttributesImpl() : new AttributesImpl(attributes);
      // The attribute is added only when missing, so an xml:space value already present is kept.
      if (attributesImpl.getIndex("xml:space") == -1) {
        attributesImpl.addAttribute(WORDPROCESSINGML, "space", "xml:space", "CDATA", "preserve");
      }
      stForwarder.forwardToState(new TextFoundState());
      // Emits the element with the updated attributes and returns false, so the manager does not
      // also forward the original.
      return stForwarder.doStartElement(uri, localName, qName, attributesImpl);
    }
    return true;
  }
  
  public boolean doCharacters(StateManager stForwarder, char[] ch, int offset, int length)
    throws SAXException
  {
    return true;
  }
  
  public boolean doEndElement(StateManager stForwarder, String uri, String localName, String qName)
    throws SAXException
  {
    return true;
  }
}
