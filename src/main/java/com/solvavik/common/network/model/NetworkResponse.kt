/*
 * Gson maps a response's code and its data object, read as AppVer, and either may be null.
 */
package com.solvavik.common.network.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class NetworkResponse(
    @SerializedName("code")      val code:   Int?,
    @SerializedName("data")      val data:   AppVer?
)
