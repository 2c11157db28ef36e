/*
 * A state-driven filter for Word document XML that starts in NoTextState, outside any w:t text
 * element.
 */
package net.sf.briletec.opendocument.parser.microsoftImpl;

import net.sf.briletec.opendocument.parser.StateManager;
import net.sf.briletec.opendocument.parser.microsoftImpl.states.NoTextState;

public class MsWordDocumentXMLContentFilter
  extends StateManager
{
  private static final long serialVersionUID = -3123942050235177722L;
  
  public MsWordDocumentXMLContentFilter()
  {
    super(new NoTextState());
  }
}
