/*
 * Prepares content for a Word OOXML template. The text is normalized by the base wrapContent,
 * passed through the Word XML state filter, and placed inside PARSE_CONTENT. If parsing or
 * transformation throws, the error is logged and the unfiltered, normalized text goes into the
 * same wrapper instead.
 */
package net.sf.briletec.opendocument;

import java.util.Collection;
import java.util.regex.Matcher;

import net.sf.briletec.opendocument.parser.microsoftImpl.MsWordDocumentXMLContentFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsOOXMLContentWrapper
  extends AbstractContentWrapper
{
  private static final long serialVersionUID = -6600295323256382179L;
  private static Logger log = LoggerFactory.getLogger(MsOOXMLContentWrapper.class);
  
  public MsOOXMLContentWrapper()
  {
    super(null);
  }
  
  public MsOOXMLContentWrapper(Collection<BlokDanych> blokiDanych)
  {
    super(blokiDanych);
  }
  
  public String wrapContent(String content)
  {
    content = super.wrapContent(content);
    try
    {
      // quoteReplacement is needed because the filtered XML may contain '$' or '\', which
      // replaceAll would otherwise treat as group syntax.
      return PARSE_CONTENT.replaceAll("tekst", Matcher.quoteReplacement(super.transformContent(new MsWordDocumentXMLContentFilter(), content)));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      log.error(ex.getMessage());
    }
    return PARSE_CONTENT.replaceAll("tekst", Matcher.quoteReplacement(content));
  }
}
