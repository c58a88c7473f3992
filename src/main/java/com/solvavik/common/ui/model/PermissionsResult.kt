/*
 * Gson-mapped result that splits permission strings into granted and denied lists, each read from
 * its own JSON key.
 */
package com.solvavik.common.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class PermissionsResult(

    @SerializedName("grantedPermissions") val grantedPermissions: List<String>,
    @SerializedName("deniedPermissions") val deniedPermissions: List<String>,

): Serializable
