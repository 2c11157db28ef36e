package net.sf.briletec.opendocument;

import java.util.LinkedHashMap;

/**
 * Archiwum dokumentu ODF: zawartość plików pakietu pod ich względnymi nazwami
 * (z separatorem '/'), w kolejności odczytu.
 */
public class OpenDocumentArchive extends LinkedHashMap<String, byte[]> {

	/** serialVersionUID. */
	private static final long serialVersionUID = -4519218836920745377L;

}
