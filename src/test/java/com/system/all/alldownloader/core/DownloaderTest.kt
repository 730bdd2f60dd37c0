package com.system.all.alldownloader.core

import adrequest.AdAction
import adrequest.AdManager
import adrequest.AdPlacement
import adrequest.AdPlacement2
import adrequest.AdStatsStore
import android.content.Context
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.ContentType
import app.dialog.DownloadDialog
import app.dialog.DownloadType
import com.alldownloader.speed.app.R
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.system.all.alldownloader.db.AppDatabase
import com.system.all.alldownloader.ui.activity.LoginActivity
import com.tencent.mmkv.MMKV
import downloader.AdState
import downloader.SaveToGalleryTaskTest
import kotlinx.coroutines.launch
import navigation.ActivityNavigator
import navigation.ActivityState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import prefs.AppPrefs
import web.WebStandIn
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import kotlin.concurrent.thread
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloaderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Folder the downloaded files land in; tests list it after a send.
     */
    private val downloads = File(app.filesDir, "download")
    private val data = File("stubs/web/data")
    private lateinit var gallery: SaveToGalleryTaskTest.MediaStoreProvider
    private lateinit var activity: FragmentActivity
    /**
     * Status texts seen by the watcher send adds, in order; not cleared between several sends in
     * one test.
     */
    private val texts = mutableListOf<String>()

    @Before
    fun setUp() {
        // Started first so it can answer the requests send makes.
        WebStandIn.start()
        FirebaseApp.initializeApp(app)
        MMKV.initialize(app)
        // These stores and singletons outlive a test; clearing them keeps counts such as the
        // single ad show from adding up across tests and keeps send's wait from finding an earlier
        // test's dialog.
        AdStatsStore.store.clearAll()
        AppPrefs.storage.clearAll()
        AdManager.resultList.clear()
        AdPlacement2.downloadIPosition.loaded.set(false)
        AdState.isAdShowing = false
        DownloadDialog.current = null
        // Registers the test provider under the "media" authority; gallery saves become its rows,
        // which the tests count.
        gallery = Robolectric.setupContentProvider(SaveToGalleryTaskTest.MediaStoreProvider::class.java, "media")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // setup() takes the activity through create, start and resume, so its lifecycleScope is
        // running when a download is launched.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // as the application's activity callbacks mark the activity in front
        ActivityNavigator.activities[FragmentActivity::class.java] = ActivityState.active
    }

    /** Runs send as the app does, from the activity's scope, until the dialog it shows is closed. */
    private fun send(link: String, type: DownloadType): DownloadDialog {
        activity.lifecycleScope.launch { Downloader(activity, link, type).send(this) }
        // The dialog's views exist only once statusText is non-null.
        val dialog = until { DownloadDialog.current?.takeIf { it.statusText != null } }
        // Added only once the dialog is found, so texts shown before that are not in texts.
        dialog.statusText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                texts += s.toString()
            }
        })
        // dialog.dialog turning null marks the dialog as closed.
        until { if (dialog.dialog == null) true else null }
        idle(3000)
        return dialog
    }

    private fun <T> until(value: () -> T?): T {
        // Each round moves the main looper's clock 100 ms, then sleeps 10 ms of real time so
        // network threads can progress; 1500 rounds allow 150 s of looper time and at least 15 s
        // of real time before the AssertionError.
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The first non-null value ends the wait and is returned, which is why conditions are
            // written as "if (x) true else null".
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun idle(millis: Long) {
        // Whole 100 ms steps only: 3000 gives 30 rounds, and the 50 in 250 is dropped.
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    // The events of one name (the analytics instance outlives a test), those naming a file of post if given.
    private fun events(name: String, post: String = "") = FirebaseAnalytics.getInstance(app).loggedEvents
        .filter { it.first == name && it.second?.getString("content2").orEmpty().contains(post) }.map { it.second }

    // The records of one link (the database outlives a test).
    private fun records(type: DownloadType, link: String) =
        AppDatabase.holder.instance.fileDao.queryByDownloadType(type).filter { it.parsePath.startsWith(link + "_") }

    @Test
    fun sharedInstagramPostIsDownloadedWithProgressThenTheAdSavedAndRecorded() {
        val link = "https://www.instagram.com/p/CmUlt1x0003/?utm_medium=copy_link"
        val dialog = send(link, DownloadType.ins)

        // Sorts by the number after the last '_' before the first '.', so a name ending "_2.mp4"
        // comes second and the files line up with the post's items 1 to 3.
        val files = downloads.listFiles()!!.sortedBy { it.name.substringBefore('.').substringAfterLast('_').toInt() }
        assertEquals(listOf("jpg", "mp4", "jpg"), files.map { it.extension })
        files.forEachIndexed { i, file ->
            assertArrayEquals(File(data, "p/CmUlt1x0003/${i + 1}.${file.extension}").readBytes(), file.readBytes())
        }
        // The message prints every text seen, so a run that never reached 100% shows what it
        // showed instead.
        assertTrue(texts.toString(), texts.contains("Downloading...100%"))
        assertEquals("Download completed", dialog.statusText!!.text.toString())
        assertEquals(R.mipmap.dialog_download_complete, shadowOf(dialog.imageView!!.drawable).createdFromResId)
        // Exactly one show for this placement, which relies on setUp having cleared the stats.
        assertEquals(1, AdStatsStore.instance.getPositionActionCount(AdPlacement.downloadI, AdAction.show))
        // Gallery saves can finish after the dialog closes, so the test waits for all three rows.
        until { if (gallery.rows.size == 3) true else null }
        val record = records(DownloadType.ins, link).single()
        // Compared as sets, leaving the record's order unchecked.
        assertEquals(files.map { it.path }.toSet(), record.downLoadList.toSet())
        assertEquals(ContentType.post, record.fileType)
    }

    @Test
    fun tiktokLinkIsDownloadedSavedAndRecorded() {
        val link = "https://vm.tiktok.com/ZMabc1234/"
        send(link, DownloadType.tiktok)

        val file = downloads.listFiles()!!.single()
        assertArrayEquals(File(data, "tiktok/ZMabc1234/video.mp4").readBytes(), file.readBytes())
        until { if (gallery.rows.size == 1) true else null }
        assertEquals(listOf(file.path), records(DownloadType.tiktok, link).single().downLoadList)
    }

    @Test
    fun aFileThatFailsIsReportedAndTheRestKept() {
        val link = "https://www.instagram.com/p/CfAiled0006/"
        val post = File(data, "p/CfAiled0006")
        // The post exists only for this test; finally removes it so the shared data folder is left
        // as it was even when send throws.
        try {
            // Item 1 is a copy of another post's photo, so one item of this post can arrive.
            File(data, "p/CsN1gLe0001/1.jpg").copyTo(File(post, "1.jpg"))
            File(post, "2.mp4").mkdirs() // listed by the post but not a file the host can send
            send(link, DownloadType.ins)
        } finally {
            post.deleteRecursively()
        }

        assertEquals(listOf("jpg"), downloads.listFiles()!!.map { it.extension })
        // One failure event names this post, with "post" in content and the failing item's path in
        // content2.
        val failed = events("ins_download_false", "CfAiled0006").single()
        assertEquals("post", failed.getString("content"))
        assertTrue(failed.getString("content2")!!.contains("/p/CfAiled0006/2.mp4"))
        // The record lists only the file that arrived.
        assertEquals(1, records(DownloadType.ins, link).single().downLoadList.size)
    }

    @Test
    fun aDownloadStillRunningAfter70SecondsIsGivenUpAndReported() {
        val link = "https://www.instagram.com/p/CsN1gLe0001/"
        // a media host that takes the connection and never answers
        val host = ServerSocket(0)
        val held = java.util.Collections.synchronizedList(mutableListOf<Socket>())
        // Accepts each connection and keeps the socket open without answering; once host.close()
        // makes accept throw, runCatching gives null and the loop ends.
        thread(isDaemon = true) { while (true) held += runCatching { host.accept() }.getOrNull() ?: break }
        val web = ProxySelector.getDefault()
        // Only requests to the media host go to the silent socket, as an HTTP proxy; every other
        // URI goes to the previous default selector, so the post itself is still answered.
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = if (uri.host != "scontent.cdninstagram.com") web.select(uri)
                else listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", host.localPort)))
            override fun connectFailed(uri: URI, sa: SocketAddress, e: IOException) {}
        })
        try {
            activity.lifecycleScope.launch { Downloader(activity, link, DownloadType.ins).send(this) }
            // The first held connection shows the download has reached the media host.
            until { if (held.isNotEmpty()) true else null }
            // 65 s of looper time in 1 s steps, and no failure is reported yet.
            repeat(65) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
            assertTrue(events("ins_download_false", "CsN1gLe0001").isEmpty())
            // Six more seconds bring the looper to 71 s since the connection was held.
            repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
            // well before OkHttp's own 10-second read timeout
            val start = System.nanoTime()
            // The report must follow within 3 s of real time from here.
            until { events("ins_download_false", "CsN1gLe0001").singleOrNull() }
            assertTrue(System.nanoTime() - start < 3_000_000_000)
        } finally {
            // Restores the selector and closes the sockets even when an assertion fails, so later
            // tests reach the network as before.
            ProxySelector.setDefault(web)
            host.close()
            held.forEach { it.close() }
        }

        // Nothing partial is kept: no file and no record for the link.
        assertTrue(downloads.listFiles().orEmpty().isEmpty())
        assertTrue(records(DownloadType.ins, link).isEmpty())
    }

    @Test
    fun wrongLinksMissingVideosAndNoNetworkEachEndAsSendSays() {
        val format = send("https://www.instagram.com/explore/", DownloadType.ins)
        // An explore link is not accepted for Instagram, so send ends on the wrong-link message
        // and the error icon.
        assertEquals("Please input the right link of Instagram", format.statusText!!.text.toString())
        assertEquals(R.mipmap.dialog_download_error, shadowOf(format.imageView!!.drawable).createdFromResId)

        val error = send("https://vm.tiktok.com/ZMmissing9/", DownloadType.tiktok)
        assertEquals("please try to download it again.", error.statusText!!.text.toString())
        // A link with no video behind it ends on the retry message, and the parse failure is
        // logged with the link in all_1.
        assertEquals("https://vm.tiktok.com/ZMmissing9/", events("tik_parse_false").last().getString("all_1"))

        // With no active network the same retry message shows and the parse failure carries "net"
        // in all_3.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val offline = send("https://www.instagram.com/reel/CrEe1000006/", DownloadType.ins)
        assertEquals("please try to download it again.", offline.statusText!!.text.toString())
        assertEquals("net", events("ins_parse_false").last().getString("all_3"))
    }

    @Test
    fun anErrorShownAsItsScreenClosesIsNotClosedLaterAndTheDialogIsLetGo() {
        // A second activity the test can destroy, apart from the one setUp made.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val dialog = DownloadDialog(screen.get())
        DownloadDialog.current = dialog
        dialog.showDownloading()
        dialog.showDownloadError()
        // Destroying the screen while its error shows has to clear DownloadDialog.current, so the
        // dialog and its activity are not kept.
        screen.pause().stop().destroy()
        assertNull(DownloadDialog.current)
    }

    @Test
    fun aPrivatePostAsksForLoginWhichOpensLoginActivityThenDownloadsWithTheKeptCookie() {
        // Launched directly rather than through send: what is awaited is the login prompt, not a
        // closed dialog.
        activity.lifecycleScope.launch {
            Downloader(activity, "https://www.instagram.com/p/CpRivat0005/", DownloadType.ins).send(this)
        }
        val login = until { activity.window.decorView.findViewById<android.view.View>(R.id.loginButton) }
        login.performClick()

        // Login is started for result with request code 1, carrying the post link as "path".
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component!!.className)
        assertEquals("https://www.instagram.com/p/CpRivat0005/", started.intent.getStringExtra("path"))
        assertEquals(1, started.requestCode)
        assertEquals("p", events("ins_log_click").single().getString("all_1"))
        // the cookie LoginActivity keeps goes with the app's requests
        AppPrefs.storage.encode("csrftoken", "csrftoken=t0k3n; ds_user_id=4242")
        val dialog = send("https://www.instagram.com/p/CpRivat0005/", DownloadType.ins)
        assertEquals("Download completed", dialog.statusText!!.text.toString())
        assertEquals(1, records(DownloadType.ins, "https://www.instagram.com/p/CpRivat0005/").single().downLoadList.size)
    }
}
