package net.sf.briletec.templates;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;

import net.sf.briletec.opendocument.ODFContentWrapper;
import net.sf.briletec.opendocument.OpenDocumentArchive;
import net.sf.briletec.opendocument.OpenDocumentIO;

/**
 * Szablon dokumentu ODF. Pliki XML z treścią są uzupełniane danymi, pozostałe pliki
 * archiwum szablonu przechodzą do dokumentu bez zmian.
 */
public abstract class AbstractDocumentTemplate implements DocumentTemplate, Serializable {

	/** serialVersionUID. */
	private static final long serialVersionUID = 2740181366416213157L;

	/** Konfiguracja szablonu Freemarkera. */
	private final Configuration freemarkerConfiguration;

	/** Nazwy plików XML z treścią uzupełnianą danymi. */
	private final String[] contentEntries;

	/** Obróbka treści przed przetworzeniem przez Freemarkera. */
	private ContentWrapper contentWrapper;

	/**
	 * Tworzy szablon ODF z podaną konfiguracją Freemarkera.
	 *
	 * @param freemarkerConfiguration konfiguracja szablonu Freemarkera
	 */
	public AbstractDocumentTemplate(final Configuration freemarkerConfiguration) {
		// ODF defaults: both content.xml and styles.xml are filled, so placeholders in styles.xml
		// are replaced as well.
		this(freemarkerConfiguration, new ODFContentWrapper(), "content.xml", "styles.xml");
	}

	/**
	 * Tworzy szablon z podaną konfiguracją Freemarkera.
	 *
	 * @param freemarkerConfiguration konfiguracja szablonu Freemarkera
	 * @param contentWrapper domyślna obróbka treści
	 * @param contentEntries nazwy plików XML z treścią uzupełnianą danymi
	 */
	protected AbstractDocumentTemplate(final Configuration freemarkerConfiguration,
			final ContentWrapper contentWrapper, final String... contentEntries) {
		this.freemarkerConfiguration = freemarkerConfiguration;
		this.contentWrapper = contentWrapper;
		this.contentEntries = contentEntries;
	}

	/**
	 * Zwraca archiwum z plikami szablonu.
	 *
	 * @return archiwum z plikami szablonu
	 */
	protected abstract OpenDocumentArchive getOpenDocumentArchive();

	/**
	 * {@inheritDoc}
	 */
	public void setContentWrapper(final ContentWrapper contentWrapper) {
		this.contentWrapper = contentWrapper;
	}

	/**
	 * {@inheritDoc}
	 */
	public void createDocument(final Object model, final OutputStream output) throws IOException, TemplateException {
		// The template's archive is copied, never modified, so one template can be filled many
		// times. Byte arrays are shared but only replaced.
		OpenDocumentArchive dokument = new OpenDocumentArchive();
		dokument.putAll(getOpenDocumentArchive());
		for (String nazwa : contentEntries) {
			byte[] tresc = dokument.get(nazwa);
			// A name missing from the archive is skipped, not treated as an error.
			if (tresc != null) {
				// The wrapper is read on every call, so setContentWrapper affects all later
				// documents.
				String szablon = contentWrapper.wrapContent(new String(tresc, OpenDocumentIO.UTF_8));
				StringWriter wynik = new StringWriter();
				// The template is parsed again on each call. The entry name appears as the
				// template name in Freemarker errors.
				new Template(nazwa, new StringReader(szablon), freemarkerConfiguration).process(model, wynik);
				dokument.put(nazwa, wynik.toString().getBytes(OpenDocumentIO.UTF_8));
			}
		}
		// The output is left open; the caller closes it.
		OpenDocumentIO.writeZip(dokument, output);
	}
}
