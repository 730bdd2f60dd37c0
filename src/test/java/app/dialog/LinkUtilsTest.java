/*
 * Checks how LinkUtils sorts shared links. toInsType maps Instagram links to a one-letter kind: p
 * for posts, r for reels, i for tv, and s for stories and /s/ share links, whether or not a user
 * name comes before the kind. It returns any other link unchanged. isTiktokUrl accepts both the
 * short and the mobile TikTok hosts, and an unrelated link is neither supported nor TikTok.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LinkUtilsTest {
    @Test
    public void instagramAndTiktokLinksAreToldApartAndOthersAreNot() {
        assertEquals("p", LinkUtils.toInsType("https://www.instagram.com/p/CmUlt1x0003/?utm_medium=copy_link"));
        assertEquals("p", LinkUtils.toInsType("https://www.instagram.com/travel.diary/p/CvId3o00002/"));
        assertEquals("r", LinkUtils.toInsType("https://www.instagram.com/reel/CrEe1000006/"));
        assertEquals("r", LinkUtils.toInsType("https://www.instagram.com/travel.diary/reel/CrEe1000006/"));
        assertEquals("i", LinkUtils.toInsType("https://www.instagram.com/tv/CtVvid00007/"));
        assertEquals("s", LinkUtils.toInsType("https://instagram.com/stories/travel.diary/2871234567890123456/"));
        assertEquals("s", LinkUtils.toInsType("https://www.instagram.com/s/aGlnaGxpZ2h0OjE3OTAwMDAwMDAwMDAwMDAx"));
        assertTrue(LinkUtils.isTiktokUrl("https://vm.tiktok.com/ZMabc1234/"));
        assertTrue(LinkUtils.isTiktokUrl("https://m.tiktok.com/v/7012345678901234567.html"));

        String other = "https://www.youtube.com/watch?v=abc";
        assertEquals(other, LinkUtils.toInsType(other));
        assertFalse(LinkUtils.isSupportedUrl(other));
        assertFalse(LinkUtils.isTiktokUrl(other));
    }
}
