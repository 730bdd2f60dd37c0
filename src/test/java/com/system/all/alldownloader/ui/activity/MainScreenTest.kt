/*
 * Drives MainActivity under Robolectric, opened with a DownloadType as its "pageIndex" argument or
 * with a shared link. The tests check tab switching, the red dot tied to MyApplication's loading
 * and ready LiveData, the platform icon and back button, how a shared or typed link picks the
 * platform and starts a download only once, and the history grid with its preview launch. started
 * drains the queue of activities the application was asked to start, so a call just before a click
 * leaves only that click's intents for the next call.
 */
package com.system.all.alldownloader.ui.activity

import adrequest.AdManager
import adrequest.AdStatsStore
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.dialog.ContentType
import app.dialog.DownloadDialog
import app.dialog.DownloadType
import app.home.binding.HistoryBinding
import app.home.binding.HowToBinding
import com.alldownloader.speed.app.R
import com.system.all.alldownloader.app.MyApplication
import com.system.all.alldownloader.db.AppDatabase
import com.system.all.alldownloader.ui.fragment.DownloadFragment
import com.system.all.alldownloader.ui.fragment.HomeFragment
import databinding.MainBinding
import entity.DownloadFile
import navigation.ActivityNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main screen as the menu or a shared link opens it. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        resetSharedState()
    }

    @After
    fun tearDown() {
        // Clears the activity states the screens of a test add, so the next test begins with none.
        ActivityNavigator.activities.clear()
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun open(type: DownloadType) = screen(type).get()

    /**
     * The DownloadType goes in a Bundle under "pageIndex", the Bundle in the "arguments" extra;
     * setup() runs create, start and resume.
     */
    private fun screen(type: DownloadType) = Robolectric.buildActivity(
        MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra("arguments", Bundle().apply { putSerializable("pageIndex", type) })
    ).setup()

    /**
     * Reads nextStartedActivity until it gives null, emptying the queue and returning the intents
     * in order.
     */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun tabsSwitchTheIconOpensTheAppTheRedDotShowsAndBackOpensTheMenu() {
        val main = open(DownloadType.tiktok)
        val binding = main.binding as MainBinding
        // Opened on TikTok: the home fragment and the TikTok icon.
        assertTrue(main.currentFragment is HomeFragment)
        assertEquals(R.mipmap.main_icon_tiktok, shadowOf(binding.rightIcon.drawable).createdFromResId)

        binding.download.performClick()
        idle(500)
        assertTrue(main.currentFragment is DownloadFragment)
        // Download is tab 1, home tab 0.
        assertEquals(1, main.currentTab)
        assertEquals("Download", binding.titleText.text.toString())
        binding.home.performClick()
        idle(500)
        assertTrue(main.currentFragment is HomeFragment)
        assertEquals(0, main.currentTab)

        // The dot shows while loading is true, whatever ready says, and hides once loading goes
        // false.
        MyApplication.instance.loadingLiveData.value = true
        assertEquals(View.VISIBLE, binding.redDot.visibility)
        MyApplication.instance.readyLiveData.value = false
        assertEquals(View.VISIBLE, binding.redDot.visibility)
        MyApplication.instance.loadingLiveData.value = false
        assertEquals(View.GONE, binding.redDot.visibility)

        val tiktok = ComponentName("com.zhiliaoapp.musically", "com.zhiliaoapp.musically.Main")
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = tiktok.packageName })
        pm.addActivityIfNotPresent(tiktok)
        pm.addIntentFilterForActivity(tiktok, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Drained so that started().last() below is the click's intent.
        started()
        binding.rightIcon.performClick()
        assertEquals(tiktok, started().last().component)

        binding.back.performClick()
        assertTrue(main.isFinishing)
        // Back finishes the screen and opens IndexActivity.
        assertEquals(IndexActivity::class.java.name, started().last().component?.className)
    }

    @Test
    fun sharedLinkSwitchesThePlatformAndStartsItsDownloadOnce() {
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val link = "https://www.instagram.com/p/CmUlt1x0003/"
        // The same link sits in the clipboard and in EXTRA_TEXT.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, link))
        // Opened on TikTok with an Instagram link shared in.
        val shared = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, link)
            .putExtra("arguments", Bundle().apply { putSerializable("pageIndex", DownloadType.tiktok) })
        val screen = Robolectric.buildActivity(MainActivity::class.java, shared).setup()
        val main = screen.get()
        // The switch to Instagram can come after setup, so the test waits for it.
        until { main.downloadType == DownloadType.ins }
        // Once the link is taken, EXTRA_TEXT is removed and the clipboard emptied, so neither can
        // start it again.
        assertNull(main.intent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text?.toString().orEmpty())
        // Paste hint, history type and icon all follow the switch to Instagram.
        assertEquals("Paste Instagram link here", main.howToFragment.binding.editText.hint.toString())
        assertEquals(DownloadType.ins, main.historyViewModel.value.type)
        assertEquals(R.mipmap.main_icon_ins, shadowOf((main.binding as MainBinding).rightIcon.drawable).createdFromResId)
        // The download runs: its dialog shows; resuming again with the same intent starts nothing more.
        val dialog = DownloadDialog.current!!
        assertTrue(dialog.isRunning)
        // Pausing and resuming with the same intent must not start a second download; the dialog
        // stays the same instance.
        screen.pause().resume()
        idle(300)
        assertTrue(DownloadDialog.current === dialog)
    }

    @Test
    fun pasteFillsTheBoxAndDownloadLogsEmptyRejectsAWrongLinkAndRunsAGoodOne() {
        val main = open(DownloadType.ins)
        val home = main.howToFragment.binding
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Counted before the click, as the analytics instance keeps events from earlier tests.
        val empty = events("ins_home_dl_empty")
        // An empty box logs one event and opens no dialog.
        home.downloadButton.performClick()
        idle(300)
        assertEquals(empty + 1, events("ins_home_dl_empty"))
        assertNull(DownloadDialog.current)

        clipboard.setPrimaryClip(ClipData.newPlainText(null, "https://vm.tiktok.com/ZM0000000/"))
        // copy pastes the clipboard text into the box.
        home.copy.performClick()
        assertEquals("https://vm.tiktok.com/ZM0000000/", home.editText.text.toString())
        home.downloadButton.performClick()
        idle(300)
        // A TikTok link on the Instagram page shows the wrong-link text in the window, and no
        // dialog.
        assertTrue(shownTexts(main.window.decorView).contains("Please input the right link of Instagram"))
        assertNull(DownloadDialog.current)
        idle(2500)
        // 2.5 s later the text is gone.
        assertFalse(shownTexts(main.window.decorView).contains("Please input the right link of Instagram"))

        // Spaces around a valid link don't stop it: a dialog runs.
        home.editText.setText(" https://www.instagram.com/p/CmUlt1x0003/ ")
        home.downloadButton.performClick()
        idle(300)
        val dialog = DownloadDialog.current!!
        assertTrue(dialog.isRunning)
        // A second click while running keeps the same dialog.
        home.downloadButton.performClick()
        idle(300)
        assertTrue(DownloadDialog.current === dialog)
    }

    private fun events(name: String) = com.google.firebase.analytics.FirebaseAnalytics.getInstance(app).loggedEvents.count { it.first == name }

    /**
     * Texts of each TextView under view, depth first; views of other kinds add nothing.
     */
    private fun shownTexts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun historyGridShowsThePlatformsDownloadsAndACellOpensThePreview() {
        val dao = AppDatabase.getInstance().fileDao
        // One row per platform; the screen opened on Instagram lists only the first.
        dao.insert(DownloadFile("ins_a", arrayListOf("/x/1.jpg", "/x/2.mp4"), 5L, DownloadType.ins, ContentType.post))
        dao.insert(DownloadFile("tik_a", arrayListOf("/y/1.mp4"), 6L, DownloadType.tiktok, ContentType.tiktok))
        val main = open(DownloadType.ins)
        (main.binding as MainBinding).download.performClick()
        idle(500)
        val list = ((main.currentFragment as DownloadFragment).binding as HistoryBinding).recyclerView
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, (main.historyViewModel.value.binding as HistoryBinding).emptyContainer.visibility)
        // Measured and laid out at 1080 by 1920 so the RecyclerView creates its cell views;
        // getChildAt(0) needs one.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        started()
        list.getChildAt(0).performClick()
        // A cell click starts PreviewActivity with the row's file list and its DownloadType.
        val preview = started().last()
        assertEquals("com.system.all.alldownloader.ui.activity.PreviewActivity", preview.component?.className)
        assertEquals(arrayListOf("/x/1.jpg", "/x/2.mp4"), preview.getStringArrayListExtra("list"))
        assertEquals(DownloadType.ins, preview.getSerializableExtra("downLoadType"))
        // A completed download of this platform goes on top; another platform's stays out.
        val done = DownloadFile("ins_b", arrayListOf("/x/3.jpg"), 7L, DownloadType.ins, ContentType.post)
        // Completed downloads arrive through stateLiveData: this platform's goes to index 0 and
        // the other's is left out, so the count goes from 1 to 2.
        MyApplication.instance.stateLiveData.value = done
        MyApplication.instance.stateLiveData.value = DownloadFile("tik_b", arrayListOf("/y/2.mp4"), 8L, DownloadType.tiktok, ContentType.tiktok)
        assertEquals(2, list.adapter!!.itemCount)
        assertSame(done, (main.currentFragment as DownloadFragment).items[0])
    }
}
