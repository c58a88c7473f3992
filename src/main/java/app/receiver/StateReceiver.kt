/*
 * Reads the download id from the completion broadcast, looks up that download's row in the
 * download manager, and reports true only when the row's status column equals STATUS_SUCCESSFUL.
 */
package app.receiver

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Tells, when the download manager finishes a download, whether it succeeded.
 */
class StateReceiver(private val onState: (Boolean) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // A null cursor or one with no first row gives false; use closes the cursor either way.
        val success = manager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
            cursor.moveToFirst() &&
                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
        } ?: false
        onState(success)
    }
}
