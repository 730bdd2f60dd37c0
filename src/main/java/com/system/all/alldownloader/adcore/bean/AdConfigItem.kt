/*
 * Gson model wrapping the JSON "ad" array as a list of AdItem.
 */
package com.system.all.alldownloader.adcore.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdConfigItem(
    @field:SerializedName("ad") val ad: List<AdItem> = arrayListOf()
)
