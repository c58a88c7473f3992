/*
 * Runs as a producer's body: it registers a StateReceiver for download-complete broadcasts, pushes
 * each result with trySend, and unregisters the receiver once the producer closes.
 */
package events

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import app.lifecycle.PermissionUtils
import app.lifecycle.ReceiverUnregisterAction
import app.receiver.StateReceiver
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Sends, for each finished download of the download manager, whether it succeeded.
 */
class DownloadStateFlow(
    private val context: Context,
) {

    suspend operator fun invoke(producerScope: ProducerScope<Boolean>) {
        val receiver = StateReceiver { success -> producerScope.trySend(success) }
        PermissionUtils.registerReceiverCompat(context, receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // awaitClose suspends until the channel closes or the collector is cancelled, so the
        // receiver stays registered exactly while values are collected.
        producerScope.awaitClose { ReceiverUnregisterAction(context, receiver, 1).invoke() }
    }
}
