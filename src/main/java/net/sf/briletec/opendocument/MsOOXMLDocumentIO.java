package net.sf.briletec.opendocument;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Odczyt archiwów dokumentów MS Office Open XML.
 */
public class MsOOXMLDocumentIO extends OpenDocumentIO {

	/**
	 * Odczytuje spakowany dokument do końca i zamyka strumień.
	 *
	 * @param inputStream strumień spakowanego dokumentu
	 * @return archiwum z plikami dokumentu
	 * @throws IOException błąd odczytu
	 */
	public static MsOOXMLDocumentArchive readZip(final InputStream inputStream) throws IOException {
		// Passing an MsOOXMLDocumentArchive makes the generic readZip return that subtype. The
		// one-argument readZip in OpenDocumentIO would return a plain OpenDocumentArchive.
		return readZip(inputStream, new MsOOXMLDocumentArchive());
	}

	/**
	 * Odczytuje katalog rozpakowanego dokumentu razem z podkatalogami.
	 *
	 * @param directory katalog rozpakowanego dokumentu
	 * @return archiwum z plikami dokumentu
	 * @throws IOException błąd odczytu
	 */
	public static MsOOXMLDocumentArchive readDirectory(final File directory) throws IOException {
		// The empty prefix gives names relative to the directory, e.g. "word/document.xml".
		return readDirectory(directory, "", new MsOOXMLDocumentArchive());
	}
}
