package downloader

import androidx.fragment.app.FragmentActivity
import app.dialog.DownloadType
import com.system.all.alldownloader.core.Downloader
import kotlinx.coroutines.CoroutineScope

/**
 * A download of one link as a coroutine block: Downloader.send (parse, ad, download, save,
 * record) run in the scope it is launched in.
 */
class DownloadTask(
    private val activity: FragmentActivity,
    private val path: String,
    private val type: DownloadType
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each invocation makes a new Downloader, so invoking the task twice sends the link twice.
     */
    override suspend fun invoke(scope: CoroutineScope) = Downloader(activity, path, type).send(scope)
}
