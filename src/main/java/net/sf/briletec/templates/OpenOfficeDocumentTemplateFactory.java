package net.sf.briletec.templates;

import freemarker.core.Environment;
import freemarker.core.InvalidReferenceException;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Configuration;
import freemarker.template.TemplateDateModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.Writer;

import net.sf.briletec.opendocument.OpenDocumentIO;

/**
 * Pobiera szablony Freemarker.
 */
public class OpenOfficeDocumentTemplateFactory extends DocumentTemplateFactory implements Serializable {

	/** serialVersionUID. */
	private static final long serialVersionUID = -129833885134001140L;

	/** Konfiguracja szablonu Freemarkera. */
	private final Configuration freemarkerConfiguration = new Configuration();

	/**
	 * Konstruktor.
	 */
	public OpenOfficeDocumentTemplateFactory() {
		freemarkerConfiguration.setDefaultEncoding(OpenDocumentIO.UTF_8.name());
		freemarkerConfiguration.setOutputEncoding(OpenDocumentIO.UTF_8.name());
		BeansWrapper wrapper = new BeansWrapper();
		wrapper.setDefaultDateType(TemplateDateModel.DATE);
		// Maps are exposed as plain hashes, so map.key looks up the key rather than a bean
		// property.
		wrapper.setSimpleMapWrapper(true);
		freemarkerConfiguration.setObjectWrapper(wrapper);
		// An undefined reference leaves its "${...}" expression in the output inside a red span,
		// e.g. "${client.name}", and rendering continues. Other template errors are only printed.
		freemarkerConfiguration
				.setTemplateExceptionHandler(new TemplateExceptionHandler() {
					public void handleTemplateException(final TemplateException te,
							final Environment env, final Writer out) throws TemplateException {
						if (te instanceof InvalidReferenceException) {
							try {
								// (?s) lets the match cross line breaks, so only the first
								// "${...}" in the stack text is kept. Without a "${", the whole
								// stack text is written.
								out.append(te.getFTLInstructionStack().replaceAll("(?s).*?([$][{].*?[}]).*", "<span style='color: red'>$1</span>"));
							} catch (IOException e) {
							}
						} else {
							te.printStackTrace();
						}
					}
				});
		/* Ustawienie lokalizacji. */
		freemarkerConfiguration.setLocale(new java.util.Locale("pl", "PL"));
		// Under pl_PL, numbers render with two decimals, e.g. 3 as "3,00". Dates render as
		// yyyy-MM-dd without a time part.
		freemarkerConfiguration.setNumberFormat("0.00");
		freemarkerConfiguration.setDateFormat("yyyy-MM-dd");
		/* Wyłączenie logowania Freemarkera. */
		try {
			// This setting is global to FreeMarker and is applied again with every new factory.
			freemarker.log.Logger.selectLoggerLibrary(freemarker.log.Logger.LIBRARY_NONE);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Zwraca konfigurację szablonu danych Freemarkera.
	 *
	 * @return konfiguracja szablonu danych Freemarkera
	 */
	public Configuration getFreemarkerConfiguration() {
		return freemarkerConfiguration;
	}

	/**
	 * Zwraca szablon wskazany przez plik.
	 *
	 * @param file wskaźnik na plik szablonu dokumentu do uzupełnienia danymi
	 * @return szablon
	 * @throws IOException błąd odczytu pliku
	 */
	public DocumentTemplate getTemplate(final File file) throws IOException {
		// A directory becomes an unpacked template. Any other path is opened as a zip stream and
		// fails with FileNotFoundException if it is missing.
		if (file.isDirectory()) {
			return new UnzippedDocumentTemplate(file, freemarkerConfiguration);
		} else {
			return getTemplate(new FileInputStream(file));
		}
	}

	/**
	 * Zwraca szablon pobrany ze strumienia.
	 *
	 * @param inputStream strumień wejściowy szablonu dokumentu do uzupełnienia danymi
	 * @return szablon
	 * @throws IOException błąd odczytu pliku
	 */
	public DocumentTemplate getTemplate(final InputStream inputStream) throws IOException {
		return new ZippedDocumentTemplate(inputStream, freemarkerConfiguration);
	}
}
