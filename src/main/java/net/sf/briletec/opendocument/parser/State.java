/*
 * Handles SAX events for one filter state; each method may switch state through the manager and
 * returns whether the event should be passed downstream.
 */
package net.sf.briletec.opendocument.parser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface State
{
  boolean doStartElement(StateManager stForwarder, String uri, String localName, String qName, Attributes attributes)
    throws SAXException;
  
  boolean doCharacters(StateManager stForwarder, char[] ch, int offset, int length)
    throws SAXException;
  
  boolean doEndElement(StateManager stForwarder, String uri, String localName, String qName)
    throws SAXException;
}
