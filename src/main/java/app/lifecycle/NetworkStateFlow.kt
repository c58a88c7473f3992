/*
 * Turns connectivity broadcasts into channel values: invoking it registers a NetworkChangeReceiver
 * for CONNECTIVITY_ACTION, forwards each connected flag with trySend, and suspends until the
 * channel closes, then unregisters the receiver.
 */
package app.lifecycle

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import receiver.NetworkChangeReceiver

class NetworkStateFlow(
    private val context: Context,
) {

    suspend operator fun invoke(producerScope: ProducerScope<Boolean>) {
        val receiver = NetworkChangeReceiver { isConnected -> producerScope.trySend(isConnected) }
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        PermissionUtils.registerReceiverCompat(context, receiver, intentFilter)
        producerScope.awaitClose { ReceiverUnregisterAction(context, receiver, 0).invoke() }
    }
}
