/*
 * Sets up the process-wide services when the app starts and tracks whether any activity is on
 * screen. onCreate stores the singleton and initializes the download manager, storage, ad SDKs,
 * Firebase, logging and a shared OkHttp client that adds a stored cookie. It then logs
 * first-launch analytics. The lifecycle callbacks count started activities: the first start after
 * none were running reopens SplashActivity, and the last stop marks the app as in the background
 * and closes any held ad screen. currentActivity holds the last non-ad activity that was created
 * or started.
 */
package com.system.all.alldownloader.app

import analytics.AnalyticsLogger
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.VideoFrameDecoder
import coil.fetch.VideoFrameFileFetcher
import coil.fetch.VideoFrameUriFetcher
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.system.all.alldownloader.db.AppDatabase
import com.system.all.alldownloader.ui.activity.IndexActivity
import com.system.all.alldownloader.ui.activity.MainActivity
import com.system.all.alldownloader.ui.activity.SplashActivity
import com.tencent.mmkv.MMKV
import app.core.Services
import download.DownloadManager
import log.AppTree
import log.HttpClientOption
import navigation.ActivityNavigator
import navigation.ActivityState
import bindingimpl.DefaultProvider as DefaultServiceProvider
import state.AppState
import timber.log.Timber
import anr.AnrDetector
import app.consent.ResultHelper
import okhttp3.OkHttpClient
import prefs.AppPrefs
import java.util.Locale
import java.util.concurrent.TimeUnit

class MyApplication : Application(), ImageLoaderFactory {
    /**
     * Starts false in each new process, and onCreate runs the first-launch analytics only while it
     * is still false.
     */
    var ready = false
    /**
     * The most recently created AdActivity, which is finished and cleared once no activity is
     * started.
     */
    var adActivity: AdActivity? = null

    // 1 while the app is in use, 2 after every started activity has stopped
    @JvmField
    var appState = 1
    val appStateLiveData = MutableLiveData<AppState?>(null)
    val readyLiveData = MutableLiveData<Boolean?>(null)

    // The Java listeners' names for the Instagram and TikTok red dots.
    @JvmField
    val secondaryBadge = readyLiveData

    // The red dot of the TikTok downloads (readyLiveData is the Instagram one), and the newest
    // stored download.
    val loadingLiveData = MutableLiveData<Boolean?>(null)
    val stateLiveData = MutableLiveData<entity.DownloadFile?>(null)

    @JvmField
    val primaryBadge = loadingLiveData

    // The shared-link check's names for the two red dots.
    val insRedDot get() = readyLiveData
    val tiktokRedDot get() = loadingLiveData

    // The splash's names for the hot flag (ready).
    fun isHotMode() = ready

    fun setHotMode(hot: Boolean) {
        ready = hot
    }

    // SplashActivity reaches the application as MyApplication.instance().
    operator fun invoke() = this
    /**
     * Fixed at true, so the AppTree planted in onCreate always receives true as its third
     * argument.
     */
    val debugMode = true

    /**
     * Coil calls this to build its image loader, and the three video-frame components let it load
     * frames from video files and URIs as well as plain images.
     */
    override fun newImageLoader(): ImageLoader {
        val context = applicationContext

        return ImageLoader.Builder(context)
            .crossfade(100)
            .availableMemoryPercentage(0.2)
            .componentRegistry {
                add(VideoFrameFileFetcher(context))
                add(VideoFrameUriFetcher(context))
                add(VideoFrameDecoder(context))
            }
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first because code below and the lifecycle callbacks read
        // MyApplication.instance, and reading this lateinit property before it is set throws.
        instance = this
        appState = 1

        DownloadManager.init(this)
        Services.provider = DefaultServiceProvider()
        AppDatabase.appContext = this
        // Registered before any activity exists, so startedCount sees every start and stop from
        // the first one.
        registerActivityLifecycleCallbacks(activityCallbacks)
        // Must come before the MMKV.defaultMMKV() calls further down.
        MMKV.initialize(this)
        // get the SDK instance
        val sdk = AppLovinSdk.getInstance(this)
        sdk.mediationProvider = "max"
        AppLovinSdk.initializeSdk(this)
        val builder = OkHttpClient.Builder()
        // In OkHttp a timeout of 0 means no limit, so calls through this client can wait
        // indefinitely to connect, read or write.
        builder.connectTimeout(0L, TimeUnit.SECONDS)
        builder.readTimeout(0L, TimeUnit.SECONDS)
        builder.writeTimeout(0L, TimeUnit.SECONDS)
        builder.sslSocketFactory(HttpClientOption.sslSocketFactory, HttpClientOption)
        builder.hostnameVerifier(HttpClientOption)
        // Every request carries the login cookie LoginActivity keeps, unless it sets its own.
        builder.addInterceptor { chain ->
            val request = chain.request()
            val cookie = AppPrefs.storage.decodeString("csrftoken", "")
            // Example: with a stored value "x" and no Cookie header, the request is rebuilt with
            // Cookie: x, while an empty stored value or an existing header sends the request
            // unchanged.
            chain.proceed(if (cookie.isNullOrEmpty() || request.header("Cookie") != null) request
                else request.newBuilder().header("Cookie", cookie).build())
        }
        ResultHelper.client = builder.build()

        Timber.plant(AppTree(false, false, debugMode))

        MobileAds.initialize(this)
        FirebaseApp.initializeApp(this)
        AnrDetector.start()

        // Runs the first-launch analytics only when neither IndexActivity nor MainActivity is
        // recorded in ActivityNavigator and the ready flag is off.
        if (!ActivityNavigator.contains(IndexActivity::class.java) &&
            !ActivityNavigator.contains(MainActivity::class.java) && !instance.ready) {
            // The country is stored on first use, so later launches report the same place even if
            // the device locale changes.
            var place = MMKV.defaultMMKV().decodeString("place", "")
            if (place.isNullOrEmpty()) {
                place = Locale.getDefault().country
                MMKV.defaultMMKV().encode("place", place)
            }
            AnalyticsLogger.setUserProperty("place", place)
            // "all_first" defaults to true, so the event is logged once and stays suppressed until
            // the MMKV data is cleared.
            if (MMKV.defaultMMKV().decodeBool("all_first", true)) {
                AnalyticsLogger.logEvent("all_first", null)
                MMKV.defaultMMKV().encode("all_first", false)
            }
        }
        // Runs whether or not the analytics branch above ran.
        AnalyticsLogger.flush()
    }

    val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        // Number of activities started but not yet stopped, where 0 means nothing is visible.
        var startedCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Ad screens are kept out of currentActivity and ActivityNavigator and are only held
            // so they can be finished later.
            val isAdAct = activity is AdActivity
            if (!isAdAct) {
                currentActivity = activity
                ActivityNavigator.activities.put(
                    activity.javaClass,
                    ActivityState.active
                )
            }
            if (isAdAct) {
                adActivity = activity as AdActivity
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // The map is keyed by class, so destroying any one instance removes the entry for
            // every instance of that class.
            ActivityNavigator.activities.remove(activity.javaClass)
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStarted(activity: Activity) {
            startedCount++
            // A screen shown again (the one below a closed screen) is the current one again.
            if (activity !is AdActivity) currentActivity = activity
            // The first start after the count was 0, on a cold launch or on return from the
            // background, marks the app active and opens SplashActivity unless one is already
            // recorded.
            if (startedCount == 1) {
                appState = 1
                if (ActivityNavigator.contains(SplashActivity::class.java)) {
                    return
                }
                // A new task flag is set because the intent is started from the application
                // context rather than from an activity.
                val intent = Intent(instance, SplashActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                instance.startActivity(intent)
            }
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount == 0) {
                appState = 2
                adActivity?.finish()
                adActivity = null
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    companion object {
        @JvmStatic
        lateinit var instance: MyApplication

        // Kotlin callers' name for instance (Java reaches instance as getInstance()).
        @JvmName("getApplication")
        fun getInstance(): MyApplication = instance

        @JvmField
        var currentActivity: Activity? = null
        var lastLaunchTime = 0L
        var launchTime = 0L
    }

    val flagLiveData = MutableLiveData<Boolean?>(null)
}
