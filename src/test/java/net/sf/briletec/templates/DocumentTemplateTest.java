/*
 * Fills ODF and MS Office Open XML templates through the two factories, from zipped files, streams
 * and unpacked directories, and checks the unpacked result as text. Each test builds or loads a
 * template, calls createDocument through wypelnij and reads every output entry back through
 * rozpakuj. spakuj and model take alternating name and value arguments. The unpacked-directory
 * tests read src/test/resources relative to the working directory, so they must run from the
 * project root.
 */
package net.sf.briletec.templates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import net.sf.briletec.opendocument.BlokDanych;
import net.sf.briletec.opendocument.ODFContentWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Wypełnianie szablonów ODF i MS Office Open XML przez fabryki, tak jak robi to wywołujący.
 */
public class DocumentTemplateTest {

	/** Treść content.xml dokumentu ODF; %s to zawartość office:text. */
	private static final String ODT = "<office:document-content"
			+ " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
			+ " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\">"
			+ "<office:body><office:text>%s</office:text></office:body></office:document-content>";

	/** Treść word/document.xml dokumentu MS Office Open XML; %s to zawartość w:body. */
	private static final String DOCX = "<w:document"
			+ " xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>%s</w:body></w:document>";

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so files made with newFile
	 * do not carry over between tests.
	 */
	@Rule
	public TemporaryFolder katalog = new TemporaryFolder();

	@Test
	public void wypelniaSpakowanyDokumentOdt() throws Exception {
		File plik = katalog.newFile("szablon.odt");
		// Writes a real .odt file so that the factory's File overload is used on a packed document
		// rather than on a directory.
		Files.write(plik.toPath(), spakuj("content.xml", String.format(ODT,
				"<text:p>${imie}</text:p>[#list pozycje as p]<text:p>${p}</text:p>[/#list]"),
				"styles.xml", String.format(ODT, "<text:p>Dla ${imie}</text:p>")));
		DocumentTemplate szablon = new OpenOfficeDocumentTemplateFactory().getTemplate(plik);

		// The name holds &, <, > and a newline, to check that values are XML-escaped and that the
		// newline becomes a text:line-break element.
		Map<String, String> dokument = rozpakuj(wypelnij(szablon, model("imie", "Jan & <Syn>\nKowalski",
				"pozycje", Arrays.asList("a", "b"))));
		assertTrue(dokument.get("content.xml"), dokument.get("content.xml").contains(
				"<text:p>Jan &amp; &lt;Syn&gt;<text:line-break />Kowalski</text:p><text:p>a</text:p><text:p>b</text:p>"));
		// styles.xml is filled as well, because it is one of the default content entries next to
		// content.xml.
		assertTrue(dokument.get("styles.xml").contains("<text:p>Dla Jan &amp; &lt;Syn&gt;"));

		// Filling the same template again checks that the first fill did not alter it;
		// createDocument copies the template archive into a new map on each call.
		dokument = rozpakuj(wypelnij(szablon, model("imie", "Anna", "pozycje", Collections.emptyList())));
		assertTrue(dokument.get("content.xml").contains("<office:text><text:p>Anna</text:p></office:text>"));
	}

	@Test
	public void wypelniaRozpakowanyDokumentOdt() throws Exception {
		byte[] bajty = wypelnij(new OpenOfficeDocumentTemplateFactory().getTemplate(new File("src/test/resources/odt")),
				model("imie", "Jan"));
		// Only the first entry is read, because writeZip puts mimetype first and stores it without
		// compression.
		ZipEntry pierwszy = new ZipInputStream(new ByteArrayInputStream(bajty)).getNextEntry();
		assertEquals("mimetype", pierwszy.getName());
		assertEquals(ZipEntry.STORED, pierwszy.getMethod());

		Map<String, String> dokument = rozpakuj(bajty);
		assertEquals("application/vnd.oasis.opendocument.text", dokument.get("mimetype"));
		// manifest.xml is not a content entry, so it must come through byte for byte equal to the
		// resource file.
		assertEquals(czytaj("odt/META-INF/manifest.xml"), dokument.get("META-INF/manifest.xml"));
		assertTrue(dokument.get("content.xml").contains("<text:p>Dzień dobry, Jan!</text:p>"));
		assertTrue(dokument.get("styles.xml").contains("<text:p>Dla: Jan</text:p>"));
	}

	@Test
	public void wypelniaSpakowanyDokumentDocx() throws Exception {
		DocumentTemplate szablon = new MsOOXMLDocumentTemplateFactory().getTemplate(new ByteArrayInputStream(spakuj(
				"[Content_Types].xml", "<Types/>",
				"word/document.xml", String.format(DOCX, "<w:p><w:r><w:t>${imie}</w:t></w:r></w:p>"))));

		Map<String, String> dokument = rozpakuj(wypelnij(szablon, model("imie", "Jan & Syn")));
		// [Content_Types].xml is not a content entry either, so it passes through unchanged.
		assertEquals("<Types/>", dokument.get("[Content_Types].xml"));
		assertTrue(dokument.get("word/document.xml"),
				dokument.get("word/document.xml").contains("<w:t xml:space=\"preserve\">Jan &amp; Syn</w:t>"));
	}

	@Test
	public void wypelniaRozpakowanyDokumentDocx() throws Exception {
		Map<String, String> dokument = rozpakuj(wypelnij(new MsOOXMLDocumentTemplateFactory()
				.getTemplate(new File("src/test/resources/docx")), model("imie", "Jan", "miasto", "Kraków")));
		assertEquals(czytaj("docx/_rels/.rels"), dokument.get("_rels/.rels"));
		assertTrue(dokument.containsKey("[Content_Types].xml"));
		assertTrue(dokument.get("word/document.xml").contains("Miasto: Kraków"));
	}

	@Test
	public void laczyZmiennaRozdzielonaNaFragmentyTekstu() throws Exception {
		// ${imie!„brak”} is split across two runs, the second one bold, and its default uses
		// typographic quotes; the expected output shows the pieces joined back into one expression
		// that yields "A Jan".
		DocumentTemplate docx = new MsOOXMLDocumentTemplateFactory().getTemplate(new ByteArrayInputStream(spakuj(
				"word/document.xml", String.format(DOCX, "<w:p><w:r><w:t>A ${im</w:t></w:r>"
						+ "<w:r><w:rPr><w:b/></w:rPr><w:t>ie!„brak”}</w:t></w:r></w:p>"))));
		assertTrue(rozpakuj(wypelnij(docx, model("imie", "Jan"))).get("word/document.xml").contains("A Jan</w:t>"));

		// ODF variant of the split: the model is empty, so the default text is used and the second
		// span is expected to vanish.
		DocumentTemplate odt = new OpenOfficeDocumentTemplateFactory().getTemplate(new ByteArrayInputStream(spakuj(
				"content.xml", String.format(ODT, "<text:p><text:span>A ${imie!“br</text:span>"
						+ "<text:span>ak”}</text:span></text:p>"))));
		assertTrue(rozpakuj(wypelnij(odt, model())).get("content.xml").contains("<text:p><text:span>A brak</text:span></text:p>"));
	}

	@Test
	public void wstawiaBlokiDanych() throws Exception {
		DocumentTemplate szablon = new OpenOfficeDocumentTemplateFactory().getTemplate(new ByteArrayInputStream(
				spakuj("content.xml", String.format(ODT, "#blok1#<text:p>#blok2#</text:p>"))));
		// Replaces the default wrapper; the blocks replace the #blok1# and #blok2# markers. Block
		// 1 holds an expression that is still evaluated, and block 2 holds one backslash that must
		// appear literally.
		szablon.setContentWrapper(new ODFContentWrapper(Arrays.asList(blok(1, "<text:p>${miasto}</text:p>"), blok(2, "\\"))));

		assertTrue(rozpakuj(wypelnij(szablon, model("miasto", "Kraków"))).get("content.xml")
				.contains("<text:p>Kraków</text:p><text:p>\\</text:p>"));
	}

	@Test
	public void stosujeUstawieniaFabryki() throws Exception {
		DocumentTemplate szablon = new OpenOfficeDocumentTemplateFactory().getTemplate(new ByteArrayInputStream(spakuj(
				"content.xml", String.format(ODT, "<text:p>${brak}</text:p><text:p>${kwota} ${data}</text:p>"))));

		// 1234.5 is expected as "1234,50", with a comma and two decimals. GregorianCalendar months
		// count from zero, so month 11 shows as 12.
		String tresc = rozpakuj(wypelnij(szablon, model("kwota", 1234.5,
				"data", new GregorianCalendar(2026, 11, 11).getTime()))).get("content.xml");
		// The missing variable brak must not fail the fill; the expected text keeps it unexpanded
		// inside a red span.
		assertTrue(tresc, tresc.contains("<span style='color: red'>${brak}</span>"));
		assertTrue(tresc, tresc.contains("<text:p>1234,50 2026-12-11</text:p>"));
	}

	@Test
	public void zleUformowanaTrescPozostajeNiefiltrowana() {
		// Expects a square-bracket FTL header, an escape that applies ?xml and turns newlines into
		// line breaks, and typographic quotes turned into plain ones, even though text:p is never
		// closed.
		assertEquals("[#ftl]\n[#escape any as any?xml?replace(\"\\n\",\"<text:line-break />\")]\n<text:p>\"${a}\"[/#escape]",
				new ODFContentWrapper().wrapContent("<text:p>„${a}”"));
	}

	@Test
	public void odrzucaNiedostepnyKatalog() throws Exception {
		File plik = katalog.newFile("szablon.odt");
		try {
			// A regular file fails the directory check before anything is read, so a null
			// configuration is enough. If no exception is thrown, the AssertionError escapes,
			// because the catch takes only IllegalArgumentException.
			new UnzippedDocumentTemplate(plik, null);
			throw new AssertionError(plik.getPath());
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains(plik.getPath()));
		}
		try {
			new UnzippedMsOOXMLDocumentTemplate(plik, null);
			throw new AssertionError(plik.getPath());
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains(plik.getPath()));
		}
	}

	/**
	 * An odd number of arguments throws ArrayIndexOutOfBoundsException, and a repeated name keeps
	 * its last value.
	 */
	private static Map<String, Object> model(final Object... pary) {
		Map<String, Object> model = new HashMap<String, Object>();
		for (int i = 0; i < pary.length; i += 2) {
			model.put((String) pary[i], pary[i + 1]);
		}
		return model;
	}

	private static BlokDanych blok(final int numer, final String tresc) {
		return new BlokDanych() {
			public Integer getNumerPorzadkowy() {
				return numer;
			}

			public String getBlok() {
				return tresc;
			}
		};
	}

	private static byte[] spakuj(final String... pliki) throws IOException {
		ByteArrayOutputStream bajty = new ByteArrayOutputStream();
		// Closing the zip writes its central directory, which must happen before toByteArray.
		try (ZipOutputStream zip = new ZipOutputStream(bajty)) {
			for (int i = 0; i < pliki.length; i += 2) {
				zip.putNextEntry(new ZipEntry(pliki[i]));
				zip.write(pliki[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return bajty.toByteArray();
	}

	private static byte[] wypelnij(final DocumentTemplate szablon, final Object model) throws Exception {
		ByteArrayOutputStream bajty = new ByteArrayOutputStream();
		// writeZip finishes the zip but leaves the stream open, which a ByteArrayOutputStream does
		// not need.
		szablon.createDocument(model, bajty);
		return bajty.toByteArray();
	}

	private static Map<String, String> rozpakuj(final byte[] bajty) throws IOException {
		// LinkedHashMap keeps the entry order of the archive; a repeated entry name keeps the last
		// content.
		Map<String, String> pliki = new LinkedHashMap<String, String>();
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bajty))) {
			for (ZipEntry plik = zip.getNextEntry(); plik != null; plik = zip.getNextEntry()) {
				pliki.put(plik.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
		return pliki;
	}

	private static String czytaj(final String zasob) throws IOException {
		// Read as UTF-8 so that it compares equal to the strings built by rozpakuj.
		return new String(Files.readAllBytes(new File("src/test/resources", zasob).toPath()), StandardCharsets.UTF_8);
	}
}
