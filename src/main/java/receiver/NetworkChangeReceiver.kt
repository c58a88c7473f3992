/*
 * Broadcast receiver that tells its callback, on each broadcast, whether the active network is
 * connected.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Tells on each connectivity broadcast whether a network is connected.
 */
class NetworkChangeReceiver(private val onChange: (Boolean) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the chain is null, and comparing it with true turns that into
        // false.
        onChange(connectivityManager.activeNetworkInfo?.isConnected == true)
    }
}
