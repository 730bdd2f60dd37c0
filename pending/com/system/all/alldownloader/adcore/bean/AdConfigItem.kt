package com.system.all.alldownloader.adcore.bean

import androidx.annotation.Keep
import n7.b_2

@Keep
data class AdConfigItem(
    @field:b_2("ad") val ad: List<AdItem> = arrayListOf()
)
