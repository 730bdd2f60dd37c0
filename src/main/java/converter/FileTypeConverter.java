package converter;

/**
 * Room type converter of the history record's content kind: ContentType to and from its code. The
 * conversion is inlined in DownloadFileDaoImpl, which only holds an instance.
 */
public final class FileTypeConverter {
}
