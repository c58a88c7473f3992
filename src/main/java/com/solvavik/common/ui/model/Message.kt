/*
 * Holds an action id, name and an encrypted JSON payload: setResult turns a value into JSON with
 * the shared Gson instance and encrypts it, and getArgs decrypts and parses it back into the
 * caller's type.
 */
package com.solvavik.common.ui.model

import androidx.annotation.Keep
import app.lifecycle.GsonProvider
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import crypto.decrypt
import crypto.encrypt
import java.io.Serializable

@Keep
data class Message(

    @SerializedName("actionId") val actionId: Long? = null,

    @SerializedName("actionName") val actionName: String? = null,
    /**
     * 액션 사용시 필요한 인자 값
     */
    @SerializedName("actionArgs") var actionArgs: String? = null
) : Serializable {

    /**
     * 결과값 및 인자값 가져오기
     */
    inline fun <reified T : Any?> getArgs(): T? {
        val args: String? = actionArgs?.decrypt()
        return try {
            // Null or blank decrypted text returns null without parsing, and any parse failure is
            // printed and also returns null.
            args?.takeIf { it.isNotBlank() }?.let {
                GsonProvider.gson.fromJson<T>(it, object : TypeToken<T>() {}.type)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * 결과값 및 인자값 세팅
     */
    fun <T: Any?> setResult(result: T): Message {
        // A null result clears actionArgs, and if toJson fails, ?. skips encrypt and actionArgs is
        // also set to null.
        actionArgs = result?.run {
            try {
                GsonProvider.gson.toJson(this)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }?.encrypt()
        }
        return this@Message
    }

    companion object {
        const val MEDIA_IMAGES = "MediaImages"
        const val NOTIFICATION = "Notification"
    }

}
