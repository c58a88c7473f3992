/*
 * Checks how messages between the page and the app are stored and read. Message stores a result
 * object as encrypted JSON and reads it back with getArgs; Callback keeps its result as formatted
 * JSON. JsBridge.gcInterface takes an encrypted JSON Message, logs it, and turns known action
 * names into JsAction values passed to onJsAction. In the cases tested, malformed or unknown input
 * is logged and never reaches the handler.
 */
package kr.solvavik.spacehost

import com.solvavik.common.ui.model.Callback
import com.solvavik.common.ui.model.JsAction
import com.solvavik.common.ui.model.Message
import com.solvavik.common.ui.model.PermissionsArgs
import com.solvavik.common.ui.model.UrlArgs
import crypto.encrypt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import webview.JsBridge

/** Page messages: encrypted Message args, Callback results and gcInterface. */
@RunWith(RobolectricTestRunner::class)
class PageMessageTest {

    @Test
    fun messageResultComesBackThroughGetArgs() {
        val message = Message(1L, "openExternalUrl").setResult(UrlArgs("https://example.com/a"))
        // The stored args are non-blank cipher text: the plain URL doesn't appear in them.
        assertTrue(message.actionArgs!!.isNotBlank() && !message.actionArgs!!.contains("example"))
        assertEquals("https://example.com/a", message.getArgs<UrlArgs>()!!.url)
        // A null result leaves actionArgs null. Text that doesn't decrypt, or that decrypts to
        // broken JSON, makes getArgs return null instead of throwing.
        assertNull(Message(2L, "x").setResult<UrlArgs?>(null).actionArgs)
        assertNull(Message(3L, "x", "not cipher text").getArgs<UrlArgs>())
        assertNull(Message(4L, "x", "{bad".encrypt()).getArgs<UrlArgs>())
    }

    @Test
    fun callbackStoresFormattedJson() {
        val callback = Callback(1L, "done").setResult(UrlArgs("u"))
        // Callback results are stored as pretty-printed JSON with two-space indents, not
        // encrypted.
        assertEquals("{\n  \"url\": \"u\"\n}", callback.callbackResult)
        assertNull(Callback(2L, "done").setResult<UrlArgs>(null).callbackResult)
    }

    @Test
    fun gcInterfaceBuildsTheActionOfTheMessage() {
        val handled = mutableListOf<JsAction>()
        val bridge = object : JsBridge() {
            override fun onJsAction(action: JsAction) { handled += action }
        }
        val exit = Message(5L, "onAppExit")
        // The message is serialized with the app's Gson and then encrypted, the form gcInterface
        // expects from the page.
        bridge.gcInterface(GsonLike.json(exit).encrypt())
        assertEquals(listOf<JsAction>(JsAction.OnAppExit), handled)
        // The OnAppExit action carries the Message it was built from.
        assertEquals(exit, JsAction.OnAppExit.message)
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("message: $exit") })

        // The permission list comes from the message's args, so the action handed on carries the
        // CAMERA permission.
        val permissions = Message(6L, "requestPermissions").setResult(PermissionsArgs(listOf("android.permission.CAMERA")))
        bridge.gcInterface(GsonLike.json(permissions).encrypt())
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("message: $permissions") })

        val logged = ShadowLog.getLogs().size
        // null, plain text, blank JSON, a JSON array and an unknown action name reach no handler,
        // but between them these five calls add six log lines.
        bridge.gcInterface(null)
        bridge.gcInterface("plain text")
        bridge.gcInterface("   ".encrypt())
        bridge.gcInterface("[1, 2]".encrypt())
        bridge.gcInterface(GsonLike.json(Message(7L, "unknownAction")).encrypt())
        assertEquals(6, ShadowLog.getLogs().size - logged)
        assertEquals(listOf(JsAction.OnAppExit, JsAction.RequestPermissions(listOf("android.permission.CAMERA"))), handled)
    }

    private object GsonLike {
        fun json(message: Message): String = app.lifecycle.GsonProvider.toJson(message)
    }
}
