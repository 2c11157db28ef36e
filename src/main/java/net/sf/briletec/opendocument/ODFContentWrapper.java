package net.sf.briletec.opendocument;

import java.util.Collection;
import java.util.regex.Matcher;

import net.sf.briletec.opendocument.parser.ooImpl.OODocumentXMLContentFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Prepares content for an ODF template the same way as the OOXML wrapper, but uses
 * OODocumentXMLContentFilter. The normalized text is filtered and placed inside PARSE_CONTENT; if
 * an exception is thrown, it is logged and the unfiltered text is wrapped instead.
 */
public class ODFContentWrapper
  extends AbstractContentWrapper
{
  private static final long serialVersionUID = 3135581698863102069L;
  private static Logger log = LoggerFactory.getLogger(ODFContentWrapper.class);
  
  public ODFContentWrapper()
  {
    super(null);
  }
  
  public ODFContentWrapper(Collection<BlokDanych> blokiDanych)
  {
    super(blokiDanych);
  }
  
  public String wrapContent(String content)
  {
    content = super.wrapContent(content);
    try
    {
      return PARSE_CONTENT.replaceAll("tekst", Matcher.quoteReplacement(super.transformContent(new OODocumentXMLContentFilter(), content)));
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      log.error(ex.getMessage());
    }
    // Reached only after an exception in the try block; the content keeps its quote and block
    // replacements but skips the XML filtering.
    return PARSE_CONTENT.replaceAll("tekst", Matcher.quoteReplacement(content));
  }
}
