package downloader;

import app.parse.PostParser;
import app.parse.ReelParser;
import app.parse.StoryParser;
import app.parse.TiktokParse;
import app.parse.TvParser;

public final class AdState {

    public static final PostParser adHelper = new PostParser();

    public static final ReelParser adStore = new ReelParser();

    public static final TvParser adTracker = new TvParser();

    public static final StoryParser adPreloader = new StoryParser();

    public static final TiktokParse adSession = new TiktokParse();

    /**
     * These are shared mutable fields. DownloadController reads lastAdShownTime against
     * System.currentTimeMillis(), so it holds milliseconds.
     */
    public static boolean isAdShowing = false;

    public static long lastAdShownTime = 0L;

}
