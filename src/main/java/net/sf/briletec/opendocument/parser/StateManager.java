/*
 * A SAX filter that hands each startElement, characters and endElement event to its current State.
 * If the state returns true, the original event is forwarded unchanged; if it returns false, the
 * event is dropped. A state can call forwardToState to switch, which takes effect from the next
 * event, and can send a modified event itself through the do* methods. Every other event, such as
 * startDocument, passes straight through XMLFilterImpl.
 */
package net.sf.briletec.opendocument.parser;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

public abstract class StateManager
  extends XMLFilterImpl
  implements Serializable
{
  private static final long serialVersionUID = -8507850658184857101L;
  protected State state;
  
  public StateManager(State startState)
  {
    this.state = startState;
  }
  
  public void forwardToState(State st)
  {
    this.state = st;
  }
  
  /**
   * Writes the event straight to the downstream handler and returns false, so a state can end with
   * "return stForwarder.doStartElement(...)" and the manager will not forward the original event a
   * second time.
   */
  public boolean doStartElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    super.startElement(uri, localName, qName, attributes);
    return false;
  }
  
  public boolean doCharacters(char[] ch, int offset, int length)
    throws SAXException
  {
    super.characters(ch, offset, length);
    return false;
  }
  
  public boolean doEndElement(String uri, String localName, String qName)
    throws SAXException
  {
    super.endElement(uri, localName, qName);
    return false;
  }
  
  public void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    // The state is asked first, so a state switched inside this call governs only the events that
    // follow.
    if (this.state.doStartElement(this, uri, localName, qName, attributes)) {
      super.startElement(uri, localName, qName, attributes);
    }
  }
  
  public void characters(char[] ch, int offset, int length)
    throws SAXException
  {
    if (this.state.doCharacters(this, ch, offset, length)) {
      super.characters(ch, offset, length);
    }
  }
  
  public void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    if (this.state.doEndElement(this, uri, localName, qName)) {
      super.endElement(uri, localName, qName);
    }
  }
}
