/*
 * Gson-mapped argument that carries one nullable string under the JSON key text.
 */
package com.solvavik.common.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class TextArgs(

    @SerializedName("text") val text: String?

) : Serializable
