package app.network.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The offline dialog: its button retries when a network is connected, else shows it again.
 */
object NetworkErrorDialog {
    @JvmStatic
    fun show(context: Context, tryWhenConnected: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage("네트워크 연결을 확인해 주세요.")
            .setCancelable(false)
            .setPositiveButton("재시도", NetworkErrorClickListener(context, tryWhenConnected))
            .show()
    }
}
