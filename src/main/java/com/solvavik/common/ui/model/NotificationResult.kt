/*
 * Gson-mapped payload with one nullable isActive flag under the JSON key isActive.
 */
package com.solvavik.common.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class NotificationResult(

    @SerializedName("isActive") val isActive: Boolean?

): Serializable
