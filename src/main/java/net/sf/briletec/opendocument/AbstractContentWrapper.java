/*
 * Cleans up template text and runs it through a SAX filter, for subclasses to embed in a
 * FreeMarker wrapper. wrapContent turns HTML-entity and typographic double quotes into plain ASCII
 * quotes, then swaps each "#blokN#" marker for the matching block's text. transformContent parses
 * the text as XML, passes every SAX event through the given filter, and serializes the result with
 * an identity transformer. Subclasses call wrapContent first, then transformContent, and put the
 * result in place of the word tekst in PARSE_CONTENT.
 */
package net.sf.briletec.opendocument;

import com.google.common.base.Charsets;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.regex.Matcher;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import net.sf.briletec.templates.DocumentTemplate;

import org.apache.commons.lang3.StringUtils;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLFilter;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

abstract class AbstractContentWrapper
  implements DocumentTemplate.ContentWrapper, Serializable
{
  private static final long serialVersionUID = -8990184907924782363L;
  /**
   * FreeMarker square-bracket template: interpolations inside are XML-escaped and newlines become
   * line-break elements; subclasses replace the single occurrence of tekst with the processed
   * content.
   */
  protected static String PARSE_CONTENT = "[#ftl]\n[#escape any as any?xml?replace(\"\\n\",\"<text:line-break />\")]\ntekst[/#escape]";
  protected Collection<BlokDanych> blokiDanych;
  
  public AbstractContentWrapper()
  {
    this(null);
  }
  
  public AbstractContentWrapper(Collection<BlokDanych> blokiDanych)
  {
    this.blokiDanych = blokiDanych;
  }
  
  public String wrapContent(String content)
  {
    if (StringUtils.isNotEmpty(content))
    {
      // Example: "&bdquo;Tak&rdquo;" and "„Tak”" both become "\"Tak\"".
      String tmpWrap = content.replaceAll("&bdquo;", "\"").replaceAll("&rdquo;", "\"").replaceAll("&quot;", "\"").replaceAll("„", "\"").replaceAll("”", "\"").replaceAll("“", "\"");
      if (this.blokiDanych != null) {
        for (BlokDanych tmpBlok : this.blokiDanych) {
          // Block number 3 yields the regex "#blok3#"; quoteReplacement keeps any '$' or '\' in
          // the block text literal instead of being read as group references.
          tmpWrap = tmpWrap.replaceAll("#blok" + tmpBlok.getNumerPorzadkowy() + "#", Matcher.quoteReplacement(tmpBlok.getBlok()));
        }
      }
      return tmpWrap;
    }
    // Null or empty content is returned unchanged, with no quote or block replacement.
    return content;
  }
  
  protected String transformContent(XMLFilter filtr, String tekst)
    throws SAXException, TransformerException, UnsupportedEncodingException
  {
    // With no filter or empty text, the input is returned as is; otherwise it must be well-formed
    // XML with one root, or parsing throws SAXException.
    if ((filtr != null) && (StringUtils.isNotEmpty(tekst)))
    {
      XMLReader parser = XMLReaderFactory.createXMLReader();
      // external entities are never resolved from the processed content
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      TransformerFactory transFactory = TransformerFactory.newInstance();
      // A transformer created without a stylesheet copies its input unchanged, so only the filter
      // alters the events.
      Transformer transformer = transFactory.newTransformer();
      // Linking the parser as the filter's parent makes the SAXSource below drive parsing through
      // the filter.
      filtr.setParent(parser);
      InputSource doc = new InputSource(new StringReader(tekst));
      
      ByteArrayOutputStream outTekst = new ByteArrayOutputStream();
      
      Source src = new SAXSource(filtr, doc);
      
      Result res = new StreamResult(outTekst);
      
      transformer.transform(src, res);
      // The bytes are decoded as UTF-8, the identity transformer's default XML output encoding.
      return outTekst.toString(Charsets.UTF_8.name());
    }
    return tekst;
  }
}
