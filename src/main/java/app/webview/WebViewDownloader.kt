/*
 * Saves WebView downloads in two ways. For blob URLs, buildBlobScript records the target Uri and
 * title and returns JavaScript that reads the blob in the page and passes it as a base64 data URL
 * to the page's Android object; saveBase64Data decodes a payload of that form, writes it to the
 * recorded Uri on an IO coroutine, posts a notification and reports through the callback from
 * setCallback. Other URLs go to the system DownloadManager through enqueueDownload.
 */
package app.webview

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import java.io.FileOutputStream
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.solvavik.spacehost.R
import notification.NotificationChannels

class WebViewDownloader(
    private val context: Context
) : WebViewDownloadHandler {

    /**
     * Replaced by each buildBlobScript call and read by saveBase64Data; while it is null,
     * saveBase64Data returns without doing anything.
     */
    private var pendingUri: Uri? = null
    private var title: String = ""
    private val enqueuedIds: MutableSet<Long> = mutableSetOf()
    private var callback: (Boolean) -> Unit = {}
    private var downloadManager: DownloadManager? = null

    override fun setCallback(handler: WebViewResultHandler) {
        // saveBase64Data reports from an IO thread, so the handler is posted to the main looper
        // rather than called directly.
        callback = { result -> Handler(Looper.getMainLooper()).post { handler.invoke(result) } }
    }

    override fun buildBlobScript(
        blobUrl: String,
        uri: Uri,
        title: String
    ): String {
        pendingUri = uri
        this.title = title
        // For a non-blob URL the script only logs, but pendingUri and title have already been
        // replaced above.
        return if (blobUrl.startsWith("blob:")) {
            "javascript: var xhr = new XMLHttpRequest();" +
                "xhr.open('GET', '${blobUrl}', true);" +
                "xhr.responseType = 'blob';" +
                "xhr.onload = function(e) {" +
                "    if (this.status == 200) {" +
                "        var blobFile = this.response;" +
                "        var reader = new FileReader();" +
                "        reader.readAsDataURL(blobFile);" +
                "        reader.onloadend = function() {" +
                "            base64data = reader.result;" +
                "            Android.getBase64FromBlobData(base64data);" +
                "        }" +
                "    }" +
                "};" +
                "xhr.send();"
        } else {
            "javascript: console.log('It is not a Blob URL');"
        }
    }

    override fun saveBase64Data(base64Data: String) {
        val localUri = pendingUri ?: return
        // The payload is expected in data URL form; the marker is 8 characters long, so for
        // "data:x;base64,AAAA" the index is 6 and the Base64 text starts at 14.
        val index = base64Data.indexOf(";base64,")
        val decodedBytes = if (index == -1) {
            null
        } else {
            val parsedData = base64Data.substring(index + 8)
            Base64.decode(parsedData, Base64.DEFAULT)
        }
        // Read now: a later blob script may replace them before this write finishes.
        val localTitle = title
        // runCatching turns any exception thrown while opening or writing the file into the
        // onFailure branch.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                context.contentResolver.openFileDescriptor(localUri, "w")?.use { parcelFileDescriptor ->
                    val outputStream = FileOutputStream(parcelFileDescriptor.fileDescriptor)
                    outputStream.write(decodedBytes)
                    outputStream.flush()
                    outputStream.close()
                    parcelFileDescriptor.close()
                }
            }.onSuccess {
                val message = context.getString(R.string.common_download_file_title)
                // The notification id is the current time in whole seconds, reduced modulo
                // Int.MAX_VALUE so it fits in an Int: 5,000 ms gives id 5.
                localUri.let { notificationUri ->
                    val notificationId = (Date().time / 1000L % Int.MAX_VALUE).toInt()
                    val intent = Intent(Intent.ACTION_VIEW, notificationUri).apply {
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on;
                    // FLAG_ONE_SHOT lets a tap send it only once.
                    val pendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Notification channels exist only from API 26.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(NotificationChannels.createDownloadChannel())
                    }
                    // The title is the one captured before the coroutine started; auto-cancel
                    // removes the notification once it is tapped.
                    val notification = NotificationCompat.Builder(context, NotificationChannels.DOWNLOAD_CHANNEL_ID)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setWhen(System.currentTimeMillis())
                        .setContentText(message)
                        .setContentTitle(localTitle)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setAutoCancel(true)
                        .build()
                    notificationManager.notify(notificationId, notification)
                }
                // Both callbacks are handed on to the main thread, where the handler shows its toast.
                callback(true)
            }.onFailure {
                // Reached only when opening or writing the file threw, so no notification is
                // posted.
                callback(false)
            }
        }
    }

    override fun enqueueDownload(
        context: Context,
        url: String,
        fileName: String,
        userAgent: String
    ) {
        // The request carries the WebView cookies for this URL and the given user agent, so the
        // system fetch uses the same session.
        val request = DownloadManager.Request(url.toUri())
            .apply {
                addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
                addRequestHeader("User-Agent", userAgent)
                setDescription(context.getString(R.string.common_download_file_title))
                setTitle(fileName)
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The file goes to the public Downloads directory under the name from
                // downloadFileName, which receives fileName and userAgent as its last two
                // arguments.
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    downloadFileName(url, fileName, userAgent)
                )
            }
        val localManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val enqueue = localManager.enqueue(request)
        enqueuedIds.add(enqueue)
        downloadManager = localManager
    }

    private fun downloadFileName(url: String, contentDisposition: String, mimetype: String): String {
        // Keeps only the text after the last '/' and then after the last '\\', so "a/b\\c.txt"
        // becomes "c.txt"; a string with neither separator is kept whole.
        val name = contentDisposition.substringAfterLast('/').substringAfterLast('\\')
        // Blank, "." and ".." names fall back to URLUtil.guessFileName, which builds a name from
        // the URL and the other two arguments.
        return if (name.isBlank() || name == "." || name == "..") {
            URLUtil.guessFileName(url, contentDisposition, mimetype)
        } else {
            name
        }
    }
}
