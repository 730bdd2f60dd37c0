/*
 * Process-wide holder for shared parser instances and mutable ad state. lastAdShownTime is an
 * epoch-millisecond time that DownloadController subtracts from System.currentTimeMillis to decide
 * how long to wait before the post-download ad step.
 */
package downloader;

import app.parse.PostParser;
import app.parse.ReelParser;
import app.parse.StoryParser;
import app.parse.TiktokParse;
import app.parse.TvParser;

public final class AdState {

    public static final PostParser postParser = new PostParser();

    public static final ReelParser reelParser = new ReelParser();

    public static final TvParser tvParser = new TvParser();

    public static final StoryParser storyParser = new StoryParser();

    public static final TiktokParse tiktokParser = new TiktokParse();

    public static boolean isAdShowing = false;

    public static long lastAdShownTime = 0L;

}
