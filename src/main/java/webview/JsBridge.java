/*
 * Receives messages from page script through gcInterface, which the JavascriptInterface annotation
 * exposes to the WebView, and turns each message into a JsAction for the subclass's onJsAction.
 * Each raw string is decrypted with CryptoKt.decrypt, parsed by Gson into a Message, and matched
 * on its action name. Actions that carry arguments decrypt and parse a second, nested payload.
 * Nothing is thrown back to the page: null, undecryptable, blank or malformed input, or an unknown
 * action name, ends the call silently before onJsAction. Android calls such bridge methods on a
 * WebView background thread, not the UI thread.
 */
package webview;

import android.webkit.JavascriptInterface;

import com.solvavik.common.ui.model.CallPhoneNumberArgs;
import com.solvavik.common.ui.model.CallPhoneNumberArgsTypeToken;
import com.solvavik.common.ui.model.CheckPermissionsArgsTypeToken;
import com.solvavik.common.ui.model.CopyClipboardArgsTypeToken;
import com.solvavik.common.ui.model.JsAction;
import com.solvavik.common.ui.model.Message;
import com.solvavik.common.ui.model.MessageTypeToken;
import com.solvavik.common.ui.model.OpenExternalUrlArgsTypeToken;
import com.solvavik.common.ui.model.OpenPdfViewerArgsTypeToken;
import com.solvavik.common.ui.model.PermissionsArgs;
import com.solvavik.common.ui.model.RequestPermissionsArgsTypeToken;
import com.solvavik.common.ui.model.TextArgs;
import com.solvavik.common.ui.model.UrlArgs;

import java.util.List;

import app.lifecycle.GsonProvider;

import crypto.CryptoKt;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import util.LogUtils;

/**
 * WebView 의 Js 함수를 Java 에 연결하는 브릿지
 */
public abstract class JsBridge {

    /**
     * Js 에서 보낸 메세지를 {@link JsAction} 으로 변환한다.
     *
     * @param raw Js 메세지
     */
    @JavascriptInterface
    public final void gcInterface(final String raw) {
        // The text is logged before any check, still encrypted, so dropped messages are logged
        // too.
        LogUtils.log("gcInterface:" + raw);

        // A null string from script ends the call here, before decryption.
        if (raw == null) {
            return;
        }

        // The text is decrypted first; when that yields null the message is dropped.
        final String json = CryptoKt.decrypt(raw);
        if (json == null) {
            return;
        }

        Message message;
        try {
            // Blank decrypted text counts as no message, and Gson is not called for it.
            if (!StringsKt.isBlank(json)) {
                Object parsed = GsonProvider.gson.fromJson(json,
                        new MessageTypeToken().type);
                // If Gson returns null (for example for the JSON literal null) or some other type,
                // message stays null and the call ends below.
                message = parsed instanceof Message ? (Message) parsed : null;
            } else {
                message = null;
            }
        } catch (Exception e) {
            // Any parse failure is caught, printed and turned into a dropped message, so no
            // exception reaches the bridge thread.
            e.printStackTrace();
            message = null;
        }
        if (message == null) {
            return;
        }

        // This log pairs the raw encrypted text, not the decrypted json, with the parsed message.
        LogUtils.log("json: " + raw + "\n" + "message: " + message);

        final String name = message.getActionName();

        final JsAction action;
        // A message with no action name yields no action, so it never reaches onJsAction.
        if (name == null) {
            action = null;
        } else {

            // Matching is exact and case-sensitive: for example "CallPhoneNumber" falls to default
            // and is dropped.
            switch (name) {

                // Argument-carrying actions share one pattern: actionArgs goes through
                // decryption and is parsed with that case's own type token. Missing, blank or
                // unparsable args never abort the action; it is still built with a null field.
                case "callPhoneNumber": {
                    final String callPhoneNumberArgs = message.getActionArgs();
                    // The nested args are decrypted on their own; a null result is treated the
                    // same as missing args.
                    final String argsJson = callPhoneNumberArgs != null ? CryptoKt.decrypt(callPhoneNumberArgs) : null;
                    CallPhoneNumberArgs args;
                    try {
                        if (argsJson != null && !StringsKt.isBlank(argsJson)) {
                            Object parsed = GsonProvider.gson.fromJson(argsJson,
                                    new CallPhoneNumberArgsTypeToken().type);
                            args = parsed instanceof CallPhoneNumberArgs ? (CallPhoneNumberArgs) parsed : null;
                        } else {
                            args = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        args = null;
                    }
                    // The action is built even when the number is null, so onJsAction must accept
                    // a null number.
                    action = new JsAction.CallPhoneNumber(args != null ? args.getNumber() : null);
                    break;
                }

                case "checkPermissions": {
                    final String checkPermissionsArgs = message.getActionArgs();
                    final String argsJson = checkPermissionsArgs != null ? CryptoKt.decrypt(checkPermissionsArgs) : null;
                    // args starts as null and the catch does not reset it; because the assignment
                    // happens only after fromJson returns, a failed parse still leaves it null.
                    PermissionsArgs args = null;
                    try {
                        if (argsJson != null && !StringsKt.isBlank(argsJson)) {
                            Object parsed = GsonProvider.gson.fromJson(argsJson,
                                    new CheckPermissionsArgsTypeToken().type);
                            args = parsed instanceof PermissionsArgs ? (PermissionsArgs) parsed : null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike the single-value actions, permissions fall back to an empty list
                    // rather than null. Example: args "{}" parses, getPermissions returns null,
                    // and the action gets EmptyList.
                    List permissions = EmptyList.INSTANCE;
                    if (args != null) {
                        List<String> argPermissions = args.getPermissions();
                        if (argPermissions != null) {
                            // The parsed list is passed on by reference, with duplicates or blank
                            // entries kept.
                            permissions = argPermissions;
                        }
                    }
                    action = new JsAction.CheckPermissions(permissions);
                    break;
                }

                case "checkNotification":
                    // An action without arguments ignores actionArgs and reuses one shared
                    // instance. The message set on it below is replaced by each later message of
                    // the same name.
                    action = JsAction.CheckNotification.INSTANCE;
                    break;

                // Same pattern as callPhoneNumber, with the text from TextArgs, which may be null.
                case "copyClipboard": {
                    final String copyClipboardArgs = message.getActionArgs();
                    final String argsJson = copyClipboardArgs != null ? CryptoKt.decrypt(copyClipboardArgs) : null;
                    TextArgs args;
                    try {
                        if (argsJson != null && !StringsKt.isBlank(argsJson)) {
                            Object parsed = GsonProvider.gson.fromJson(argsJson,
                                    new CopyClipboardArgsTypeToken().type);
                            args = parsed instanceof TextArgs ? (TextArgs) parsed : null;
                        } else {
                            args = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        args = null;
                    }
                    action = new JsAction.CopyClipboard(args != null ? args.getText() : null);
                    break;
                }

                case "globalProperty":
                    action = JsAction.GlobalProperty.INSTANCE;
                    break;

                case "hideKeyboard":
                    action = JsAction.HideKeyboard.INSTANCE;
                    break;

                case "onAppExit":
                    action = JsAction.OnAppExit.INSTANCE;
                    break;

                case "openAppDetailSettings":
                    action = JsAction.OpenAppDetailSettings.INSTANCE;
                    break;

                // openExternalUrl and openPdfViewer both parse UrlArgs, but each uses its own type
                // token.
                case "openExternalUrl": {
                    final String openExternalUrlArgs = message.getActionArgs();
                    final String argsJson = openExternalUrlArgs != null ? CryptoKt.decrypt(openExternalUrlArgs) : null;
                    UrlArgs args;
                    try {
                        if (argsJson != null && !StringsKt.isBlank(argsJson)) {
                            Object parsed = GsonProvider.gson.fromJson(argsJson,
                                    new OpenExternalUrlArgsTypeToken().type);
                            args = parsed instanceof UrlArgs ? (UrlArgs) parsed : null;
                        } else {
                            args = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        args = null;
                    }
                    // The url goes on unchecked, and is null when the args are missing, blank or
                    // unparsable.
                    action = new JsAction.OpenExternalUrl(args != null ? args.getUrl() : null);
                    break;
                }

                case "openPdfViewer": {
                    final String openPdfViewerArgs = message.getActionArgs();
                    final String argsJson = openPdfViewerArgs != null ? CryptoKt.decrypt(openPdfViewerArgs) : null;
                    UrlArgs args;
                    try {
                        if (argsJson != null && !StringsKt.isBlank(argsJson)) {
                            Object parsed = GsonProvider.gson.fromJson(argsJson,
                                    new OpenPdfViewerArgsTypeToken().type);
                            args = parsed instanceof UrlArgs ? (UrlArgs) parsed : null;
                        } else {
                            args = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        args = null;
                    }
                    // As with openExternalUrl, a null url still produces the action.
                    action = new JsAction.OpenPdfViewer(args != null ? args.getUrl() : null);
                    break;
                }

                // Mirrors checkPermissions step for step but builds RequestPermissions. Missing or
                // unparsable args give an empty list.
                case "requestPermissions": {
                    final String requestPermissionsArgs = message.getActionArgs();
                    final String argsJson = requestPermissionsArgs != null ? CryptoKt.decrypt(requestPermissionsArgs) : null;
                    PermissionsArgs args = null;
                    try {
                        if (argsJson != null && !StringsKt.isBlank(argsJson)) {
                            Object parsed = GsonProvider.gson.fromJson(argsJson,
                                    new RequestPermissionsArgsTypeToken().type);
                            args = parsed instanceof PermissionsArgs ? (PermissionsArgs) parsed : null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List permissions = EmptyList.INSTANCE;
                    if (args != null) {
                        List<String> argPermissions = args.getPermissions();
                        if (argPermissions != null) {
                            permissions = argPermissions;
                        }
                    }
                    action = new JsAction.RequestPermissions(permissions);
                    break;
                }

                case "uploadImage":
                    // uploadImage takes no arguments here; any actionArgs sent with it are
                    // ignored.
                    action = JsAction.UploadImage.INSTANCE;
                    break;

                default:
                    // An unrecognised name leaves action null, so the message is dropped without
                    // logging.
                    action = null;
                    break;
            }
        }

        if (action != null) {
            // The message is attached before the handler runs, so onJsAction can read the original
            // message from the action.
            action.setMessage(message);
            onJsAction(action);
        }
    }

    /**
     * Handles an action that {@link #gcInterface} built from a page message.
     *
     * @param action the action, with its originating message attached
     */
    protected abstract void onJsAction(JsAction action);

}
