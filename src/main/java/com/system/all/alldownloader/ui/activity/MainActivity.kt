/*
 * Hosts the download screen for one DownLoadType. initViews picks the type from the intent's
 * arguments bundle or from a shared text link, and sets a matching right-hand icon. selectTab
 * tracks which of two tabs is current in currentPage. initViews places the lazily built
 * HowToFragment in frameLayout. Every resume and every new intent schedules CheckNeedToDownloadJob
 * for when the activity is resumed, and onPause cancels a delayed home-page analytics event.
 * showSwitchAd allows at most one interstitial per 10 seconds, using lastAdShownTime, which the ad
 * callback sets. onActivityResult starts a Downloader job for a returned path unless a task is
 * already running.
 */
package com.system.all.alldownloader.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import adrequest.AdManager
import adrequest.AdPlacement
import adrequest.AdPlacement2
import adrequest.AdPositionCallback
import adrequest.AdRequestManager
import analytics.AnalyticsLogger
import com.system.all.alldownloader.ui.fragment.DownloadFragment
import com.system.all.alldownloader.ui.fragment.HomeFragment as HowToFragment
import app.share.CheckNeedToDownloadJob
import app.share.MainActivityClickListener
import app.share.MainActivityObserver
import base.BaseActivity
import com.alldownloader.speed.app.R
import databinding.MainBinding as MainActivityBinding
import com.system.all.alldownloader.app.MyApplication
import app.dialog.DownloadType as DownLoadType
import com.system.all.alldownloader.uitls.Downloader
import app.dialog.LinkUtils
import download.StartDownloadJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import navigation.ActivityNavigator

open class MainActivity : BaseActivity<MainActivityBinding>() {
    companion object {
        const val NO_FLAG = 0
    }

    /**
     * Set in onResume and cancelled in onPause, so the home-show event is dropped if the screen
     * loses focus within 200 ms.
     */
    private var resumeJob: Job? = null

    /**
     * Starts as tiktok and is replaced in initViews. Both lazy fragments read it only when first
     * built, so building either before initViews would fix them to the tiktok default.
     */
    @JvmField var downloadType: DownLoadType = DownLoadType.tiktok

    /**
     * Built once, on first access, with downloadType stored in its arguments under the key
     * downloadType. Later changes to downloadType do not reach the fragment.
     */
    private val downloadPage: HowToFragment
            by lazy {
                val fragment = HowToFragment()
                val bundle = Bundle()
                bundle.putSerializable("downloadType", downloadType)
                fragment.arguments = bundle
                fragment
            }

    /**
     * Kept as a Lazy, so the fragment is created only when value is first read, and
     * isInitialized() can be checked without creating it.
     */
    @JvmField val homePage: Lazy<DownloadFragment>
            = lazy { DownloadFragment.newInstance(downloadType) }

    /**
     * Holds the last value passed to selectTab. onResume logs a home-show event only while it is
     * 0.
     */
    var currentPage = 0

    // Other callers' names: the Home tab's fragment, the Download tab's (lazy) fragment, the page.
    val howToFragment get() = downloadPage
    val historyViewModel get() = homePage
    /**
     * Reads and writes the same field as currentPage.
     */
    var currentTab
        get() = currentPage
        set(value) {
            currentPage = value
        }

    fun getDownloadFragment() = downloadPage

    override fun onResume() {
        super.onResume()
        var intent1 = getIntent()
        // The job is queued with launchWhenResumed, so it runs only while the activity is resumed.
        // It receives the activity's current intent.
        lifecycleScope.launchWhenResumed(CheckNeedToDownloadJob(intent1, this))


        resumeJob = lifecycleScope.launch {
            delay(200)
            if (isActive) {
                // Example: with downloadType ins and currentPage 0, ins_home_show is logged after
                // 200 ms. Any other type logs tik_home_show. With currentPage 1 nothing is logged.
                if (currentPage == 0) {
                    if (downloadType == DownLoadType.ins) {
                        AnalyticsLogger.log("ins_home_show", null)
                    } else {
                        AnalyticsLogger.log("tik_home_show", null)
                    }

                }
            }
        }

    }

    override fun onPause() {
        super.onPause()
        resumeJob?.cancel()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The incoming intent gets the same check as in onResume, run once the activity is
        // resumed.
        lifecycleScope
            .launchWhenResumed(CheckNeedToDownloadJob(intent, this))
    }

    override fun onBackPressed() {
        // If IndexActivity is already open, finishing this screen returns to it. Otherwise
        // navigateTo opens it, with true as the second argument. The type-specific back event is
        // logged in both cases.
        if (ActivityNavigator.isOpen(IndexActivity::class.java)) {
            finish()
        } else {
            navigateTo(IndexActivity::class.java, true)
        }
        if (downloadType == DownLoadType.ins) {
            AnalyticsLogger.log("ins_back", null)
        }
        if (downloadType == DownLoadType.tiktok) {
            AnalyticsLogger.log("tik_back", null)
        }
    }

    override fun initViews() {
        super.initViews()
        var intent1 = getIntent()
        var text = intent1.getStringExtra(Intent.EXTRA_TEXT)

        // A pageIndex entry in the arguments bundle takes priority; the shared text is examined
        // only when it is missing. Example: an Instagram link with no bundle gives ins, while no
        // text or an unrecognised link gives tiktok. The result is cast to DownLoadType, so a
        // pageIndex of another Serializable type throws ClassCastException.
        downloadType = if (intent1.getBundleExtra("arguments")?.getSerializable("pageIndex") == null) {
            if (text != null) {
                when {
                    LinkUtils.isInstagramUrl(text) -> {
                        DownLoadType.ins
                    }
                    LinkUtils.isTiktokUrl(text) -> {
                        DownLoadType.tiktok
                    }
                    else -> DownLoadType.tiktok
                }
            } else {
                DownLoadType.tiktok
            }


        } else {
            intent.getBundleExtra("arguments")?.getSerializable("pageIndex")

        } as DownLoadType

        binding.back.setOnClickListener(MainActivityClickListener(this, 0))
        // Any type other than tiktok or ins leaves the icon unchanged.
        when (downloadType) {
            DownLoadType.tiktok -> {
                binding.rightIcon.setImageResource(R.mipmap.main_icon_tiktok)
            }
            DownLoadType.ins -> {
                binding.rightIcon.setImageResource(R.mipmap.main_icon_ins)
            }
            else -> {

            }
        }
        binding.rightIcon
            .setOnClickListener(MainActivityClickListener(this, 1))

        // Opens on tab 0 with the HowToFragment from getDownloadFragment(). This is that lazy's
        // first access, so downloadType has already been set above.
        selectTab(0)
        replaceFragment(getDownloadFragment(), binding.frameLayout.id)
        binding.home.setOnClickListener(MainActivityClickListener(this, 2))
        binding.download.setOnClickListener(MainActivityClickListener(this, 3))

    }

    override fun createToolbar()=binding.toolbar


    /**
     * Stays 0 until the first validatePosition callback, so the first showSwitchAd call is never
     * skipped for timing.
     */
    private var lastAdShownTime = 0L

    fun showSwitchAd(onDone: () -> Unit) {

        // Skip the ad when one was shown less than 10 seconds ago
        val now = System.currentTimeMillis()
        // Example: after an ad confirmed at t=100000 ms, calls before 110000 ms run onDone at once
        // with no ad. From 110000 ms on, the cache is polled again.
        if (now - lastAdShownTime < 10000) {
            onDone()
            return
        }
        // With no cached switchI ad, onDone runs first, and a request is then sent so a later call
        // can find an ad.
        var ad = AdManager.pollCachedAd(AdPlacement.switchI)
        if (ad == null) {
            onDone()
            AdRequestManager.request(AdPlacement2.switchIPosition, null, null)
            return
        }
        ad.show(this)
        ad.callback = MainAdCallbackListener(onDone, this)

    }


    /**
     * Runs onDone from loadAd only in default mode. validatePosition is the only place
     * lastAdShownTime is set, and that starts the 10-second window.
     */
    private class MainAdCallbackListener(
        private val onDone: () -> Unit, private val activity: MainActivity
    ) : AdPositionCallback() {
        override fun loadAd(adPosition: AdPlacement) {
            super.loadAd(adPosition)
            if (LinkUtils.isDefaultMode()) {
                onDone()
            }
        }

        override fun validatePosition(adPosition: AdPlacement) {
            super.validatePosition(adPosition)
            activity.lastAdShownTime = System.currentTimeMillis()
        }

    }

    override fun initListeners() {
        // Each stream gets its own MainActivityObserver, distinguished by index 0 or 1 and bound
        // to this activity's lifecycle.
        MyApplication.getInstance().loadingLiveData.observe(
            this, MainActivityObserver(this, 0)
        )

        MyApplication.getInstance().readyLiveData.observe(
            this, MainActivityObserver(this, 1)
        )
    }

    override fun createBinding(): MainActivityBinding {
        val mainBinding = MainActivityBinding.inflate(layoutInflater)
        return mainBinding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A download starts only for request code 1 with RESULT_OK and a non-null originPath
        // extra, and the type used is always ins.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val originPath = data?.getStringExtra("originPath")
                    if (originPath != null) {
                        var downloadType1 = DownLoadType.ins
                        val scope = lifecycleScope
                        // The shared Downloader is created here on first need, so the !! on the
                        // next line reads a value that was just assigned.
                        if (Downloader.instance == null) {
                            Downloader.instance = Downloader(this)
                        }
                        val downloader = Downloader.instance!!
                        // Only start when no download is already running
                        if (downloader.currentTask?.isRunning != true) {
                            Logger.log("Downloader   startToDownload: $originPath")
                            // A null currentTask also passes the check, because != true treats
                            // null as not running. When a task is running, the returned path is
                            // dropped without notice.
                            scope.launch(block = StartDownloadJob(this, originPath, downloadType1))
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the tab, then gives the chosen tab the select icon and highlight colour and the other
     * tab the normal ones. Any pos other than 0 selects the download tab.
     */
    fun selectTab(pos: Int) {
        currentPage = pos
        if (pos == 0) {
            binding.homeImage.setImageResource(R.mipmap.home_select)
            binding.homeTextView.setTextColor(Color.parseColor("#92FE9D"))
            binding.downloadImage.setImageResource(R.mipmap.download_normal)
            binding.downloadTextView.setTextColor(Color.parseColor("#C3C3C3"))
        } else {
            binding.downloadImage.setImageResource(R.mipmap.download_select)
            binding.downloadTextView.setTextColor(Color.parseColor("#92FE9D"))
            binding.homeImage.setImageResource(R.mipmap.home_normal)
            binding.homeTextView.setTextColor(Color.parseColor("#C3C3C3"))
        }

    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun isFullscreen(): Boolean {
        return true
    }
}
