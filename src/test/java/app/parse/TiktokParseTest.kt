/*
 * Runs TiktokParse against what WebStandIn.start() serves. A known short link resolves to one
 * video link, and downloading that link through ResultHelper.client gives the same bytes as the
 * file kept under stubs/web/data. A link the lookup does not know ends with ParseStatus.error.
 */
package app.parse

import android.app.Activity
import app.consent.ResultHelper
import app.dialog.DownloadType
import app.dialog.ParseStatus
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import web.WebStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TiktokParseTest {
    @Before
    fun startWebStandIn() {
        WebStandIn.start()
    }

    /**
     * A bare Activity is enough for the parser's first argument in this test.
     */
    private fun parse(url: String) = runBlocking { TiktokParse().parse(Activity(), this, url, DownloadType.tiktok) }

    @Test
    fun tiktokLinkResolvesToItsVideoThroughTikdown() {
        val result = parse("https://vm.tiktok.com/ZMabc1234/")

        assertEquals(ParseStatus.success, result.status)
        val link = result.items.values.single()
        assertEquals("https://tikcdn.net/file/ZMabc1234/video.mp4", link)
        assertArrayEquals(File("stubs/web/data/tiktok/ZMabc1234/video.mp4").readBytes(),
            ResultHelper.client.newCall(Request.Builder().url(link).build()).execute().body!!.bytes())
    }

    @Test
    fun aLinkTikdownDoesNotKnowIsAnError() {
        assertEquals(ParseStatus.error, parse("https://vm.tiktok.com/ZMmissing9/").status)
    }
}
