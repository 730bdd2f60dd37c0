/*
 * Runs PostParser on Instagram post links against what WebStandIn.start() serves and compares the
 * files it finds. The file also declares the files() helper that the other parser tests in this
 * package use.
 */
package app.parse

import app.dialog.DownloadType
import app.dialog.ParseStatus
import app.model.ParseResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.AppPrefs
import web.WebStandIn

// Each found file as "<extension of its name>:<where the stand-in keeps it>".
fun ParseResult.files() = items.map { (name, url) ->
    name.substringAfterLast('.') + ":" + url.substringBefore('?').substringAfter("/v/").substringAfter("/file/")
}

@RunWith(RobolectricTestRunner::class)
class PostParserTest {
    @Before
    fun startWebStandIn() {
        WebStandIn.start()
    }

    /**
     * runBlocking supplies the coroutine scope the parser is given and waits for its result.
     */
    private fun parse(url: String) = runBlocking { PostParser().parse(this, url, DownloadType.ins) }

    @Test
    fun multiItemPostGivesEveryImageAndClip() {
        val result = parse("https://www.instagram.com/p/CmUlt1x0003/?utm_medium=copy_link")

        assertEquals(ParseStatus.success, result.status)
        // files() keeps the item name's extension and the URL path after /v/ or /file/ with the
        // query cut off, so the clip item becomes mp4:p/CmUlt1x0003/2.mp4.
        assertEquals(listOf("jpg:p/CmUlt1x0003/1.jpg", "mp4:p/CmUlt1x0003/2.mp4", "jpg:p/CmUlt1x0003/3.jpg"), result.files())
        // The second item's full URL, query included, shows that the trimming happens only in the
        // helper, and that the items keep the post's order.
        assertEquals("https://scontent.cdninstagram.com/v/p/CmUlt1x0003/2.mp4?_nc_cat=1&_nc_ht=scontent.cdninstagram.com",
            result.items.values.elementAt(1))
    }

    @Test
    fun singleImageAndVideoEmbedsTheJsonFallbackAndPrivatePosts() {
        assertEquals(listOf("jpg:p/CsN1gLe0001/1.jpg"), parse("https://www.instagram.com/p/CsN1gLe0001/").files())
        assertEquals(listOf("mp4:p/CvId3o00002/1.mp4"), parse("https://www.instagram.com/travel.diary/p/CvId3o00002/").files())
        // embedding turned off: the embed page is a 404 and the __a=1 JSON answers
        assertEquals(listOf("jpg:p/CnOemb00004/1.jpg"),
            parse("https://www.instagram.com/p/CnOemb00004/?utm_medium=share_sheet").files())
        AppPrefs.storage.clearAll() // no login cookie kept
        assertEquals(ParseStatus.needLogin, parse("https://www.instagram.com/p/CpRivat0005/").status)
    }
}
