/*
 * Lists the saved downloads of one DownloadType in a three-column grid and shows a native ad above
 * it. The list is read from the AppDatabase file DAO into a single ArrayList. The adapter, `items`
 * and `switch` all use that same list, so the list is refilled in place rather than replaced. Ads
 * start from `onResume` or from the fragment being unhidden. Each goes through `checkAlbumAd`,
 * which either shows a cached ad or requests one first, and then through `showAlbumNativeAd`.
 * After an ad is placed, `showAlbumNativeAd` stamps `MyApplication.lastLaunchTime` and requests
 * the next ad.
 */
package com.system.all.alldownloader.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import analytics.AnalyticsLogger
import app.base.BaseFragment
import binding.ViewBindingHolder
import app.dialog.DownloadType
import app.dialog.LinkUtils
import app.home.adapter.HistoryAdapter
import app.home.ui.RecentItemObserver
import app.home.binding.HistoryBinding
import logging.Logger
import adrequest.pollCachedAd
import app.util.CollectionUtils
import adrequest.AdAction
import adrequest.AdManager
import adrequest.AdPlacement
import adrequest.AdRequestManager
import adrequest.AdPlacement2 as AdSlots
import adrequest.AdStatsStore
import com.alldownloader.speed.app.R
import com.applovin.sdk.AppLovinSdkUtils
import com.system.all.alldownloader.app.MyApplication
import com.system.all.alldownloader.db.AppDatabase
import com.system.all.alldownloader.ui.activity.MainActivity
import com.system.all.alldownloader.ui.activity.MyDownloadsActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * `downloadType` is a `var` because `switch` changes it while the fragment is alive.
 */
class DownloadFragment(@JvmField var downloadType: DownloadType) : BaseFragment<HistoryBinding>() {
    private var loadAdJob: Job? = null
    /**
     * Loaded by a direct DAO call on the thread that constructs the fragment, before any view
     * exists.
     */
    private val downloads = CollectionUtils.toArrayList(
        AppDatabase.getInstance().getFileDao().getByType(downloadType)
    )
    /**
     * Lazy, so the first `initViews` creates it around the same `downloads` object that `items`
     * exposes.
     */
    val adapter by lazy {
        HistoryAdapter(downloads)
    }

    // The same list, as RecentItemObserver reads it.
    @JvmField
    val items: ArrayList<entity.DownloadFile> = downloads

    // The main screen's name for the platform shown.
    val type get() = downloadType

    /** Shows the other platform's downloads. */
    fun switch(type: DownloadType) {
        // The type is set before the list is reloaded, so the `initViews` below sees both new
        // values.
        downloadType = type
        // Clearing and refilling, rather than assigning a new list, keeps the adapter and `items`
        // pointing at the current data.
        downloads.clear()
        downloads.addAll(AppDatabase.getInstance().getFileDao().getByType(type))
        // With no view yet, or after it is destroyed, only the list changes, and the next
        // `initViews` binds it.
        if (view != null) initViews()
    }

    companion object {
        @JvmStatic
        fun newInstance(downloadType: DownloadType): DownloadFragment {
            return DownloadFragment(downloadType)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ViewBindingHolder {
        // Inflates with the fragment's own `layoutInflater` rather than the `inflater` parameter,
        // and does not attach to `container`.
        return HistoryBinding.inflate(layoutInflater, container, false)
    }

    override fun observeData(savedInstanceState: Bundle?) {
        // Every `stateLiveData` change redraws the whole grid; the observer is removed when the
        // view lifecycle ends.
        MyApplication.getInstance().stateLiveData.observe(viewLifecycleOwner) {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        // A completed download of this platform goes on top of the list.
        MyApplication.getInstance().stateLiveData.observe(viewLifecycleOwner, RecentItemObserver(this, 0))
    }

    override fun initViews() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.recyclerView.adapter = adapter
        // The empty placeholder is decided only here, so it changes only when `initViews` runs
        // again.
        binding.emptyContainer.visibility = if (downloads.isEmpty()) View.VISIBLE else View.GONE
        adapter.listener = {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        // Showing `ins` resets `readyLiveData` to false and showing `tiktok` resets
        // `loadingLiveData`; any other type touches neither.
        when (downloadType) {
            DownloadType.ins -> {
                MyApplication.getInstance().readyLiveData.value = false
            }

            DownloadType.tiktok -> {
                MyApplication.getInstance().loadingLiveData.value = false
            }

            else -> {
            }
        }
    }

    private fun checkAlbumAd() {
        // `hasNoValidAd` returning false means an ad is already cached, so it is shown at once
        // without a request.
        if (!AdManager.instance.hasNoValidAd(AdPlacement.albumN)) {
            showAlbumNativeAd()
            return
        }
        // Otherwise an ad is requested for `albumNPosition`, and the callback shows it;
        // `showAlbumNativeAd` still re-checks visibility itself.
        AdRequestManager.request(
            AdSlots.albumNPosition,
            requireActivity()
        ) {
            showAlbumNativeAd()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs each time the fragment is shown again through a hide/show transaction. Unlike
        // `onResume`, it does not check which page or activity hosts it.
        if (!hidden) {
            when (downloadType) {
                DownloadType.ins -> {
                    MyApplication.getInstance().readyLiveData.value = false
                    AnalyticsLogger.logEvent("ins_dl_show", null)
                }

                DownloadType.tiktok -> {
                    AnalyticsLogger.logEvent("tik_dl_show", null)
                    MyApplication.getInstance().loadingLiveData.value = false
                }

                else -> {
                }
            }
            checkAlbumAd()
        }
    }

    override fun onResume() {
        super.onResume()
        // The event is sent 200 ms later. If `onPause` cancels the job first, no event is logged
        // for that resume.
        loadAdJob = lifecycleScope.launch {
            delay(200)
            if (isActive) {
                AnalyticsLogger.logEvent(
                    if (downloadType == DownloadType.ins) "ins_dl_show" else {
                        "tik_dl_show"
                    },
                    null
                )
            }
        }
        val activity = requireActivity()
        // Ads are only sought when the main screen is on page 1, or when hosted by
        // `MyDownloadsActivity`.
        if ((activity is MainActivity && activity.currentPage == 1) || activity is MyDownloadsActivity) {
            checkAlbumAd()
        }
    }

    private fun showAlbumNativeAd() {
        // `MainScope` is not tied to this fragment, so `onPause` does not cancel it. After the
        // delay, only the `isVisible` check stops it.
        MainScope().launch {
            delay(200)
            // An ad is placed only if at least 11000 ms have passed since `lastLaunchTime`. For
            // example, 5000 ms skips it and 12000 ms proceeds.
            if (isVisible && System.currentTimeMillis() - MyApplication.lastLaunchTime >= 11000) {
                val bean =
                    AdManager.instance.pollCachedAd(AdPlacement.albumN)
                if (bean != null) {
                    val view = bean.createView(requireActivity()) ?: return@launch
                    binding.adContainer.removeAllViews()

                    // 清空原有父容器
                    (view.parent as? android.view.ViewGroup)?.removeAllViews()
                    binding.adContainer.addView(view)
                    // `admob` views only get a 68 dp height and record no show here. Views from
                    // other platforms record a show, are logged and are sized to 300×250 dp.
                    if (bean.adItem.platform == "admob") {
                        view.layoutParams?.height =
                            LinkUtils.dpToPx(68f).toInt()
                    } else {
                        AdStatsStore.instance
                            .recordAction(bean.adItem.position, AdAction.show)
                        Logger.log("${bean.adItem.position.name}  广告展示了 id==${bean.adItem.id} 优先级=${bean.adItem.pro} 已展示次数${AdStatsStore.instance.getPositionActionCount(bean.adItem.position, AdAction.show)}")
                        val widthPx =
                            AppLovinSdkUtils.dpToPx(requireContext(), 300)
                        val heightPx =
                            AppLovinSdkUtils.dpToPx(requireContext(), 250)
                        // `layoutParams` is non-null here because `addView` supplies default
                        // params to a child that has none.
                        view.layoutParams.width = widthPx
                        view.layoutParams.height = heightPx
                    }
                    // Stamping after placing spaces later ads in this slot; the refill request
                    // passes a null callback, so it only loads the next ad.
                    MyApplication.lastLaunchTime = System.currentTimeMillis()
                    AdRequestManager.request(
                        AdSlots.albumNPosition,
                        requireActivity(),
                        null
                    )
                }
            }
        }
        // Runs at once, before the delayed coroutine. Any placeholder put here is removed by
        // `removeAllViews` if an ad is placed later.
        if (AdSlots.checkAdLimit(AdPlacement.albumN)) {
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(ImageView(requireContext()).apply {
                setImageResource(R.mipmap.native_ad_place)
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels only the analytics job; ad coroutines from `showAlbumNativeAd` keep running.
        loadAdJob?.cancel()
    }
}
