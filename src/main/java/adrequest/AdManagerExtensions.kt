package adrequest

import ads.result.AdResult

/** The fragments' call on the instance for AdManager.pollCachedAd (the best cached ad, taken). */
fun AdManager.pollCachedAd(placement: AdPlacement): AdResult? = AdManager.pollCachedAd(this, placement, false, false, 6)
