package viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kr.solvavik.spacehost.ui.webview.SpaceWebView

/**
 * Carries work for the web view: the fragment that shows it runs each block on it.
 */
open class BaseViewModel : ViewModel() {
    private val actions = MutableSharedFlow<(SpaceWebView) -> Unit>(extraBufferCapacity = 64)

    val webViewActions: SharedFlow<(SpaceWebView) -> Unit> get() = actions

    fun update(block: (SpaceWebView) -> Unit) {
        actions.tryEmit(block)
    }
}
