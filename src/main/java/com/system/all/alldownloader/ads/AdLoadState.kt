package com.system.all.alldownloader.ads

import adrequest.AdPlacement
import adrequest.AdPlacement2

/**
 * Whether a request for a placement's ad is in flight (its holder's loading flag).
 */
object AdLoadState {
    private val holders = listOf(
        AdPlacement2.loadingIPosition, AdPlacement2.intoIPosition, AdPlacement2.switchIPosition,
        AdPlacement2.downloadIPosition, AdPlacement2.previewBackIPosition, AdPlacement2.indexNPosition,
        AdPlacement2.homeNPosition, AdPlacement2.albumNPosition
    )

    @JvmStatic
    fun isLoading(placement: AdPlacement) = holders.any { it.value == placement && it.loaded.get() }
}
