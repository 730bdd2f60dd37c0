package converter;

/**
 * Room type converter of the history record: its file list (ArrayList of String) to and from Gson
 * JSON, and DownloadType to and from its code. The conversions are inlined in DownloadFileDaoImpl,
 * which only holds an instance.
 */
public final class ListConverter {
}
