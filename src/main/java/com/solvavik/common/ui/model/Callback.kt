/*
 * Identifies a callback by id and name and holds its result as formatted JSON text built from any
 * value.
 */
package com.solvavik.common.ui.model

import androidx.annotation.Keep
import app.lifecycle.GsonProvider
import com.google.gson.annotations.SerializedName
import util.format

/**
 * 콜백 데이터 클래스
 *
 * @param callbackId 콜백 ID
 * @param callbackName 콜백 메소드명
 * @param callbackResult 콜백 결과
 */
@Keep
data class Callback(
    @SerializedName("callbackId")
    val callbackId: Long? = null,
    @SerializedName("callbackName")
    val callbackName: String? = null,
    @SerializedName("callbackResult")
    var callbackResult: String? = null
) {
    /**
     * Serializes result with GsonProvider and stores the formatted text; a null result or an
     * exception during serialization leaves callbackResult null. Returns this Callback, so calls
     * can chain.
     */
    fun <T>setResult(result: T?) = apply {
        callbackResult = result?.let {
            val json = try { GsonProvider.toJson(it) } catch(e: Exception) {
                e.printStackTrace()
                null
            }
            json?.format()
        }
    }

    companion object
}
