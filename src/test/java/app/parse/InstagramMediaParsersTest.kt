/*
 * Runs the reel, tv and story parsers against what WebStandIn.start() serves, and checks each
 * result through the files() helper declared in PostParserTest.kt. The first test stores a
 * ds_user_id cookie for the Instagram domain, so the parsers find a login cookie. The second test
 * removes every cookie and expects a private tv link to ask for login, even though a value is kept
 * in AppPrefs.
 */
package app.parse

import android.webkit.CookieManager
import app.dialog.DownloadType
import app.dialog.ParseStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.AppPrefs
import web.WebStandIn

@RunWith(RobolectricTestRunner::class)
class InstagramMediaParsersTest {
    @Before
    fun startWebStandIn() {
        WebStandIn.start()
    }

    @Test
    fun reelIgtvStoryAndHighlightLinksGiveTheirMedia() = runBlocking {
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "ds_user_id=42")

        assertEquals(listOf("mp4:reel/CrEe1000006/1.mp4"),
            ReelParser().parse("https://www.instagram.com/reel/CrEe1000006/", DownloadType.ins).files())
        assertEquals(listOf("mp4:tv/CtVvid00007/1.mp4"),
            TvParser().parse("https://www.instagram.com/tv/CtVvid00007/?utm_source=ig_web_copy_link", DownloadType.ins).files())
        // A tv link whose media is an image gives a jpg, not an mp4.
        assertEquals(listOf("jpg:tv/CtIm000008/1.jpg"),
            TvParser().parse("https://www.instagram.com/tv/CtIm000008/", DownloadType.ins).files())
        assertEquals(listOf("jpg:stories/travel.diary/1.jpg", "mp4:stories/travel.diary/2.mp4", "jpg:stories/travel.diary/3.jpg"),
            StoryParser().parse("https://instagram.com/stories/travel.diary/2871234567890123456/?utm_medium=share_sheet",
                DownloadType.ins).files())
        // The /s/ share link resolves to two images under a highlights path.
        assertEquals(listOf("jpg:highlights/17900000000000001/1.jpg", "jpg:highlights/17900000000000001/2.jpg"),
            StoryParser().parse("https://www.instagram.com/s/aGlnaGxpZ2h0OjE3OTAwMDAwMDAwMDAwMDAx?story_media_id=2871_5512345678&utm_medium=share_sheet",
                DownloadType.ins).files())
    }

    @Test
    fun privateIgtvWithoutTheLoginCookieAsksForLogin() = runBlocking {
        CookieManager.getInstance().removeAllCookies(null)
        // TvParser's own (empty) Cookie header stands; the kept one is not added beside it
        AppPrefs.storage.encode("csrftoken", "ds_user_id=42")

        assertEquals(ParseStatus.needLogin,
            TvParser().parse("https://www.instagram.com/tv/CtVvid00007/", DownloadType.ins).status)
    }
}
