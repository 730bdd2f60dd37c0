/*
 * Runs the start-up and menu screens under Robolectric with the manifest's application. The tests
 * cover the splash and its progress listener, the application's foreground tracking, the menu's
 * buttons and red dot, and the downloads screen's tabs. Before each test, resetSharedState clears
 * the static ad cache, counters, placement requests, navigator, dialog and database. After each
 * test, the navigator is cleared again. The top-level until helper, also used by
 * PreviewActivityTest, pumps the main looper in 100 ms steps, because ads load on IO threads and
 * report back on main. Started activities are read from the application shadow's queue, one intent
 * per call.
 */
package com.system.all.alldownloader.ui.activity

import app.share.SplashProgressListener
import adrequest.AdManager
import adrequest.AdPlacement
import adrequest.AdPlacement2
import adrequest.AdStatsStore
import android.content.Intent
import android.os.Looper
import android.view.View
import app.consent.ResultHelper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ContentType
import app.dialog.DownloadType
import app.home.binding.HistoryBinding
import com.alldownloader.speed.app.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.system.all.alldownloader.app.MyApplication
import com.system.all.alldownloader.db.AppDatabase
import com.system.all.alldownloader.ui.fragment.DownloadFragment
import databinding.ActivityBinding
import databinding.MyDownloadsBinding
import entity.DownloadFile
import navigation.ActivityNavigator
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
import java.time.Duration

/** The start and menu screens, as the manifest's application and activities run them. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @org.junit.After
    fun tearDown() {
        ActivityNavigator.activities.clear()
    }

    @Before
    fun setUp() {
        // The ad cache, the counters and the navigator are static and outlive a test.
        resetSharedState()
    }

    /**
     * Advances the main looper's clock by the given time, running every task that falls due within
     * it.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Returns a count rather than a yes or no, so a test can compare the count before and after an
     * action.
     */
    private fun events(name: String) = FirebaseAnalytics.getInstance(app).loggedEvents.count { it.first == name }

    /**
     * Pops the next started intent, or null when none is left; each call consumes one.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun splashRunsItsBarRequestsItsAdsShowsTheLoadingAdThenOpensTheMenu() {
        // Read before the splash is built, so the cold-start event can be checked as exactly one
        // more.
        val cold = events("all_clod")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val bar = splash.get().binding.progressBar
        assertEquals(cold + 1, events("all_clod"))
        assertTrue(MyApplication.instance.ready)
        // The loading ad is ready within the first stage, so the bar jumps to its end, the ad shows
        // and then the menu opens, without the full 10 s wait.
        until { splash.get().isFinishing }
        // The indexN native ad may still be loading or may already be cached; either shows that it
        // was requested.
        assertTrue(AdPlacement2.indexNPosition.loaded.get() || !AdManager.instance.hasNoValidAd(AdPlacement.indexN))
        assertEquals(10000, bar.progress)
        assertEquals(1, AdStatsStore.instance.getPositionActionCount(AdPlacement.loadingI, adrequest.AdAction.show))
        // The menu's start intent is the next one waiting in the queue.
        assertEquals(IndexActivity::class.java.name, nextStarted()?.component?.className)
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun splashBarWaitsWhileTheLoadingAdIsNotReadyAndSkipsToItsEndOnceItIs() {
        // Only create runs, so the splash's own bar does not start; a listener is instead driven
        // by hand over a separate animator.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        // A separate animator running from 4500 to 10000 over 8000 ms, for the listener to act on.
        val bar = android.animation.ValueAnimator.ofInt(4500, 10000).setDuration(8000)
        bar.start()
        idle(100)
        // With no loading ad cached, the listener holds the animator back, so after another 100 ms
        // its play time is still under a second.
        SplashProgressListener(splash, 1).onAnimationUpdate(bar)
        idle(100)
        assertTrue(bar.currentPlayTime < 1000)
        // Once a loading ad is cached, the next update lets the animator jump to its end: its play
        // time reaches the full 8000 ms or it has stopped.
        adrequest.AdRequestManager.request(AdPlacement2.loadingIPosition, null, null)
        until { AdManager.isAdReady(AdPlacement.loadingI) }
        SplashProgressListener(splash, 1).onAnimationUpdate(bar)
        idle(100)
        assertTrue(bar.currentPlayTime >= 8000 || !bar.isRunning)
    }

    @Test
    fun splashIgnoresBackWhileTheMainScreenIsOpenAndThenOnlyFinishes() {
        // An open MainActivity is what makes the splash ignore back.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Outside the default mode the splash stays at its end.
        MyApplication.instance.appState = 2
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 11 s of looper time is past the bar's 10 s run.
        idle(11000)
        splash.onBackPressed()
        assertTrue(!splash.isFinishing)
        MyApplication.instance.appState = 1
        // navigateNextScreen is reached through the SplashActivity companion. With the main screen
        // open it only finishes the splash, so draining the queue finds no IndexActivity start.
        with(SplashActivity) { splash.navigateNextScreen() }
        assertTrue(splash.isFinishing)
        assertTrue(generateSequence { nextStarted() }.none { it.component?.className == IndexActivity::class.java.name })
        // Once the main screen is destroyed, back with appState 2 does finish the splash.
        main.pause().stop().destroy()
        val alone = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        MyApplication.instance.appState = 2
        alone.onBackPressed()
        assertTrue(alone.isFinishing)
    }

    @Test
    fun applicationStartSetsUpAndComingBackToTheForegroundOpensTheSplash() {
        // onCreate ran as the manifest names the application: the HTTP client, the country, all_first.
        val client = ResultHelper.client
        // The client built in onCreate must have a read timeout of 0 and use the HttpClientOption
        // object itself as its hostname verifier; the failure message names the verifier in use.
        assertEquals(0, client.readTimeoutMillis)
        assertTrue(client.hostnameVerifier.toString(), client.hostnameVerifier === log.HttpClientOption)
        // The place string is stored during start-up and must not be empty.
        assertTrue(com.tencent.mmkv.MMKV.defaultMMKV().decodeString("place", "")!!.isNotEmpty())
        assertTrue(events("all_first") >= 1)
        // The first started activity that is not the splash brings it up; the app counted as in use.
        val index = Robolectric.buildActivity(IndexActivity::class.java).setup()
        assertEquals(SplashActivity::class.java.name, nextStarted()?.component?.className)
        // Going to the background sets appState to 2; coming back sets it to 1 and queues the
        // splash again.
        index.pause().stop()
        assertEquals(2, MyApplication.instance.appState)
        index.restart().resume()
        assertEquals(1, MyApplication.instance.appState)
        assertEquals(SplashActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun menuOpensEachScreenShowsItsAdAndTheRedDot() {
        val menu = Robolectric.buildActivity(IndexActivity::class.java).setup().get()
        // Pops the splash start that the first activity triggers, so later reads see only the
        // menu's own starts.
        nextStarted()
        val binding = menu.binding as ActivityBinding
        // The native ad view is added to the container once the indexN ad loads, so the test waits
        // for exactly one child.
        until { binding.adContainer.childCount == 1 }

        binding.indexTicTok.performClick()
        idle(500)
        // The half-second idle lets delayed starts run; draining the queue and taking the last
        // intent skips any earlier ones.
        val main = generateSequence { nextStarted() }.last()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The tiktok type travels inside a bundle extra named arguments, under the key pageIndex.
        assertEquals(DownloadType.tiktok, main.getBundleExtra("arguments")!!.getSerializable("pageIndex"))
        binding.indexMyDownload.performClick()
        idle(500)
        assertEquals(MyDownloadsActivity::class.java.name, generateSequence { nextStarted() }.last().component?.className)
        binding.indexHowToUse.performClick()
        // This screen's start is read without idling first.
        assertEquals(HowToUseActivity::class.java.name, nextStarted()?.component?.className)

        assertEquals(View.GONE, binding.redDot.visibility)
        // The red dot follows loadingLiveData: it is visible while the value is true and gone once
        // it is false.
        MyApplication.instance.loadingLiveData.value = true
        assertEquals(View.VISIBLE, binding.redDot.visibility)
        MyApplication.instance.loadingLiveData.value = false
        assertEquals(View.GONE, binding.redDot.visibility)
    }

    @Test
    fun myDownloadsTabsShowEachPlatformsHistoryAndBackCloses() {
        // Three records, one ins and two tiktok, so the two tabs give different counts.
        val dao = AppDatabase.getInstance().fileDao
        dao.insert(DownloadFile("ins_1", arrayListOf("/a.jpg"), 1L, DownloadType.ins, ContentType.post))
        dao.insert(DownloadFile("tik_1", arrayListOf("/b.mp4"), 2L, DownloadType.tiktok, ContentType.tiktok))
        dao.insert(DownloadFile("tik_2", arrayListOf("/c.mp4"), 3L, DownloadType.tiktok, ContentType.tiktok))
        val screen = Robolectric.buildActivity(MyDownloadsActivity::class.java).setup().get()
        val binding = screen.binding as MyDownloadsBinding
        // The screen opens on the tab that lists the single ins record.
        assertEquals(1, shownList(screen).adapter!!.itemCount)
        binding.tiktokLayout.performClick()
        assertEquals(2, shownList(screen).adapter!!.itemCount)
        // The right icon switches to the tiktok icon along with the tab.
        assertEquals(R.mipmap.main_icon_tiktok, shadowOf(binding.rightIcon.drawable).createdFromResId)
        binding.back.performClick()
        assertTrue(screen.isFinishing)
    }

    /**
     * Finds the RecyclerView of the fragment now shown and checks, on every call, that it uses a
     * three-column grid.
     */
    private fun shownList(screen: MyDownloadsActivity): RecyclerView {
        val list = ((screen.currentFragment as DownloadFragment).binding as HistoryBinding).recyclerView
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        return list
    }
}

/** The ad cache and counters, the placements' requests, the navigator, the download dialog and the
 * stored records are static and outlive a test: each screen test starts from none. */
internal fun resetSharedState() {
    AdManager.resultList.clear()
    AdStatsStore.store.clearAll()
    ActivityNavigator.activities.clear()
    app.dialog.DownloadDialog.current = null
    downloader.AdState.isAdShowing = false
    // Each placement is reset: not loaded, no callback, and its running jobs cancelled and
    // dropped, so a request from an earlier test cannot fill the cache later.
    listOf(
        AdPlacement2.loadingIPosition, AdPlacement2.intoIPosition, AdPlacement2.switchIPosition,
        AdPlacement2.downloadIPosition, AdPlacement2.previewBackIPosition, AdPlacement2.indexNPosition,
        AdPlacement2.homeNPosition, AdPlacement2.albumNPosition
    ).forEach { it.loaded.set(false); it.callback = null; it.jobs.forEach { job -> job.cancel() }; it.jobs.clear() }
    // Empties every table, so download records from an earlier test do not change the tab counts.
    AppDatabase.getInstance().clearAllTables()
    // Drops the cached ad config so it is loaded again.
    adrequest.AdConfigLoader.cachedConfig = null
}

/** Runs the main looper until the condition holds (ads load on IO, then report on main). */
internal fun until(condition: () -> Boolean) {
    // Gives up after at most 500 rounds, which is 50 s of looper time, or about 5 s of real sleep
    // plus the work done.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        // The real sleep lets IO threads post their results to the main looper before the next
        // round.
        Thread.sleep(10)
    }
    // Ends the test with a failure instead of letting it hang.
    throw AssertionError("timed out")
}
