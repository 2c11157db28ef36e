package net.sf.briletec.opendocument;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Odczyt i zapis archiwów dokumentów ODF.
 */
public class OpenDocumentIO {

	/** Kodowanie plików XML dokumentu. */
	public static final Charset UTF_8 = StandardCharsets.UTF_8;

	/** Plik z typem dokumentu, zapisywany jako pierwszy i bez kompresji. */
	private static final String MIMETYPE = "mimetype";

	/**
	 * Odczytuje spakowany dokument do końca i zamyka strumień.
	 *
	 * @param inputStream strumień spakowanego dokumentu
	 * @return archiwum z plikami dokumentu
	 * @throws IOException błąd odczytu
	 */
	public static OpenDocumentArchive readZip(final InputStream inputStream) throws IOException {
		return readZip(inputStream, new OpenDocumentArchive());
	}

	/**
	 * Odczytuje katalog rozpakowanego dokumentu razem z podkatalogami.
	 *
	 * @param directory katalog rozpakowanego dokumentu
	 * @return archiwum z plikami dokumentu
	 * @throws IOException błąd odczytu
	 */
	public static OpenDocumentArchive readDirectory(final File directory) throws IOException {
		return readDirectory(directory, "", new OpenDocumentArchive());
	}

	/**
	 * Odczytuje spakowany dokument do podanego archiwum.
	 *
	 * @param <T> typ archiwum
	 * @param inputStream strumień spakowanego dokumentu
	 * @param archive archiwum uzupełniane plikami dokumentu
	 * @return podane archiwum
	 * @throws IOException błąd odczytu
	 */
	protected static <T extends OpenDocumentArchive> T readZip(final InputStream inputStream, final T archive)
			throws IOException {
		// try-with-resources closes the ZipInputStream, which also closes the caller's stream.
		try (ZipInputStream zip = new ZipInputStream(inputStream)) {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				// Directory entries carry no content and are skipped. A repeated name keeps the
				// last content but its first position in the map.
				if (!entry.isDirectory()) {
					// readAllBytes stops at the end of the current entry, not the whole stream.
					archive.put(entry.getName(), zip.readAllBytes());
				}
			}
		}
		return archive;
	}

	/**
	 * Odczytuje pliki katalogu do podanego archiwum.
	 *
	 * @param <T> typ archiwum
	 * @param directory odczytywany katalog
	 * @param prefix ścieżka katalogu względem katalogu dokumentu
	 * @param archive archiwum uzupełniane plikami dokumentu
	 * @return podane archiwum
	 * @throws IOException błąd odczytu
	 */
	protected static <T extends OpenDocumentArchive> T readDirectory(final File directory, final String prefix,
			final T archive) throws IOException {
		// listFiles returns null for a non-directory or on an I/O error, which gives a
		// NullPointerException here. Its order is not fixed, so map order can vary; writeZip still
		// puts mimetype first.
		for (File plik : directory.listFiles()) {
			if (plik.isDirectory()) {
				// Names are joined with '/' whatever the platform separator, e.g.
				// "META-INF/manifest.xml".
				readDirectory(plik, prefix + plik.getName() + "/", archive);
			} else {
				archive.put(prefix + plik.getName(), Files.readAllBytes(plik.toPath()));
			}
		}
		return archive;
	}

	/**
	 * Zapisuje archiwum jako spakowany dokument, z plikiem mimetype na początku, bez kompresji.
	 * Strumień wyjściowy pozostaje otwarty.
	 *
	 * @param archive archiwum z plikami dokumentu
	 * @param outputStream wyjście dokumentu
	 * @throws IOException błąd zapisu
	 */
	public static void writeZip(final OpenDocumentArchive archive, final OutputStream outputStream) throws IOException {
		// Not closed, only finished below, so the caller's stream stays open.
		ZipOutputStream zip = new ZipOutputStream(outputStream);
		byte[] mimetype = archive.get(MIMETYPE);
		if (mimetype != null) {
			ZipEntry entry = new ZipEntry(MIMETYPE);
			CRC32 crc = new CRC32();
			crc.update(mimetype);
			// A STORED entry needs its size and CRC set before putNextEntry, otherwise
			// ZipOutputStream throws ZipException.
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(mimetype.length);
			entry.setCrc(crc.getValue());
			zip.putNextEntry(entry);
			zip.write(mimetype);
		}
		for (Map.Entry<String, byte[]> plik : archive.entrySet()) {
			// mimetype is already written; writing it again would throw ZipException for a
			// duplicate entry.
			if (!MIMETYPE.equals(plik.getKey())) {
				zip.putNextEntry(new ZipEntry(plik.getKey()));
				zip.write(plik.getValue());
			}
		}
		// finish writes the central directory without closing the output.
		zip.finish();
	}
}
