package net.sf.briletec.templates;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Przykład: FillTemplate SZABLON WYNIK [nazwa=wartość ...]. Szablon to plik albo katalog
 * rozpakowanego dokumentu; rozszerzenie .docx wyniku wybiera szablony MS Office Open XML,
 * każde inne szablony ODF.
 */
public final class FillTemplate {

	/**
	 * Wypełnia szablon danymi z argumentów.
	 *
	 * @param args szablon, wynik i pary nazwa=wartość
	 * @throws Exception błąd odczytu, zapisu albo przetwarzania szablonu
	 */
	public static void main(final String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("FillTemplate TEMPLATE OUTPUT [name=value ...]");
			// Exit code 2 marks a usage error.
			System.exit(2);
		}
		// The factory is chosen by the output name, not the template's.
		DocumentTemplateFactory factory = args[1].endsWith(".docx")
				? new MsOOXMLDocumentTemplateFactory() : new OpenOfficeDocumentTemplateFactory();
		Map<String, String> model = new HashMap<String, String>();
		for (int i = 2; i < args.length; i++) {
			// The limit 2 keeps later '=' in the value, e.g. "a=b=c" gives a → "b=c". An argument
			// without '=' throws ArrayIndexOutOfBoundsException.
			String[] para = args[i].split("=", 2);
			model.put(para[0], para[1]);
		}
		// The output file is truncated before the template is read, so a failed read leaves it
		// empty.
		try (OutputStream output = new FileOutputStream(args[1])) {
			factory.getTemplate(new File(args[0])).createDocument(model, output);
		}
	}
}
