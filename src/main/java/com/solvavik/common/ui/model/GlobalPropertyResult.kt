/*
 * Gson-serializable bundle of device, OS, app version and push token values, each nullable and
 * written under a JSON key matching its property name.
 */
package com.solvavik.common.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class GlobalPropertyResult(
    // 디바이스 식별자
    @SerializedName("deviceId")
    val deviceId: String?,
    // 디바이스 정보
    @SerializedName("deviceInfo")
    val deviceInfo: String?,
    // OS
    @SerializedName("os")
    val os: String?,
    // OS 버전
    @SerializedName("osVersion")
    val osVersion: String?,
    // 앱 버전
    @SerializedName("appVer")
    val appVer: String?,
    // FCM 토큰
    @SerializedName("fcmToken")
    val fcmToken: String?,
) : Serializable
