/*
 * Shows one downloaded file, either as a video with play and seek controls or as a zoomable image,
 * with a blurred copy of the content as the background. initData reads the path and download type
 * from the arguments and sets up one of the two modes. onResume starts playback 200 ms later.
 * startCalculateTime then polls the player every 30 ms and moves the seek bar. onPause stops
 * playback and rewinds it, so each return starts the video from the beginning.
 */
package app.home.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import coil.Coil
import app.base.BaseFragment
import coil.request.ImageRequest
import coil.target.Target
import com.alldownloader.speed.app.R
import com.davemorrissey.labs.subscaleview.ImageSource
import com.system.all.alldownloader.app.MyApplication
import app.databinding.PreviewFragmentBinding
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dialog.DownloadType
import java.io.File

class PreviewFragment : BaseFragment<PreviewFragmentBinding>() {
    /**
     * Taken from the "path" argument; when it is null, initData returns before any view is set up.
     */
    var path: String? = null
    var type = INITIAL_TYPE

    // The video's length in ms, the progress bar's maximum (set once the player is prepared).
    @JvmField
    var duration = 0

    companion object {
        const val INITIAL_TYPE = 0
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): PreviewFragmentBinding {
        return PreviewFragmentBinding.inflate(inflater, parent, false)
    }

    fun initData(bundle: Bundle?) {
        path = bundle?.getString("path")
        // A missing or non-DownloadType value counts as DownloadType.ins, so seek-bar dragging is
        // enabled only for other download types.
        val downloadType = (bundle?.getSerializable("downLoadType") as? DownloadType) ?: DownloadType.ins
        (binding as PreviewFragmentBinding).seekBar.setCanDrag(downloadType != DownloadType.ins)
        val filePath = path ?: return
        // Case-insensitive suffix check: "clip.MP4" and "clip.mp4" both take the video branch, and
        // every other path is treated as an image.
        if (filePath.endsWith("mp4", true)) {
            // Coil loads the file itself as a drawable, and the target below receives it.
            val imageRequest = ImageRequest.Builder(requireContext())
                .data(File(filePath))
                .target(object : Target {
                    // Renders the loaded video frame into a bitmap and blurs it into the background
                    override fun onSuccess(result: Drawable) {
                        // The bitmap takes the drawable's intrinsic size. For example, a 1080x1920
                        // opaque frame uses RGB_565 at 2 bytes per pixel (4,147,200 bytes) instead
                        // of ARGB_8888 at 4 (8,294,400 bytes).
                        val width = result.intrinsicWidth
                        val height = result.intrinsicHeight
                        // draw() paints into the drawable's bounds, so without setBounds nothing
                        // would land on the bitmap.
                        result.setBounds(0, 0, width, height)
                        val bitmap = Bitmap.createBitmap(
                            width,
                            height,
                            if (result.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
                        )
                        val canvas = Canvas(bitmap)
                        result.draw(canvas)
                        Blurry.with(context).radius(25).from(bitmap).into((binding as PreviewFragmentBinding).bg)
                    }

                    // Placeholder and error drawables are ignored, so on failure the background
                    // stays unblurred.
                    override fun onStart(placeholder: Drawable?) {}
                    override fun onError(error: Drawable?) {}
                })
                .build()
            // The request runs asynchronously; the video view is configured right away without
            // waiting for the blur.
            Coil.imageLoader(requireContext()).enqueue(imageRequest)
            (binding as PreviewFragmentBinding).videoView.setVideoPath(filePath)
            (binding as PreviewFragmentBinding).videoView.setVisibility(View.VISIBLE)
            (binding as PreviewFragmentBinding).videoPlayContainer.setVisibility(View.VISIBLE)
            (binding as PreviewFragmentBinding).photoView.setVisibility(View.GONE)
            (binding as PreviewFragmentBinding).videoView.setOnPreparedListener(PlaybackPreparedListener(this))
        } else {
            (binding as PreviewFragmentBinding).videoView.setVisibility(View.GONE)
            (binding as PreviewFragmentBinding).videoPlayContainer.setVisibility(View.GONE)
            (binding as PreviewFragmentBinding).photoView.setVisibility(View.VISIBLE)
            // Returns when the photo view already holds an image, which also skips re-decoding and
            // re-blurring the background.
            if ((binding as PreviewFragmentBinding).photoView.isImageLoaded) return
            (binding as PreviewFragmentBinding).photoView.setImage(ImageSource.uri(filePath))
            val bitmap = BitmapFactory.decodeFile(filePath)
            Blurry.with(context).radius(25).from(bitmap).into((binding as PreviewFragmentBinding).bg)
        }
    }

    /**
     * Pauses, shows the play icon and rewinds to 0, so the next onResume restarts from the
     * beginning.
     */
    override fun onPause() {
        super.onPause()
        (binding as PreviewFragmentBinding).videoView.pause()
        (binding as PreviewFragmentBinding).videoStatusButton.setImageResource(R.mipmap.icon_video_play)
        (binding as PreviewFragmentBinding).videoView.seekTo(0)
    }

    /**
     * initData runs first so that the views are configured before their listeners are attached.
     */
    override fun initViews() {
        initData(arguments)
        (binding as PreviewFragmentBinding).seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            // Pausing makes isPlaying false, which ends the polling loop so it stops overwriting
            // the thumb while it is dragged.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                (binding as PreviewFragmentBinding).videoView.pause()
            }

            // Progress is in the same milliseconds as the player position, so it is passed
            // straight to seekTo. The loop is relaunched because the drag ended the previous one.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                (binding as PreviewFragmentBinding).videoView.seekTo(seekBar.progress)
                (binding as PreviewFragmentBinding).videoView.start()
                startCalculateTime()
            }
        })
        (binding as PreviewFragmentBinding).videoView.setOnCompletionListener(PlaybackCompletionListener(this))
        (binding as PreviewFragmentBinding).videoView.setOnClickListener(PlaybackControlClickListener(this, 0))
        (binding as PreviewFragmentBinding).playIcon.setOnClickListener(PlaybackControlClickListener(this, 1))
        (binding as PreviewFragmentBinding).videoStatusButton.setOnClickListener(PlaybackControlClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, image mode included. The play icon set here is swapped for the
        // pause icon by the first loop pass if playback has begun.
        lifecycleScope.launch {
            delay(200)
            (binding as PreviewFragmentBinding).videoView.start()
            (binding as PreviewFragmentBinding).playIcon.setVisibility(View.GONE)
            (binding as PreviewFragmentBinding).videoStatusButton.setImageResource(R.mipmap.icon_video_play)
            startCalculateTime()
        }
    }

    /**
     * Each call launches its own loop, so two calls while playing run two loops. The loop exits on
     * the first check that finds the player stopped and is cancelled with the lifecycle scope.
     */
    fun startCalculateTime() {
        lifecycleScope.launch {
            while ((binding as PreviewFragmentBinding).videoView.isPlaying()) {
                (binding as PreviewFragmentBinding).videoStatusButton.setImageResource(R.mipmap.icon_video_pause)
                (binding as PreviewFragmentBinding).playIcon.setVisibility(View.GONE)
                (binding as PreviewFragmentBinding).seekBar.setProgress((binding as PreviewFragmentBinding).videoView.getCurrentPosition())
                delay(30)
            }
        }
    }
}
