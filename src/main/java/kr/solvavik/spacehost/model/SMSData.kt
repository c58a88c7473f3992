/*
 * Phone number and message body for an SMS request, parsed by Gson from the web page's JSON;
 * either may be null.
 */
package kr.solvavik.spacehost.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SMSData(
    @SerializedName("number")
    val number: String?,
    @SerializedName("msg")
    val msg: String?
) :  Serializable
