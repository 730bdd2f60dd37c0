/*
 * Runs a placement's ad waterfall. request reads the placement's configured AdItems, sorts them by
 * descending pro and hands a copy to loadAdFromList, which tries them one at a time. Each try runs
 * on its own coroutine and waits for loadAdContinuation to yield an AdResult or null. A null moves
 * on to the next item by calling loadAdFromList again. This goes on until a load succeeds, the
 * list runs out, a valid cached ad exists or the placement hits its limit. Each path that stops
 * the waterfall calls release, which lets the holder be requested again.
 */
package adrequest

import ads.result.AdResult
import androidx.fragment.app.FragmentActivity
import com.system.all.alldownloader.adcore.bean.AdItem
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import holders.PlacementHolder

object AdRequestManager {
    /**
     * Logs a failure's message and its suppressed exceptions. It is installed on each load
     * coroutine and also called directly from the catch block below.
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
     * True once the placement's daily show or click limit is reached: it then loads no more ads.
     */
    private fun AdPlacement.isDisabled() = AdPlacement2.checkAdLimit(this)

    /**
     * Clears loaded so request can start this holder again, then runs the callback stored by the
     * latest request. Every caller here ignores the false result.
     */
    private fun PlacementHolder.release(): Boolean {
        loaded.set(false)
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
        adRequest: PlacementHolder,
        from: Int,
        activity: FragmentActivity?
    ) {
        val adPosition = adRequest.value
        // from is 1 only on the first pass, which comes from request; retries pass 2.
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
            // A valid cached ad ends the waterfall without loading. The log counts this
            // placement's results created less than 3,000,000 ms (50 minutes) ago.
            if (!AdManager.instance.hasNoValidAd(adPosition)) {
                Logger.log("${adPosition.name}存在缓存 ${
                    if (adPosition.isDisabled()) 0
                    else AdManager.resultList.count {
                        val take = System.currentTimeMillis() - it.createdTime < 3000000L
                        (it.position == adPosition && take)
                    }
                }个 优先级${AdManager.getCachedAd(AdManager.instance, adPosition, false, false, 6)?.adItem?.pro} id==${AdManager.getCachedAd(AdManager.instance, adPosition, false, false, 6)?.adItem?.id}")
                adRequest.release()
                return
            } else {
                // Each attempt's job is added to adRequest.jobs after launch, and a successful
                // load clears that list.
                MainScope().launch(Dispatchers.IO) {
                    Logger.log("${adPosition.name} 开始加载广告 优先级${currentAdItem.pro} id==${currentAdItem.id}")
                    // Suspends this attempt until loadAdContinuation resumes cont. The loader runs
                    // in a child launched from this coroutine's scope.
                    val adContinuation = suspendCancellableCoroutine<AdResult?> { cont ->
                        if (from != 1) {
                            Logger.log("${adPosition.name} 开始从网络加载广告 ")
                        }
                        launch(exceptionHandler) {
                            // A handler on a child never runs, so a load that throws is logged here
                            // and counts as a failed load.
                            try {
                                coroutineScope { loadAdContinuation(currentAdItem, adRequest, activity, cont) }
                            } catch (e: Exception) {
                                exceptionHandler.handleException(coroutineContext, e)
                                // The isActive guard stops a continuation that the loader already
                                // resumed from being resumed a second time.
                                if (cont.isActive) cont.resume(null)
                            }
                        }
                    }
                    if (adContinuation == null) {
                        Logger.log("${adPosition.name} 加载失败 优先级${currentAdItem.pro} id==${currentAdItem.id}")
                        // Stops instead of retrying when no items are left, the limit is reached,
                        // or a valid ad reached the cache in the meantime. Otherwise it recurses
                        // with the shrunk list, which launches a fresh coroutine.
                        if (params.isEmpty() || adPosition.isDisabled() || !AdManager.instance.hasNoValidAd(adPosition)) {
                            adRequest.release()
                            return@launch
                        }
                        loadAdFromList(params, adRequest, 2, activity)
                    } else {
                        adRequest.jobs.clear()
                        adRequest.release()
                        return@launch
                    }
                }.let {
                    adRequest.jobs.add(it)
                }
            }
        }
    }

    fun request(
        adRequest: PlacementHolder,
        activity: FragmentActivity? = null,
        callback: (() -> Unit)? = null
    ) {
        adRequest.callback = callback
        // loaded marks a waterfall in progress. The callback is replaced above even when this
        // early return is taken, so a running waterfall calls the newest callback when it
        // releases.
        if (adRequest.loaded.get()) return
        adRequest.loaded.set(true)
        val adPosition = adRequest.value
        // Any exception while reading the config is kept by runCatching and becomes an empty list.
        // loadAdFromList then logs and releases at once.
        val config = kotlin.runCatching {
            when (adPosition) {
                AdPlacement.loadingI -> AdConfigLoader.instance.loadAdConfig(4).loadingI
                AdPlacement.intoI -> AdConfigLoader.instance.loadAdConfig(5).intoI
                AdPlacement.switchI -> AdConfigLoader.instance.loadAdConfig(5).switchI
                AdPlacement.downloadI -> AdConfigLoader.instance.loadAdConfig(4).downloadI
                AdPlacement.previewBackI -> AdConfigLoader.instance.loadAdConfig(4).previewBackI
                AdPlacement.indexN -> AdConfigLoader.instance.loadAdConfig(4).indexN
                AdPlacement.homeN -> AdConfigLoader.instance.loadAdConfig(4).homeN
                AdPlacement.albumN -> AdConfigLoader.instance.loadAdConfig(4).albumN
            }.ad
        }
        // 按优先级排序后复制一份，供逐个加载时移除
        val sortedList = config.getOrDefault(listOf()).sortedByDescending { it.pro }.toMutableList()
        val cloneList = ArrayList<AdItem>()
        cloneList.addAll(sortedList)
        loadAdFromList(cloneList, adRequest, 1, activity)
    }

}
