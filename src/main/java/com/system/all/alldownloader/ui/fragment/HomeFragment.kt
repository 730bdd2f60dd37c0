/*
 * Shows the screen for pasting a link from Instagram or TikTok: a styled input box, a download
 * button and a platform-specific how-to layout. Clicks on the copy and download controls are
 * handed to `ClickHandler` with codes 0 and 1. A native home ad is placed in `adContainer` on
 * `onResume` when the main screen is on page 0, and whenever the fragment is unhidden. In both
 * cases `checkHomeAd` either shows a cached ad or requests one first. `showHomeNativeAd` spaces
 * ads using `MyApplication.launchTime`, a separate stamp from the one the download list uses.
 */
package com.system.all.alldownloader.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.base.BaseFragment
import binding.ViewBindingHolder
import app.dialog.DownloadType
import app.dialog.LinkUtils
import app.home.binding.HowToBinding
import drawable.ShapeDrawableBuilder as ShapeBuilder
import adrequest.AdManager
import adrequest.AdPlacement
import adrequest.AdRequestManager
import adrequest.AdPlacement2 as AdSlots
import adrequest.AdStatsStore
import adrequest.AdAction
import com.alldownloader.speed.app.R
import com.applovin.sdk.AppLovinSdkUtils
import com.system.all.alldownloader.app.MyApplication
import com.system.all.alldownloader.ui.activity.MainActivity
import logging.Logger
import adrequest.pollCachedAd
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment<HowToBinding>() {
    companion object {
        const val defaultTab = 0
    }

    /**
     * Holds `ins` until `initViews` reads the fragment arguments.
     */
    private var downloadType = DownloadType.ins

    // The main screen's name for the platform the guide and the box are for.
    var type
        get() = downloadType
        set(value) {
            // Only stores the value; the hint and guide change only when `initViews` next runs.
            downloadType = value
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): ViewBindingHolder {
        return HowToBinding.inflate(layoutInflater, container, false)
    }

    override fun initViews() {
        // Always reassigned when `initViews` runs. A missing or non-`DownloadType` argument falls
        // back to `ins`, which also replaces any value set through `type`.
        downloadType =
            arguments?.getSerializable("downloadType") as? DownloadType ?: DownloadType.ins
        binding.container.apply {
            val shapeContainer = ShapeBuilder()
                .cornerRadii(
                    LinkUtils.dpToPx(12f).let {
                        floatArrayOf(
                            it,
                            it,
                            LinkUtils.dpToPx(12f),
                            LinkUtils.dpToPx(12f),
                            0f,
                            0f,
                            0f,
                            0f
                        )
                    }
                )
                .solidColor("#ffffff")
                .build()
            background = shapeContainer
        }
        // 输入框区域
        binding.editTextContainert.apply {
            val shapeEdit = ShapeBuilder()
                .cornerRadius(LinkUtils.dpToPx(4f), true)
                .solidColor("#ffffff")
                .build()
            background = shapeEdit
        }
        // 按钮区域
        binding.downloadButton.apply {
            val shapeButton = ShapeBuilder()
                .cornerRadius(LinkUtils.dpToPx(4f), true)
                .solidColor("#50ADFF")
                .build()
            background = shapeButton
        }
        // Cleared first so repeated `initViews` calls do not stack several guides.
        binding.howToUserContainer.removeAllViews()
        // For other types the hint is left as it was and the guide area stays empty.
        when (downloadType) {
            DownloadType.ins -> {
                binding.editText.hint = "Paste Instagram link here"
                binding.howToUserContainer.addView(
                    layoutInflater.inflate(
                        R.layout.layout_ins_how,
                        null,
                        false
                    )
                )
            }

            DownloadType.tiktok -> {
                binding.editText.hint = "Paste Tiktok link here"
                binding.howToUserContainer.addView(
                    layoutInflater.inflate(
                        R.layout.layout_tictok_how,
                        null,
                        false
                    )
                )
            }

            else -> {

            }
        }
        // A new `ClickHandler` is made per click; code 0 handles copy and code 1 handles download.
        binding.copy.setOnClickListener {
            app.home.ui.ClickHandler(this, 0).onClick(it)
        }
        binding.downloadButton.setOnClickListener {
            app.home.ui.ClickHandler(this, 1).onClick(it)
        }
    }


    private fun checkHomeAd() {
        if (!AdManager.instance.hasNoValidAd(AdPlacement.homeN)) {
            showHomeNativeAd()
            return
        }
        // The first load uses `homeNLoadPosition`, while the refill after a shown ad uses
        // `homeNPosition`.
        AdRequestManager.request(
            AdSlots.homeNLoadPosition, requireActivity()
        ) {
            showHomeNativeAd()
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        // Ads are only sought while the main screen is on page 0; other hosts get none on resume.
        if (activity is MainActivity && activity.currentPage == 0) {
            checkHomeAd()
        }
    }

    private fun showHomeNativeAd() {
        // Not tied to the fragment lifecycle; after the 200 ms delay, only the `isVisible` check
        // keeps a hidden fragment from placing the ad.
        MainScope().launch {
            delay(200)
            // At least 11000 ms must pass since `launchTime`. For example, if an ad was placed
            // 4000 ms ago, this call does nothing.
            if (isVisible && System.currentTimeMillis() - MyApplication.launchTime >= 11000) {
                val bean =
                    AdManager.instance.pollCachedAd(AdPlacement.homeN)
                        ?: return@launch
                // If there is no cached ad or no view, the coroutine ends without touching the
                // container.
                val view = bean.createView(requireActivity()) ?: return@launch

                binding.adContainer.removeAllViews()

                // 清空原有父容器
                (view.parent as? android.view.ViewGroup)?.removeAllViews()
                binding.adContainer.addView(view)

                // `admob` views only get a 68 dp height; other platforms record a show, are logged
                // and are sized to 300×250 dp.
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
                    view.layoutParams.width = widthPx
                    view.layoutParams.height = heightPx
                }
                // Stamped after placing, so the next ad in this slot waits another 11000 ms; the
                // request then loads a replacement with no callback.
                MyApplication.launchTime = System.currentTimeMillis()
                AdRequestManager.request(AdSlots.homeNPosition, requireActivity())
            }
        }
        // Runs immediately, before the delayed coroutine, and can put a placeholder image that a
        // later ad replaces.
        if (AdSlots.checkAdLimit(AdPlacement.homeN)) {
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(ImageView(requireContext()).apply {
                setImageResource(R.mipmap.native_ad_place)
            })
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Unlike `onResume`, this path does not check which page the main screen is on.
            checkHomeAd()
        }
    }
}
