package net.sf.briletec.templates;

import freemarker.template.Configuration;

import java.io.IOException;
import java.io.InputStream;

import net.sf.briletec.opendocument.OpenDocumentArchive;
import net.sf.briletec.opendocument.OpenDocumentIO;

/**
 * Szablon dokumentu odczytanego ze spakowanego archiwum.
 */
public class ZippedDocumentTemplate extends AbstractDocumentTemplate {

	/** serialVersionUID. */
	private static final long serialVersionUID = 4721039185206441829L;

	/** Archiwum z plików spakowanego dokumentu. */
	private final OpenDocumentArchive archive;

	/**
	 * Tworzy szablon z podaną konfiguracją Freemarkera.
	 *
	 * @param inputStream wejście będące spakowaną strukturą dokumentu
	 * @param freemarkerConfiguration konfiguracja szablonu Freemarkera
	 * @throws IOException błąd odczytu dokumentu
	 * @see Configuration
	 */
	public ZippedDocumentTemplate(final InputStream inputStream,
			final Configuration freemarkerConfiguration) throws IOException {
		super(freemarkerConfiguration);
		// The whole archive is read into memory and the stream is closed. A stream that is not a
		// zip gives an empty archive, not an error.
		archive = OpenDocumentIO.readZip(inputStream);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected OpenDocumentArchive getOpenDocumentArchive() {
		return archive;
	}

}
