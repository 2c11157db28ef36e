package net.sf.briletec.opendocument;

/**
 * Archiwum dokumentu MS Office Open XML.
 */
public class MsOOXMLDocumentArchive extends OpenDocumentArchive {

	/** serialVersionUID. */
	private static final long serialVersionUID = 6185513990240476552L;

}
