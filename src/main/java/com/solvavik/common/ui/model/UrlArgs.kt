/*
 * Gson-mapped argument that carries one nullable string under the JSON key url.
 */
package com.solvavik.common.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class UrlArgs(

    @SerializedName("url") val url: String?

) : Serializable
