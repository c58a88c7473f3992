/*
 * Serializable argument whose nullable phone number Gson reads from the JSON key number.
 */
package com.solvavik.common.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class CallPhoneNumberArgs(
    @SerializedName("number")
    val number: String?
) : Serializable
