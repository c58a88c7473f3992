package kr.solvavik.spacehost.ui.webview

/**
 * What the page asks the web fragment to do through the JavaScript interface.
 */
sealed class WebViewEvent {
    /** Open this app's settings screen. */
    object OpenAppSettings : WebViewEvent()

    /** Ask for the media permissions, then open the photo picker. */
    class RequestPermissions(@JvmField val options: String = "") : WebViewEvent()

    /** Close the app's activities. */
    object Finish : WebViewEvent()

    /** Save the data URL that the page read from a blob. */
    class Download(@JvmField val url: String) : WebViewEvent()
}
