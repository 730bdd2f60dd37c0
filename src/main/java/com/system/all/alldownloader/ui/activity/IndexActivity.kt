/*
 * Runs the start screen. initViews gives two buttons rounded backgrounds that change fill while
 * pressed, and it attaches RedDotObserver to two application LiveData streams. initListeners
 * connects four buttons to IndexClickListener. Each time the screen resumes, it schedules a
 * delayed analytics event, which onPause cancels through coroutineJob. It then shows a native ad
 * if AdManager holds a valid one for indexN, or requests one. loadInterstitialAd lets a caller run
 * a continuation after an interstitial: at once when no ad is cached, otherwise from the ad's
 * callback.
 */
package com.system.all.alldownloader.ui.activity

import android.graphics.drawable.StateListDrawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import adrequest.AdManager
import adrequest.AdPlacement
import adrequest.AdPlacement2
import adrequest.AdPositionCallback
import adrequest.AdRequestManager
import analytics.AnalyticsLogger
import app.share.IndexClickListener
import app.share.LaunchIndexAdAction
import app.share.RedDotObserver
import app.share.ShowNativeAdJob
import base.BaseActivity
import databinding.ActivityBinding as ActivityIndexBinding
import com.system.all.alldownloader.app.MyApplication
import app.dialog.LinkUtils
import drawable.ShapeDrawableBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IndexActivity : BaseActivity<ActivityIndexBinding>() {
    companion object {
        const val NO_FLAG = 0
    }

    private var coroutineJob: Job? = null
    @JvmField var lastTimestamp: Long = 0

    /**
     * Calls onDone from loadAd only when LinkUtils.isDefaultMode() is true. In any other mode this
     * listener never runs the continuation.
     */
    private class IndexAdCallbackListener(private val onDone: () -> Unit) : AdPositionCallback() {
        override fun loadAd(adPosition: AdPlacement) {
            super.loadAd(adPosition)
            if (LinkUtils.isDefaultMode()) {
                onDone()
            }
        }
    }

    /**
     * Takes one cached ad for the intoI placement. If there is one, it is shown and the method
     * returns without calling onDone, so the continuation then relies on IndexAdCallbackListener.
     */
    fun loadInterstitialAd(onDone: () -> Unit) {
        val cacheAd = AdManager.pollCachedAd(AdPlacement.intoI)
        if (cacheAd != null) {
            cacheAd.show(this)
            cacheAd.callback = IndexAdCallbackListener(onDone)
            return
        }
        // No cached ad: continue right away and request one for next time
        onDone()
        AdRequestManager.request(AdPlacement2.intoIPosition, null, null)
    }

    override fun onResume() {
        super.onResume()
        // launchWhenResumed holds the block while the activity is not resumed. Because of the 200
        // ms delay and the isActive check, mainpage_show is logged only if onPause has not
        // cancelled the job within that time.
        this.coroutineJob = lifecycleScope.launchWhenResumed {
            delay(200L)
            if (isActive) {
                AnalyticsLogger.log("mainpage_show", null)
            }
        }
        // If hasNoValidAd is false, an indexN ad is ready and is shown at once in a new MainScope
        // coroutine. Otherwise a request is sent with this activity and a LaunchIndexAdAction.
        if (!AdManager.instance.hasNoValidAd(AdPlacement.indexN)) {
            MainScope().launch { ShowNativeAdJob(this@IndexActivity, null).invokeSuspend(Unit) }
        } else {
            AdRequestManager.request(AdPlacement2.indexNPosition, this, LaunchIndexAdAction(this))
        }
    }

    override fun onPause() {
        super.onPause()
        // The job is copied into a local so the null check and cancel act on one value. The field
        // keeps the cancelled job until the next onResume replaces it.
        val coroutineJob2 = this.coroutineJob
        if (coroutineJob2 != null) {
            coroutineJob2.cancel()
        }
    }

    override fun createBinding(): ActivityIndexBinding {
        val activityIndexBinding = ActivityIndexBinding.inflate(layoutInflater)
        return activityIndexBinding
    }

    override fun initViews() {
        super.initViews()
        // Both button backgrounds are built the same way: a 4 dp corner radius converted to
        // pixels, then a gradient or solid fill, then build().
        val drawableBulder = ShapeDrawableBuilder()
        drawableBulder.setCornerRadius(
            LinkUtils.dpToPx(4.0f),
            false
        )
        drawableBulder.setGradient(NO_FLAG, "#C58CFB", "#A560E9")
        val cornerImageGradient = drawableBulder.build()

        val drawableBulder2 = ShapeDrawableBuilder()
        drawableBulder2.setCornerRadius(
            LinkUtils.dpToPx(4.0f),
            false
        )
        drawableBulder2.setSolidColor("#5E99FC")
        val cornerImageSelected = drawableBulder2.build()


        // StateListDrawable uses the first entry whose states match. The pressed entry must
        // therefore come before the empty catch-all set; in the reverse order the gradient would
        // match every time and the pressed look would never show.
        val longSelector = StateListDrawable()
        longSelector.addState(intArrayOf(android.R.attr.state_pressed), cornerImageSelected)
        longSelector.addState(intArrayOf() , cornerImageGradient)
        binding.indexMyDownload.background = longSelector

        val drawableBulder3 = ShapeDrawableBuilder()
        drawableBulder3.setCornerRadius(
            LinkUtils
                .dpToPx(4.0f),
            false
        )
        drawableBulder3.setGradient(NO_FLAG, "#8FD6FF", "#5E99FC")
        val cornerImageGradient1 = drawableBulder3.build()

        val drawableBulder4 = ShapeDrawableBuilder()
        drawableBulder4.setCornerRadius(
            LinkUtils
                .dpToPx(4.0f),
            false
        )
        drawableBulder4.setSolidColor("#A560E9")
        val cornerImageSelected2 = drawableBulder4.build()


        // Same construction for the second button, with its own gradient and pressed colour.
        val longSelector1 = StateListDrawable()
        longSelector1.addState(intArrayOf(android.R.attr.state_pressed), cornerImageSelected2)
        longSelector1.addState(intArrayOf(), cornerImageGradient1)
        binding.indexHowToUse.background = longSelector1

        // One RedDotObserver per stream: index 0 for loadingLiveData and 1 for readyLiveData.
        // observe(this, ...) binds each one to this activity's lifecycle.
        MyApplication.getInstance().loadingLiveData
            .observe(this, RedDotObserver(this,NO_FLAG))
        MyApplication.getInstance().readyLiveData
            .observe(this, RedDotObserver(this,1))
    }

    override fun createToolbar(): View? {
        return null
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun isFullscreen(): Boolean {
        return false
    }

    override fun initListeners() {
        // All four buttons use the same listener class and differ only in the index passed, 0 to
        // 3.
        binding.indexIns.setOnClickListener(IndexClickListener(this, NO_FLAG))
        binding.indexTicTok.setOnClickListener(IndexClickListener(this, 1))
        binding.indexMyDownload.setOnClickListener(IndexClickListener(this, 2))
        binding.indexHowToUse.setOnClickListener(IndexClickListener(this, 3))
    }
}
