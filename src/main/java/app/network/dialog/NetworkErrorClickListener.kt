package app.network.dialog

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetworkErrorClickListener(
    private val context: Context,
    private val tryWhenConnected: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val localContext = context
        val localTryWhenConnected = tryWhenConnected
        val connectivityManager = localContext.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // A network that is still connecting counts as connected. Otherwise the dialog is shown
        // again with the same retry action, so the user can keep retrying.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            localTryWhenConnected()
        } else {
            NetworkErrorDialog.show(localContext, localTryWhenConnected)
        }
        // The current dialog is dismissed on both paths.
        di.dismiss()
    }
}
