package net.sf.briletec.templates;

import freemarker.template.Configuration;

import java.io.IOException;
import java.io.InputStream;

import net.sf.briletec.opendocument.MsOOXMLDocumentArchive;
import net.sf.briletec.opendocument.MsOOXMLDocumentIO;

/**
 * Szablon dokumentu odczytanego ze spakowanego archiwum.
 */
public class ZippedMsOOXMLDocumentTemplate extends AbstractMsOOXMLDocumentTemplate {

	/** serialVersionUID. */
	private static final long serialVersionUID = 8567663460303245001L;

	/** Archiwum z plików spakowanego dokumentu. */
	private final MsOOXMLDocumentArchive archive;

	/**
	 * Tworzy szablon z podaną konfiguracją Freemarkera.
	 *
	 * @param inputStream wejście będące spakowaną strukturą dokumentu
	 * @param freemarkerConfiguration konfiguracja szablonu Freemarkera
	 * @throws IOException błąd odczytu dokumentu
	 * @see Configuration
	 */
	public ZippedMsOOXMLDocumentTemplate(final InputStream inputStream,
			final Configuration freemarkerConfiguration) throws IOException {
		super(freemarkerConfiguration);
		// The archive is read in the constructor, so read errors surface as IOException here.
		// getOpenDocumentArchive returns this same instance on every call.
		archive = MsOOXMLDocumentIO.readZip(inputStream);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected MsOOXMLDocumentArchive getOpenDocumentArchive() {
		return archive;
	}

}
