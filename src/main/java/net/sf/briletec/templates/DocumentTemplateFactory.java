package net.sf.briletec.templates;

import freemarker.template.Configuration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pobiera szablony dokumentów.
 */
public abstract class DocumentTemplateFactory {

	/**
	 * Zwraca konfigurację szablonu danych Freemarkera.
	 *
	 * @return konfiguracja szablonu danych Freemarkera
	 */
	public abstract Configuration getFreemarkerConfiguration();

	/**
	 * Zwraca szablon wskazany przez plik spakowanego dokumentu albo katalog rozpakowanego.
	 *
	 * @param file wskaźnik na plik szablonu dokumentu do uzupełnienia danymi
	 * @return szablon
	 * @throws IOException błąd odczytu pliku
	 */
	public abstract DocumentTemplate getTemplate(File file) throws IOException;

	/**
	 * Zwraca szablon pobrany ze strumienia.
	 *
	 * @param inputStream strumień wejściowy szablonu dokumentu do uzupełnienia danymi
	 * @return szablon
	 * @throws IOException błąd odczytu pliku
	 */
	public abstract DocumentTemplate getTemplate(InputStream inputStream) throws IOException;
}
