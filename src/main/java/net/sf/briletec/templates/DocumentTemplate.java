package net.sf.briletec.templates;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Szablon dokumentu uzupełniany danymi przez Freemarkera.
 */
public interface DocumentTemplate {

	/**
	 * Obróbka treści pliku XML dokumentu przed przetworzeniem jej przez Freemarkera.
	 */
	interface ContentWrapper {

		/**
		 * Zwraca treść przygotowaną do przetworzenia przez Freemarkera.
		 *
		 * @param content treść pliku XML dokumentu
		 * @return treść szablonu Freemarkera
		 */
		String wrapContent(String content);
	}

	/**
	 * Ustawia obróbkę treści zamiast domyślnej.
	 *
	 * @param contentWrapper obróbka treści
	 */
	void setContentWrapper(ContentWrapper contentWrapper);

	/**
	 * Zapisuje dokument uzupełniony danymi.
	 *
	 * @param model dane do wstawienia w szablon
	 * @param output wyjście, na które zapisywany jest dokument
	 * @throws IOException błąd zapisu dokumentu
	 * @throws TemplateException błąd przetwarzania szablonu
	 */
	void createDocument(Object model, OutputStream output) throws IOException, TemplateException;
}
