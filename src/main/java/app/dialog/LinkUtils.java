/*
 * Static helpers that classify shared links and reach app-wide services. URL checks are prefix
 * tests or regex finds against fixed host strings. toInsType and isSupportedUrl chain these
 * checks, and the order of the chain decides which kind wins. The other helpers read the
 * MyApplication singleton for the app state, package manager, connectivity and activity launching,
 * so that instance must exist before any of them runs.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.TypedValue;

import com.system.all.alldownloader.app.MyApplication;

import java.util.List;
import java.util.regex.Pattern;

import checks.Preconditions;
import navigation.ActivityNavigator;
import navigation.ActivityState;
import com.alibaba.fastjson.JSON;
import text.StringExtensions;

public final class LinkUtils {
    /**
     * True only when the navigator's record for this activity's class is ActivityState.active; the
     * lookup goes by class, so two instances of one activity share one state.
     */
    public static final boolean isActivityActive(Activity isInForeground) {
        Preconditions.checkParameterNotNull(isInForeground, "<this>");
        Class<?> activityClass = isInForeground.getClass();
        return (ActivityState) ActivityNavigator.activities.get(activityClass) == ActivityState.active;
    }

    // The splash's names: ready is the default mode, allowed is the activity being active.
    public static boolean isReady() {
        return isDefaultMode();
    }

    public static boolean isAllowed(Activity activity) {
        return isActivityActive(activity);
    }

    // The shared-link check's names for isInstagramUrl, isTiktokUrl and toInsType.
    public static boolean isInstagramLink(String url) {
        return isInstagramUrl(url);
    }

    public static boolean isTiktokLink(String url) {
        return isTiktokUrl(url);
    }

    public static String getLinkType(String url) {
        return toInsType(url);
    }

    /**
     * Reads the singleton's appState on each call and compares it with 1, so the result follows
     * later changes to that field.
     */
    public static final boolean isDefaultMode() {
        return MyApplication.getInstance().appState == 1;
    }

    public static final boolean isInstagramPostUrl(String isInstagramPostUrl) {
        Preconditions.checkParameterNotNull(isInstagramPostUrl, "<this>");
        Preconditions.checkParameterNotNull("https://www.instagram.com/.*/p/", "pattern");
        Pattern compile = Pattern.compile("https://www.instagram.com/.*/p/");
        Preconditions.checkValueNotNull(compile, "compile(pattern)");
        Pattern matches = compile;
        Preconditions.checkParameterNotNull(matches, "nativePattern");
        Preconditions.checkParameterNotNull(isInstagramPostUrl, "input");
        return matches.matcher(isInstagramPostUrl).find();
    }

    public static final boolean isInstagramPostPath(String isInstagramPostPath) {
        Preconditions.checkParameterNotNull(isInstagramPostPath, "<this>");
        Preconditions.checkParameterNotNull("https://www.instagram.com/.*p/", "pattern");
        Pattern compile = Pattern.compile("https://www.instagram.com/.*p/");
        Preconditions.checkValueNotNull(compile, "compile(pattern)");
        Pattern matches = compile;
        Preconditions.checkParameterNotNull(matches, "nativePattern");
        Preconditions.checkParameterNotNull(isInstagramPostPath, "input");
        return matches.matcher(isInstagramPostPath).find();
    }

    public static final boolean isInstagramReelUrl(String isInstagramReelUrl) {
        Pattern compile = Pattern.compile("gram\\.com/(.*)/reel/");
        Preconditions.checkValueNotNull(compile, "compile(pattern)");
        return compile.matcher(isInstagramReelUrl).find();
    }

    public static final String toInsType(String insType) {
        Preconditions.checkParameterNotNull(insType, "<this>");
        return isInstagramPostPath(insType) ? "p" : isInstagramPostUrl(insType) ? "p" : isInstagramStoriesUrl(insType) ? "s" : isInstagramShortStoryUrl(insType) ? "s" : isInstagramIgtvUrl(insType) ? "i" : isInstagramReelsUrl(insType) ? "r" : insType;
    }

    // The download code's name for toInsType.
    public static final String classifyUrl(String url) {
        return toInsType(url);
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, scaled by the system display metrics and not by any
     * given context; at density 2.0, 10 dp gives 20 px.
     */
    public static final float dpToPx(float paramFloat) {
        return TypedValue.applyDimension(1, paramFloat, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Looks the package up with no flags. An uninstalled package throws NameNotFoundException and
     * reads as false; an installed one returns its enabled flag.
     */
    public static final boolean isPackageEnabled(String insInstalled) {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        Preconditions.checkValueNotNull(pm, "MyApplication.instance.packageManager");
        try {
            ApplicationInfo mApplicationInfo = pm.getApplicationInfo(insInstalled, 0);
            return mApplicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns false when the connectivity service is absent or of another type, when there is no
     * active network, or when that network is not connected.
     */
    public static final boolean isNetworkConnected() {
        Object systemService = MyApplication.getInstance().getSystemService("connectivity");
        if (!(systemService instanceof ConnectivityManager)) {
            systemService = null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static final boolean isInstagramShortStoryUrl(String isInstagramShortStoryUrl) {
        return StringExtensions.startsWith(isInstagramShortStoryUrl, "https://www.instagram.com/s/", false, 2);
    }

    public static final boolean isInstagramIgtvUrl(String isInstagramIgtvUrl) {
        Preconditions.checkParameterNotNull(isInstagramIgtvUrl, "<this>");
        return StringExtensions.startsWith(isInstagramIgtvUrl, "https://www.instagram.com/tv/", false, 2);
    }

    public static final boolean isInstagramUrl(String isInstagramUrl) {
        Preconditions.checkParameterNotNull(isInstagramUrl, "<this>");
        return StringExtensions.startsWith(isInstagramUrl, "https://www.instagram.com/", false, 2) || StringExtensions.startsWith(isInstagramUrl, "https://instagram.com/", false, 2);
    }

    /**
     * True when any post, story, short-story, reel or tv test passes, checked left to right and
     * stopping at the first hit.
     */
    public static final boolean isSupportedUrl(String isSupportedUrl) {
        Preconditions.checkParameterNotNull(isSupportedUrl, "<this>");
        return isInstagramPostPath(isSupportedUrl) || isInstagramPostUrl(isSupportedUrl) || isInstagramStoryOrShare(isSupportedUrl) || isInstagramShortStoryUrl(isSupportedUrl) || isInstagramReelsUrl(isSupportedUrl) || isInstagramIgtvUrl(isSupportedUrl) || isInstagramReelUrl(isSupportedUrl);
    }

    /**
     * True only when JSON.parse returns without throwing; any exception, of whatever kind, gives
     * false.
     */
    public static final boolean isParsableUrl(String isParsableUrl) {
        Preconditions.checkParameterNotNull(isParsableUrl, "<this>");
        try {
            JSON.parse(isParsableUrl);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final boolean isInstagramStoriesUrl(String isInstagramStoriesUrl) {
        Preconditions.checkParameterNotNull(isInstagramStoriesUrl, "<this>");
        return StringExtensions.startsWith(isInstagramStoriesUrl, "https://instagram.com/stories/", false, 2);
    }

    public static final boolean isInstagramReelsUrl(String isInstagramReelsUrl) {
        Preconditions.checkParameterNotNull(isInstagramReelsUrl, "<this>");
        // Accepts the direct /reel/ path on the www host, or any form isInstagramReelUrl finds,
        // such as a reel under a user segment.
        return StringExtensions.startsWith(isInstagramReelsUrl, "https://www.instagram.com/reel/", false, 2) || isInstagramReelUrl(isInstagramReelsUrl);
    }

    public static final boolean isInstagramStoryOrShare(String isInstagramStoryOrShare) {
        Preconditions.checkParameterNotNull(isInstagramStoryOrShare, "<this>");
        // Together, these cover the same prefixes as isInstagramStoriesUrl and
        // isInstagramShortStoryUrl.
        return StringExtensions.startsWith(isInstagramStoryOrShare, "https://instagram.com/stories/", false, 2) || StringExtensions.startsWith(isInstagramStoryOrShare, "https://www.instagram.com/s/", false, 2);
    }

    public static final boolean isTiktokUrl(String isTiktokUrl) {
        Preconditions.checkParameterNotNull(isTiktokUrl, "<this>");
        return StringExtensions.startsWith(isTiktokUrl, "https://vm.tiktok.com/", false, 2) || StringExtensions.startsWith(isTiktokUrl, "https://m.tiktok.com/", false, 2);
    }

    /**
     * Starts the first launcher activity that the package manager lists for packageName; when
     * there is none, or its name is empty, nothing starts.
     */
    public static final void launchApp(String packageName) {
        Intent it;
        Intent intent = new Intent("android.intent.action.MAIN", (Uri) null);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(packageName);
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        Preconditions.checkValueNotNull(pm, "MyApplication.instance.packageManager");
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        Preconditions.checkValueNotNull(resolveInfoList, "pm.queryIntentActivities(intent, 0)");
        // An empty result list becomes the empty name, which sets z and leads to no launch below.
        String s = (resolveInfoList.size() == 0) ? "" : resolveInfoList.get(0).activityInfo.name;
        boolean z = true;
        if (!(s == null || s.length() == 0)) {
            z = false;
        }
        if (!z) {
            it = new Intent("android.intent.action.MAIN");
            it.addCategory("android.intent.category.LAUNCHER");
            it.setClassName(packageName, s);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
            // activity from the application context rather than from an activity.
            it.addFlags(268435456);
        } else {
            it = null;
        }
        if (it != null) {
            MyApplication.getInstance().startActivity(it);
        }
    }
}
