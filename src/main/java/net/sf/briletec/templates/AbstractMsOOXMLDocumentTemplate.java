package net.sf.briletec.templates;

import freemarker.template.Configuration;

import net.sf.briletec.opendocument.MsOOXMLContentWrapper;
import net.sf.briletec.opendocument.MsOOXMLDocumentArchive;

/**
 * Szablon dokumentu MS Office Open XML, w którym danymi uzupełniana jest treść word/document.xml.
 */
public abstract class AbstractMsOOXMLDocumentTemplate extends AbstractDocumentTemplate {

	/** serialVersionUID. */
	private static final long serialVersionUID = -5170245622468930371L;

	/**
	 * Tworzy szablon z podaną konfiguracją Freemarkera.
	 *
	 * @param freemarkerConfiguration konfiguracja szablonu Freemarkera
	 */
	public AbstractMsOOXMLDocumentTemplate(final Configuration freemarkerConfiguration) {
		// Only word/document.xml is filled. Every other part, e.g. [Content_Types].xml, is copied
		// unchanged, and the MS Office Open XML wrapper replaces the ODF one.
		super(freemarkerConfiguration, new MsOOXMLContentWrapper(), "word/document.xml");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected abstract MsOOXMLDocumentArchive getOpenDocumentArchive();
}
