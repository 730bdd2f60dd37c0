/*
 * Drives the preview screen end to end under Robolectric. The first test caches a switchI ad,
 * writes an image and a video, and opens the pager over their paths. It then moves from the
 * zoomable image page to the video page and goes through play, pause and completion. Finally it
 * presses back and checks the ad show count and the tik_dl_click_back event. The second test opens
 * the screen with no extras and no cached ad, and checks that back finishes at once. Both use the
 * until helper from ScreensTest.kt to pump the main looper while ad loading and image decoding
 * finish on other threads.
 */
package com.system.all.alldownloader.ui.activity

import adrequest.AdAction
import adrequest.AdManager
import adrequest.AdPlacement
import adrequest.AdPlacement2
import adrequest.AdRequestManager
import adrequest.AdStatsStore
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.view.View
import app.databinding.PreviewFragmentBinding
import app.dialog.DownloadType
import com.alldownloader.speed.app.R
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV
import databinding.PreviewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads which drawable resource the play/pause button was last given, so the play icon can be
     * told from the pause icon.
     */
    private fun icon(binding: PreviewFragmentBinding) = shadowOf(binding.videoStatusButton.drawable).createdFromResId

    @Test
    fun swipesFromTheZoomableImageToTheVideoThatPlaysAndPausesThenBackShowsTheSwitchAdAndCloses() {
        // MMKV and Firebase must be initialised before the activity or the ad classes touch them.
        // The stats, the cached results and the loaded flag are static, so they are cleared to
        // make this run's show the only one counted.
        MMKV.initialize(app)
        FirebaseApp.initializeApp(app)
        AdStatsStore.store.clearAll()
        AdManager.resultList.clear()
        AdPlacement2.switchIPosition.loaded.set(false)
        // Starts a real request for the switch placement and waits until the cache holds a usable
        // ad, so the later back press has one to show.
        AdRequestManager.request(AdPlacement2.switchIPosition, null, null)
        until { !AdManager.instance.hasNoValidAd(AdPlacement.switchI) }
        val image = File(app.filesDir, "photo.jpg")
        // A real 40x30 JPEG gives the image view a source size that the test can check once
        // decoding is done.
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Sixteen zero bytes are enough here: playback goes through the MediaPlayer shadow, and
        // its duration comes from the media info registered below.
        val video = File(app.filesDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        // The extras carry the download type and the paths in page order; with this type the back
        // event checked at the end is tik_dl_click_back.
        val intent = Intent(app, PreviewActivity::class.java).putExtra("downLoadType", DownloadType.tiktok)
            .putStringArrayListExtra("list", arrayListOf(image.path, video.path))
        // setup runs create, start and resume, so the pager, its adapter and its fragments exist
        // when it returns.
        val activity = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        val pager = (activity.binding as PreviewBinding).viewPager
        val pages = (pager.adapter as PreviewActivity.PreviewPagerAdapter).fragments

        // the image: zoomable, over its blurred copy
        val photo = pages[0].binding
        assertEquals(View.VISIBLE, photo.photoView.visibility)
        assertEquals(View.GONE, photo.videoPlayContainer.visibility)
        // The image is decoded off the main thread, so its source size is polled for rather than
        // read once.
        until { photo.photoView.sWidth == 40 && photo.photoView.sHeight == 30 }
        assertTrue(photo.photoView.isZoomEnabled)
        assertNotNull(photo.bg.drawable)

        // swiped to the video: it starts by itself and its bar follows the position
        pager.setCurrentItem(1, false)
        val clip = pages[1].binding
        val player = shadowOf(clip.videoView)
        assertEquals(video.path, player.videoPath)
        assertEquals(View.GONE, clip.photoView.visibility)
        // The MediaPlayer shadow only prepares a data source that it has media info for. 5000 is
        // the duration in milliseconds and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(5000, 0))
        val media = MediaPlayer().apply { setDataSource(video.path); prepare() }
        // The prepared callback is fired by hand. After it, the bar's maximum equals the 5000 ms
        // duration, dragging is allowed, and the video starts by itself.
        player.onPreparedListener.onPrepared(media)
        assertEquals(5000, clip.seekBar.max)
        assertTrue(clip.seekBar.canDrag)
        until { clip.videoView.isPlaying }
        // The bar's progress follows the position on a later looper pass, so after seeking to 1500
        // ms the test polls until it matches.
        clip.videoView.seekTo(1500)
        until { clip.seekBar.progress == 1500 }
        assertEquals(R.mipmap.icon_video_pause, icon(clip))

        // a tap on the video pauses it; the play/pause button plays it again
        clip.videoView.performClick()
        assertFalse(clip.videoView.isPlaying)
        assertEquals(View.VISIBLE, clip.playIcon.visibility)
        assertEquals(R.mipmap.icon_video_play, icon(clip))
        clip.videoStatusButton.performClick()
        assertTrue(clip.videoView.isPlaying)
        until { clip.playIcon.visibility == View.GONE }
        // Completion resets the bar to 0 and shows the large play icon again.
        player.onCompletionListener.onCompletion(media)
        assertEquals(0, clip.seekBar.progress)
        assertEquals(View.VISIBLE, clip.playIcon.visibility)

        // back: the switch interstitial, then the screen closes
        (activity.binding as PreviewBinding).back.performClick()
        until { activity.isFinishing }
        assertEquals(1, AdStatsStore.instance.getPositionActionCount(AdPlacement.switchI, AdAction.show))
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.any { it.first == "tik_dl_click_back" })
    }

    @Test
    fun withoutAListOrACachedAdBackLogsAnInstagramBackAndClosesAtOnce() {
        MMKV.initialize(app)
        FirebaseApp.initializeApp(app)
        // Only the cached results are cleared, so back has no ad to show and the screen finishes
        // inside the click.
        AdManager.resultList.clear()
        // Built without an intent, so there is no path list and the pager is left with no adapter.
        val activity = Robolectric.buildActivity(PreviewActivity::class.java).setup().get()
        assertEquals(null, (activity.binding as PreviewBinding).viewPager.adapter)
        (activity.binding as PreviewBinding).back.performClick()
        assertTrue(activity.isFinishing)
        // Without a download type, the back event logged is ins_dl_click_back.
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.any { it.first == "ins_dl_click_back" })
    }
}
