/*
 * Gson-mapped argument that carries a list of permission strings under the JSON key permissions.
 */
package com.solvavik.common.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class PermissionsArgs(

    @SerializedName("permissions") val permissions: List<String>

) : Serializable
