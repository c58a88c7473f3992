/*
 * Closed set of actions, each subtype passing one of the companion's type strings to the base
 * constructor. Objects stand for actions without arguments. Data classes carry the permission
 * list, clipboard text, phone number or URL the action needs. Every action also holds a mutable
 * message field declared in the base class, so it is shared state outside the data-class
 * properties.
 */
package com.solvavik.common.ui.model

import androidx.annotation.Keep

@Keep
sealed class JsAction(type: String) {

    /**
     * Type strings for the actions; internal, so only this module can read them.
     */
    companion object {
        internal const val ON_BACK = "onBack"
        internal const val ON_APP_EXIT = "onAppExit"
        internal const val HIDE_KEYBOARD = "hideKeyboard"
        internal const val GLOBAL_PROPERTY = "globalProperty"
        internal const val REQUEST_PERMISSIONS = "requestPermissions"
        internal const val CHECK_PERMISSIONS = "checkPermissions"
        internal const val CHECK_NOTIFICATION = "checkNotification"
        internal const val OPEN_APP_DETAIL_SETTINGS = "openAppDetailSettings"
        internal const val COPY_CLIPBOARD = "copyClipboard"
        internal const val UPLOAD_IMAGE = "uploadImage"
        internal const val CALL_PHONE_NUMBER = "callPhoneNumber"
        internal const val OPEN_EXTERNAL_URL = "openExternalUrl"
        internal const val OPEN_PDF_VIEWER = "openPdfViewer"
    }

    /**
     * 앱 종료
     */
    @Keep
    object OnAppExit : JsAction(ON_APP_EXIT)

    /**
     * 키보드 내리기
     */
    @Keep
    object HideKeyboard : JsAction(HIDE_KEYBOARD)

    /**
     * 글로벌 프로퍼티
     */
    @Keep
    object GlobalProperty : JsAction(GLOBAL_PROPERTY)

    /**
     * 권한 요청
     */
    @Keep
    data class RequestPermissions(val permissions: List<String>) : JsAction(REQUEST_PERMISSIONS) {

        /**
         * Hash and text depend only on permissions, in line with the generated equals. The
         * base-class message field is part of neither, so two actions with equal lists hash the
         * same whatever their messages.
         */
        override fun hashCode(): Int {
            return permissions.hashCode()
        }

        override fun toString(): String {
            return "RequestPermissions(permissions=$permissions)"
        }
    }

    /**
     * 권한 체크
     */
    @Keep
    data class CheckPermissions(val permissions: List<String>) : JsAction(CHECK_PERMISSIONS) {
        /**
         * As in RequestPermissions, only the permission list drives hashing and the text form.
         */
        override fun hashCode(): Int {
            return permissions.hashCode()
        }

        override fun toString(): String {
            return "CheckPermissions(permissions=$permissions)"
        }
    }

    /**
     * 푸시 체크
     */
    @Keep
    object CheckNotification : JsAction(CHECK_NOTIFICATION)

    /**
     * 애플리케이션 상세설정으로 이동
     */
    @Keep
    object OpenAppDetailSettings : JsAction(OPEN_APP_DETAIL_SETTINGS)

    /**
     * 클립보드 복사
     */
    @Keep
    data class CopyClipboard(val text: String?) : JsAction(COPY_CLIPBOARD)

    /**
     * 클라이언트 프로세스 호출
     */
    @Keep
    object UploadImage : JsAction(UPLOAD_IMAGE)

    /**
     * 전화번호 연결
     */
    @Keep
    data class CallPhoneNumber(val number: String?) : JsAction(CALL_PHONE_NUMBER)

    /**
     * 인앱 브라우저 호출
     */
    @Keep
    data class OpenExternalUrl(val url: String?) : JsAction(OPEN_EXTERNAL_URL)

    /**
     * PDF 뷰어 호출
     */
    @Keep
    data class OpenPdfViewer(val url: String?) : JsAction(OPEN_PDF_VIEWER)

    /**
     * 메시지 채널 데이터
     */
    var message: Message? = null
}
