package net.sf.briletec.templates;

import freemarker.template.Configuration;

import java.io.File;
import java.io.IOException;

import net.sf.briletec.opendocument.OpenDocumentArchive;
import net.sf.briletec.opendocument.OpenDocumentIO;

/**
 * Szablon dokumentu odczytanego z niespakowanych plików.
 */
public class UnzippedDocumentTemplate extends AbstractDocumentTemplate {

	/** serialVersionUID. */
	private static final long serialVersionUID = -3386400325197541734L;

	/** Archiwum z plikami dokumentu. */
	private final OpenDocumentArchive archive;

	/**
	 * Tworzy szablon, odczytując wskazany katalog. Katalog powinien być strukturą
	 * rozpakowanego dokumentu.
	 *
	 * @param directory katalog będący strukturą rozpakowanego dokumentu
	 * @param freemarkerConfiguration konfiguracja szablonu Freemarkera
	 * @throws IOException błąd odczytu plików
	 */
	public UnzippedDocumentTemplate(final File directory,
			final Configuration freemarkerConfiguration) throws IOException {
		// super must come first, so the configuration is stored before the directory is checked. A
		// null configuration is accepted here.
		super(freemarkerConfiguration);
		// Checked before reading, so a plain file gives IllegalArgumentException naming the path
		// instead of a NullPointerException from listFiles.
		if (directory.isDirectory() && directory.canRead()) {
			archive = OpenDocumentIO.readDirectory(directory);
		} else {
			throw new IllegalArgumentException("not a readable directory: " + directory);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected OpenDocumentArchive getOpenDocumentArchive() {
		return archive;
	}

}
