/*
 * Gson-serializable result holding a nullable Base64 string under key base64.
 */
package com.solvavik.common.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Base64Result(
    @SerializedName("base64")
    val base64: String?,
): Serializable
