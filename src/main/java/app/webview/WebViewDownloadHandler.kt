package app.webview

import android.content.Context
import android.net.Uri

/**
 * Saves what the web view offers for download: blob data that the page reads back through the
 * bridge, or a URL for the system's download manager.
 */
interface WebViewDownloadHandler {
    /** Told true when a blob's data was saved, false when it could not be written. */
    fun setCallback(handler: WebViewResultHandler)

    /** The script that reads the blob and hands it, as a data URL, to getBase64FromBlobData. */
    fun buildBlobScript(blobUrl: String, uri: Uri, title: String): String

    /** Writes the data URL's bytes to the uri of the last blob script. */
    fun saveBase64Data(base64Data: String)

    /** Enqueues a download manager request for the URL, saved under the file name. */
    fun enqueueDownload(context: Context, url: String, fileName: String, userAgent: String)
}
