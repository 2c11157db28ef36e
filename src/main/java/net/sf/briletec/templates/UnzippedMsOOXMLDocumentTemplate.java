package net.sf.briletec.templates;

import freemarker.template.Configuration;

import java.io.File;
import java.io.IOException;

import net.sf.briletec.opendocument.MsOOXMLDocumentArchive;
import net.sf.briletec.opendocument.MsOOXMLDocumentIO;

/**
 * Szablon dokumentu odczytanego z niespakowanych plików.
 */
public class UnzippedMsOOXMLDocumentTemplate extends AbstractMsOOXMLDocumentTemplate {

	/** serialVersionUID. */
	private static final long serialVersionUID = 870401780291869576L;

	/** Archiwum z plikami dokumentu. */
	private final MsOOXMLDocumentArchive archive;

	/**
	 * Tworzy szablon, odczytując wskazany katalog. Katalog powinien być strukturą
	 * rozpakowanego dokumentu.
	 *
	 * @param directory katalog będący strukturą rozpakowanego dokumentu
	 * @param freemarkerConfiguration konfiguracja szablonu Freemarkera
	 * @throws IOException błąd odczytu plików
	 */
	public UnzippedMsOOXMLDocumentTemplate(final File directory,
			final Configuration freemarkerConfiguration) throws IOException {
		super(freemarkerConfiguration);
		// The directory is read once, here. A path that is not a directory or cannot be read fails
		// with IllegalArgumentException, not IOException. The same archive is returned on every
		// later getOpenDocumentArchive call.
		if (directory.isDirectory() && directory.canRead()) {
			archive = MsOOXMLDocumentIO.readDirectory(directory);
		} else {
			throw new IllegalArgumentException("not a readable directory: " + directory);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected MsOOXMLDocumentArchive getOpenDocumentArchive() {
		return archive;
	}

}
