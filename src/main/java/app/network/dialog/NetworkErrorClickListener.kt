/*
 * Handles a click on the network error dialog by checking the active network: if one is connected
 * or connecting it runs tryWhenConnected, otherwise it shows the error dialog again with the same
 * retry action; either way the clicked dialog is dismissed.
 */
package app.network.dialog

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetworkErrorClickListener(
    private val context: Context,
    private val tryWhenConnected: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val connectivityManager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            tryWhenConnected()
        } else {
            NetworkErrorDialog.show(context, tryWhenConnected)
        }
        dialog.dismiss()
    }
}
