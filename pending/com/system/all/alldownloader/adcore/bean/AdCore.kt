package com.system.all.alldownloader.adcore.bean

import androidx.annotation.Keep
import n7.b_2

/**
 * Each placement defaults to an empty AdConfigItem, so an omitted slot yields an empty ad list
 * instead of null.
 */
@Keep
data class AdCore(
    @field:b_2("all") val all: List<Int> = arrayListOf(),
    @field:b_2("loadingI") val loadingI: AdConfigItem = AdConfigItem(),
    @field:b_2("downloadI") val downloadI: AdConfigItem = AdConfigItem(),
    @field:b_2("previewBackI") val previewBackI: AdConfigItem = AdConfigItem(),
    @field:b_2("switchI") val switchI: AdConfigItem = AdConfigItem(),
    @field:b_2("intoI") val intoI: AdConfigItem = AdConfigItem(),
    @field:b_2("indexN") val indexN: AdConfigItem = AdConfigItem(),
    @field:b_2("homeN") val homeN: AdConfigItem = AdConfigItem(),
    @field:b_2("albumN") val albumN: AdConfigItem = AdConfigItem()
)
