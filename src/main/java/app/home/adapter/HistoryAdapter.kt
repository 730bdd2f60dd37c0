/*
 * Binds each DownloadFile to a cell. onCreateViewHolder inflates item_history, and
 * onBindViewHolder decodes a thumbnail from the first path in downLoadList and sets a click that
 * starts the preview screen. The adapter keeps the list it was given and makes no copy, so
 * getItemCount follows the owner's changes to that list.
 */
package app.home.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.alldownloader.speed.app.R
import entity.DownloadFile
import java.io.File

/**
 * The downloads grid: one square cell per stored download, showing its first file (a video's
 * first frame). A cell opens the preview of that download's files.
 */
class HistoryAdapter(private val items: MutableList<DownloadFile>) :
    RecyclerView.Adapter<HistoryAdapter.Cell>() {
    /** Set by the fragment to refresh the list. */
    var listener: (() -> Unit)? = null

    class Cell(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Cell(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Cell, position: Int) {
        val item = items[position]
        // The cast expects item_history's root to be an ImageView; any other root throws
        // ClassCastException here.
        val cell = holder.itemView as android.widget.ImageView
        val first = item.downLoadList?.firstOrNull()?.let { File(it) }
        cell.setImageBitmap(
            when {
                // A record with no paths, an empty list or a missing file gets a null bitmap,
                // which clears whatever image a recycled cell showed before.
                first == null || !first.exists() -> null
                // The extension check is case-sensitive, so "a.mp4" is read as video, while
                // "a.MP4" goes to BitmapFactory. release is called after frameAtTime has been
                // read.
                first.extension == "mp4" -> MediaMetadataRetriever().run {
                    setDataSource(first.path)
                    frameAtTime.also { release() }
                }
                else -> BitmapFactory.decodeFile(first.path)
            }
        )
        cell.setOnClickListener {
            val context = it.context
            // The target activity is named by a string and resolved in this app's context; it
            // receives the download's full path list and its type.
            context.startActivity(
                Intent().setClassName(context, "com.system.all.alldownloader.ui.activity.PreviewActivity")
                    .putStringArrayListExtra("list", item.downLoadList)
                    .putExtra("downLoadType", item.downLoadType)
            )
        }
    }
}
