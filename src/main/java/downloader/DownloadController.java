/*
 * Receives download callbacks and turns them into analytics events, progress on a shared dialog,
 * gallery copies and the post-download ad step. The dialog lives in the static
 * DownloadDialog.current and is created lazily with whichever activity the callback holds, so
 * every callback updates the same dialog. onSaved records each saved path and starts a
 * SaveToGalleryTask on the IO dispatcher. onProgress and onComplete share one delay rule based on
 * AdState.lastAdShownTime, but they launch different ad coroutines on different scopes.
 */
package downloader;

import adrequest.AdPlacement2;

import analytics.AnalyticsLogger;

import androidx.fragment.app.FragmentActivity;

import kotlin.Pair;

import checks.Preconditions;

import kotlin.collections.MapsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.dialog.ContentType;
import app.dialog.DownloadDialog;
import app.dialog.DownloadType;
import app.dialog.LinkUtils;

import app.download.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.EmptyCoroutineContext;


public final class DownloadController implements DownloadListener {
    public final FragmentActivity $activity;
    public final FragmentActivity $activityForAdCheck;
    public final FragmentActivity $activityForAdCheck2;
    public final CoroutineScope $downloadIOScope;
    public final CoroutineScope $downloadIOScopeForMoShareGallery;
    public final CoroutineScope $downloadMainScope;
    /**
     * The caller's list, stored by reference; onSaved appends to it, so the caller sees every
     * saved path.
     */
    public final ArrayList<String> $filePaths;
    public final ContentType $info;
    public final ArrayList<String> $items;
    public final DownloadType $kind;
    public final String $pageUrl;
    public final String $title;
    public final DownloadType $type;

    public DownloadController(FragmentActivity activity, FragmentActivity activityForAdCheck, CoroutineScope downloadMainScope, FragmentActivity activityForAdCheck2, CoroutineScope downloadIOScope, String title, DownloadType kind, ContentType info, ArrayList<String> items, DownloadType type, String pageUrl, ArrayList<String> filePaths, CoroutineScope downloadIOScopeForMoShareGallery) {
        this.$activity = activity;
        this.$activityForAdCheck = activityForAdCheck;
        this.$downloadMainScope = downloadMainScope;
        this.$activityForAdCheck2 = activityForAdCheck2;
        this.$downloadIOScope = downloadIOScope;
        this.$title = title;
        this.$kind = kind;
        this.$info = info;
        this.$items = items;
        this.$type = type;
        this.$pageUrl = pageUrl;
        this.$filePaths = filePaths;
        this.$downloadIOScopeForMoShareGallery = downloadIOScopeForMoShareGallery;
    }

    /**
     * Logs a failure event that carries the failed path. For the ins type it also classifies
     * pageUrl by the first LinkUtils check that matches, trying post, then story, then reel, then
     * igtv. If none match, the label is an empty string.
     */
    @Override
    public void onError(String path) {
        AnalyticsLogger analyticsLogger;
        String str;
        String contentType;
        Map eventParams;
        Preconditions.checkNotNullParameter(path, "path");
        if (this.$type == DownloadType.ins) {
            analyticsLogger = AnalyticsLogger.INSTANCE;
            String url = this.$pageUrl;
            // The order decides ties: a URL that passes both the post and story checks is logged
            // as post.
            if (LinkUtils.isInstagramPostPath(url) || LinkUtils.isInstagramPostUrl(url)) {
                contentType = "post";
            } else {
                if (LinkUtils.isInstagramStoryOrShare(url)) {
                    contentType = "story";
                } else {
                    contentType = LinkUtils.isInstagramReelsUrl(url) ? "reel" : LinkUtils.isInstagramIgtvUrl(url) ? "igtv" : "";
                }
            }
            eventParams = MapsKt.mapOf(new Pair[]{new Pair("content", contentType), new Pair("content2", path)});
            str = "ins_download_false";
        } else {
            analyticsLogger = AnalyticsLogger.INSTANCE;
            eventParams = MapsKt.mapOf(new Pair("all_2", path));
            str = "tik_download_false";
        }
        analyticsLogger.logEvent(str, eventParams);
    }

    /**
     * Creates the shared dialog with $activity if no earlier callback has done so, then shows the
     * reported progress.
     */
    @Override
    public void onStatus(int progress) {
        FragmentActivity activity = this.$activity;
        Preconditions.checkNotNullParameter(activity, "activity");
        if (DownloadDialog.current == null) {
            DownloadDialog.current = new DownloadDialog(activity);
        }
        DownloadDialog downloadDialog = DownloadDialog.current;
        Preconditions.checkNotNull(downloadDialog);
        downloadDialog.updateProgress(progress);
    }

    /**
     * The path is recorded before the copy is launched, so it stays in $filePaths even if the
     * gallery copy later fails.
     */
    @Override
    public void onSaved(File file) {
        Preconditions.checkNotNullParameter(file, "file");
        this.$filePaths.add(file.getPath());
        BuildersKt.launch(this.$downloadIOScopeForMoShareGallery, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveToGalleryTask(file, null));
    }

    /**
     * When the download ad's loaded flag is set, the dialog is held at 99 and the ad coroutine
     * waits out the rest of a 10-second gap since the last ad. Otherwise the delay is 0.
     */
    @Override
    public void onProgress(int progress) {
        long elapsedTimeMs;
        if (((AtomicBoolean) AdPlacement2.downloadIPosition.loaded).get()) {
            FragmentActivity activity = this.$activityForAdCheck2;
            Preconditions.checkNotNullParameter(activity, "activity");
            if (DownloadDialog.current == null) {
                DownloadDialog.current = new DownloadDialog(activity);
            }
            DownloadDialog current = DownloadDialog.current;
            Preconditions.checkNotNull(current);
            current.updateProgress(99);
            elapsedTimeMs = System.currentTimeMillis();
            long lastShownTime = AdState.lastAdShownTime;
            // Example: an ad shown 4000 ms ago gives 10000 - 4000 = 6000 ms. An ad shown more than
            // 10 s ago gives a negative value, which is passed on as is.
            elapsedTimeMs = 10000 - (elapsedTimeMs - lastShownTime);
        } else {
            elapsedTimeMs = 0L;
        }
        long delayMs = elapsedTimeMs;
        BuildersKt.launch(this.$downloadIOScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> CompleteDownloadCoroutineKt.completeDownloadAd(this.$activityForAdCheck2, delayMs, this.$title, this.$kind, this.$info, this.$items, continuation));
    }

    /**
     * Same delay rule as onProgress, but it uses $activityForAdCheck and runs awaitDownloadAd on
     * the main scope rather than completeDownloadAd on the IO scope.
     */
    @Override
    public void onComplete() {
        long elapsedTimeMs;
        if (((AtomicBoolean) AdPlacement2.downloadIPosition.loaded).get()) {
            FragmentActivity activity = this.$activityForAdCheck;
            Preconditions.checkNotNullParameter(activity, "activity");
            if (DownloadDialog.current == null) {
                DownloadDialog.current = new DownloadDialog(activity);
            }
            DownloadDialog current = DownloadDialog.current;
            Preconditions.checkNotNull(current);
            current.updateProgress(99);
            elapsedTimeMs = System.currentTimeMillis();
            long lastShownTime = AdState.lastAdShownTime;
            elapsedTimeMs = 10000 - (elapsedTimeMs - lastShownTime);
        } else {
            elapsedTimeMs = 0L;
        }
        long delayMs = elapsedTimeMs;
        BuildersKt.launch(this.$downloadMainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AwaitDownloadAdCoroutineKt.awaitDownloadAd(this.$activityForAdCheck, delayMs, continuation));
    }
}
