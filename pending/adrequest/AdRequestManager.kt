package adrequest

import androidx.fragment.app.p_2
import cache.CachedAd
import com.system.all.alldownloader.adcore.bean.AdItem
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import state.DownloadRequestState

object AdRequestManager {
    /**
     * Only logs coroutine failures, so an exception in a load job never crashes the app.
     */
    private class ExceptionLogger(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.log("exception-->${exception.message}   ${exception.suppressed.contentToString()}")
        }

    }

    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler)

    /**
     * Clears the loading flag and fires the callback; always returns false.
     */
    private fun DownloadRequestState.release(): Boolean {
        loading.set(false)
        callback?.invoke()
        return false
    }

    /**
     * 从列表中取出第一个广告开始加载，加载失败后继续加载下一个
     *
     * @param adRequest 广告请求
     * @param from 1表示首次请求
     */
    private fun loadAdFromList(
        params: MutableList<AdItem>,
        adRequest: DownloadRequestState,
        from: Int,
        activity: p_2?
    ) {
        val adPosition = adRequest.adPosition
        // The value 1 marks the first call from request; later values are retries after a failure.
        if (from != 1) {
            Logger.log(adPosition.name)
        }
        if (adPosition.isDisabled()) {
            adRequest.release()
            return
        }
        /**
         * 得到高优先级开始加载了
         */
        val currentAdItem = if (params.isEmpty()) null else params.removeAt(0)
        if (currentAdItem == null) {
            if (from == 1) {
                Logger.log("${adPosition.name} 超过集合数据 不再请求")
            }
            adRequest.release()
            return
        } else {
            // When a usable cached ad already exists for this placement, no new load is started.
            if (!AdManager.shouldLoad(adPosition)) {
                Logger.log("${adPosition.name}存在缓存 ${
                    if (adPosition.isDisabled()) 0
                    else AdManager.cache.count {
                        val take = System.currentTimeMillis() - it.time < 3000000L
                        (it.placement == adPosition && take)
                    }
                }个 优先级${AdManager.findCache(adPosition)?.item?.pro} id==${AdManager.findCache(adPosition)?.item?.id}")
                adRequest.release()
                return
            } else {
                MainScope().launch(Dispatchers.IO) {
                    Logger.log("${adPosition.name} 开始加载广告 优先级${currentAdItem.pro} id==${currentAdItem.id}")
                    // Suspends until loadAdContinuation resumes with an ad or null.
                    val adContinuation = suspendCancellableCoroutine<CachedAd?> { cont ->
                        if (from != 1) {
                            Logger.log("${adPosition.name} 开始从网络加载广告 ")
                        }
                        launch(exceptionHandler) {
                            loadAdContinuation(currentAdItem, adRequest, activity, cont)
                        }
                    }
                    if (adContinuation == null) {
                        Logger.log("${adPosition.name} 加载失败 优先级${currentAdItem.pro} id==${currentAdItem.id}")
                        // Stops when no items remain, the placement was disabled meanwhile, or a
                        // cache appeared during the load.
                        if (params.isEmpty() || adPosition.isDisabled() || !AdManager.shouldLoad(adPosition)) {
                            adRequest.release()
                            return@launch
                        }
                        // Tries the next item in the same list.
                        loadAdFromList(params, adRequest, 2, activity)
                    } else {
                        // On success the job list is cleared before release.
                        adRequest.jobs.clear()
                        adRequest.release()
                        return@launch
                    }
                }.let {
                    // Each launched job is recorded on the request state.
                    adRequest.jobs.add(it)
                }
            }
        }
    }

    fun request(
        adRequest: DownloadRequestState,
        activity: p_2? = null,
        callback: (() -> Unit)? = null
    ) {
        adRequest.callback = callback
        // The callback is replaced even when a load is already running, so the newest caller is
        // notified when it ends.
        if (adRequest.loading.get()) return
        adRequest.loading.set(true)
        val adPosition = adRequest.adPosition
        // Any config lookup failure becomes an empty list, which releases the request immediately.
        val config = kotlin.runCatching {
            when (adPosition) {
                AdPlacement.loading -> AdConfigManager.getConfig(4).loadingI
                AdPlacement.into -> AdConfigManager.getConfig(5).intoI
                AdPlacement.switch -> AdConfigManager.getConfig(5).switchI
                AdPlacement.download -> AdConfigManager.getConfig(4).downloadI
                AdPlacement.previewBack -> AdConfigManager.getConfig(4).previewBackI
                AdPlacement.index -> AdConfigManager.getConfig(4).indexN
                AdPlacement.home -> AdConfigManager.getConfig(4).homeN
                AdPlacement.album -> AdConfigManager.getConfig(4).albumN
            }.ad
        }
        // 按优先级排序后复制一份，供逐个加载时移除
        val sortedList = config.getOrDefault(listOf()).sortedByDescending { it.pro }.toMutableList()
        val cloneList = ArrayList<AdItem>()
        cloneList.addAll(sortedList)
        loadAdFromList(cloneList, adRequest, 1, activity)
    }

}
