package kr.solvavik.appbase.extension

import android.content.Context
import app.lifecycle.NetworkErrorLogger
import app.lifecycle.NetworkStateFlow
import events.DownloadStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch

/** Whether a network is connected, at each connectivity change; errors are printed. */
fun Context.networkStateFlow(): Flow<Boolean> =
    callbackFlow { NetworkStateFlow(this@networkStateFlow)(this) }.catch(printError())

/** Whether each finished download succeeded; errors are printed. */
fun Context.downloadStateFlow(): Flow<Boolean> =
    callbackFlow { DownloadStateFlow(this@downloadStateFlow)(this) }.catch(printError())

@Suppress("UNCHECKED_CAST")
private fun printError() = NetworkErrorLogger(3, null) as suspend FlowCollector<Boolean>.(Throwable) -> Unit
