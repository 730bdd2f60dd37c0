/*
 * Drives a two-stage splash progress bar while sending startup analytics and ad preloads, then
 * hands off to the index screen. onStart plays a short pre-launch animation. When it ends and
 * LinkUtils reports ready and allowed, a second animation fills the rest of the bar, and
 * SplashProgressListener and LaunchAnimationListener receive its updates and its end. onStop
 * strips the listeners and rewinds both animators, so the sequence replays from the start on the
 * next onStart. navigateNextScreen closes the splash if an index or main screen is already
 * available, and otherwise opens IndexActivity.
 */
package com.system.all.alldownloader.ui.activity

import adrequest.AdPlacement2
import adrequest.AdRequestManager
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.view.View
import android.view.animation.LinearInterpolator
import app.dialog.LinkUtils
import app.share.LaunchAnimationListener
import app.share.SplashProgressListener
import base.BaseActivity
import binding.SplashBinding
import binding.ViewBindingHolder
import com.system.all.alldownloader.app.MyApplication
import navigation.ActivityNavigator
import analytics.AnalyticsLogger
import remoteconfig.RemoteConfigHolder
import app.share.SplashLaunchCoroutine

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<SplashBinding>() {

    companion object {
        /**
         * Used as a play time of 0 ms when the animators are rewound in onStop.
         */
        const val IDLE_STATE = 0

        @JvmStatic
        fun SplashActivity.navigateNextScreen() {
            if (ActivityNavigator.isAvailable(SplashActivity::class.java)){
                if(
                    ActivityNavigator.isAvailable(IndexActivity::class.java)||
                    ActivityNavigator.isAvailable(MainActivity::class.java)
                ){
                    // An index or main screen is already available, so the splash only closes
                    // instead of opening another one.
                    finish()
                } else {
                    openActivity(IndexActivity::class.java, true)
                }
            }
        }
    }
    /**
     * Scale of the progress bar, so launchDuration = 10000 - 2000 = 8000 ms, four times the 2000
     * ms first stage.
     */
    private val maxProgress = 10000
    @JvmField val launchDuration: Int = maxProgress - 2000


    /**
     * Covers 0 to 4500, that is 45% of the bar, in 2000 ms.
     */
    private val preLaunchAnimation: ValueAnimator = ObjectAnimator.ofInt(0, (maxProgress * 0.45).toInt()).apply {
        duration = 2000
        interpolator = LinearInterpolator()
    }

    /**
     * Starts at 4500, where the pre-launch stage stops, and reaches 10000 over 8000 ms, so the two
     * stages fill the bar with no jump.
     */
    private val launchAnimation: ValueAnimator = ObjectAnimator.ofInt((maxProgress * 0.45).toInt(), maxProgress).apply {
        duration = launchDuration.toLong()
        interpolator = LinearInterpolator()
    }

    override fun createHeaderView(): View? {
        return null
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun shouldShowBanner(): Boolean {
        return true
    }

    override fun createViewBinding(): ViewBindingHolder {
        return SplashBinding.inflate(layoutInflater)
    }

    override fun initRemoteConfigAndAnalytics() {
        super.initRemoteConfigAndAnalytics()
        val remoteConfig = RemoteConfigHolder.remoteConfig
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { }
        ActivityNavigator.isAvailable(IndexActivity::class.java)
        ActivityNavigator.isAvailable(MainActivity::class.java)
        bindingAs<SplashBinding> {
            // Matches the bar's maximum to the 0..10000 range the animators produce.
            progressBar.max = maxProgress
        }
        // Hot mode is set true right after this check, so a later pass that reads it back as set
        // logs all_hot instead of all_clod.
        if (MyApplication.instance().isHotMode()) {
            AnalyticsLogger.logEvent("all_hot", null)
        } else {
            AnalyticsLogger.logEvent("all_clod", null)
        }
        MyApplication.instance().setHotMode(true)
        // Reports whether any network uses the VPN transport
        var connected = false
        val connectivityManager = MyApplication.instance().getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val allNetworksList = connectivityManager.getAllNetworks()
        val networkIterator: Iterator<*> = allNetworksList.iterator()
        // The loop only leaves through the return. It returns at the first network with transport
        // 4 (VPN) after setting connected, or once the iterator runs out with connected still
        // false, e.g. a device with only a Wi-Fi network reports "false".
        while (true) {
            if (networkIterator.hasNext()) {
                val network = networkIterator.next() as Network
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                // A network whose capabilities come back null is skipped the same way as a non-VPN
                // one.
                if (networkCapabilities == null || !networkCapabilities.hasTransport(4)) {
                    continue
                }
                connected = true
            }
            AnalyticsLogger.setProperty("isConnect", if (connected) "true" else "false")
            return
        }
    }

    override fun onStart() {
        super.onStart()
        // Listeners are added on every start. onStop removes them all, so repeated starts do not
        // stack duplicate listeners.
        preLaunchAnimation.addUpdateListener(SplashProgressListener(this,0))
        preLaunchAnimation.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // If this check fails, the launch stage never starts and the bar stays at 4500
                // until the next onStart replays the first stage.
                if (LinkUtils.isReady()&& LinkUtils.isAllowed(this@SplashActivity)){
                    launchAnimation.addUpdateListener(
                        SplashProgressListener(this@SplashActivity, 1)
                    )
                    launchAnimation.addListener(
                        LaunchAnimationListener(this@SplashActivity)
                    )
                    launchAnimation.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
         preLaunchAnimation.start()
        // These ad requests are issued on every onStart, right after the first stage starts, not
        // after the animations finish.
        AdRequestManager.request(AdPlacement2.loadingIPosition,null,null)
        AdRequestManager.request(AdPlacement2.intoIPosition,null,null)
        AdRequestManager.request(AdPlacement2.switchIPosition,null,null)
        AdRequestManager.request(AdPlacement2.indexNPosition,null,null)
        AdRequestManager.request(AdPlacement2.homeNPosition,null,null)
        AdRequestManager.request(AdPlacement2.albumNPosition,null,null)

    }

    override fun onBackPressed() {
        // A back press is consumed without action while IndexActivity or MainActivity is
        // available. Since super is never called, the default back handling does not run, and the
        // splash closes only when neither screen is available.
        if (ActivityNavigator.isAvailable(IndexActivity::class.java)){
        } else if (ActivityNavigator.isAvailable(MainActivity::class.java)
        ) {

        } else {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // Rewinding to 0 before cancelling lets the next onStart replay each animation from its
        // start value.
        // The listeners go first, so the cancel starts no next stage.
        preLaunchAnimation.apply {
            removeAllListeners()
            currentPlayTime = IDLE_STATE.toLong()
            cancel()
        }
        launchAnimation.apply {
            removeAllListeners()
            currentPlayTime = IDLE_STATE.toLong()
            cancel()
        }
    }
}

/** Seeks the launch animation to its end (app/share/SplashLaunchCoroutine). */
fun splashAnimationJob(animation: ValueAnimator, activity: SplashActivity) {
    // Runs the coroutine body directly on the caller's thread and passes null where a continuation
    // would go.
    SplashLaunchCoroutine(animation, activity, null).invokeSuspend(Unit)
}
