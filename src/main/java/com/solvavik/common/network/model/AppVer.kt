/*
 * Gson maps the status and app_ver keys to nullable Ints, and @Keep stops code shrinking from
 * removing or renaming them.
 */
package com.solvavik.common.network.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class AppVer(
    @SerializedName("status")    val status: Int?,
    @SerializedName("app_ver")   val appVer: Int?
)
