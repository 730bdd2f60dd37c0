/*
 * Gson model of the ad configuration: an "all" integer list plus one AdConfigItem for each named
 * JSON key. Every parameter has a default, so Kotlin gives the class a no-argument constructor and
 * keys missing from the JSON keep their empty defaults.
 */
package com.system.all.alldownloader.adcore.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdCore(
    @field:SerializedName("all") val all: List<Int> = arrayListOf(),
    @field:SerializedName("loadingI") val loadingI: AdConfigItem = AdConfigItem(),
    @field:SerializedName("downloadI") val downloadI: AdConfigItem = AdConfigItem(),
    @field:SerializedName("previewBackI") val previewBackI: AdConfigItem = AdConfigItem(),
    @field:SerializedName("switchI") val switchI: AdConfigItem = AdConfigItem(),
    @field:SerializedName("intoI") val intoI: AdConfigItem = AdConfigItem(),
    @field:SerializedName("indexN") val indexN: AdConfigItem = AdConfigItem(),
    @field:SerializedName("homeN") val homeN: AdConfigItem = AdConfigItem(),
    @field:SerializedName("albumN") val albumN: AdConfigItem = AdConfigItem()
)
