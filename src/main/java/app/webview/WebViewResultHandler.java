/*
 * Dispatches on kind to one of the web-view fragment's callbacks: 0 for a network flag, 1 and 5
 * for a download outcome, 2 for a back press, 3 for progress visibility, 4 for WebViewEvent
 * values, 6 for the settings-screen permission result, 7 and default for denied permissions, 8 for
 * an image crop. Each case casts the argument to the type its caller passes, so kind and argument
 * must match. Most cases post an ActionHandler or JsMessage through the view model's update. The
 * denial cases overwrite fragment.deniedPermissions, which case 4's settings branch later reads.
 */
package app.webview;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.canhub.cropper.CropImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kr.solvavik.spacehost.R;
import kr.solvavik.spacehost.ui.webview.WebViewEvent;

import scripts.JsMessage;
import app.DialogAction;
import kr.solvavik.spacehost.databinding.FragmentWebBinding;
import app.network.dialog.NetworkErrorDialog;
import app.lifecycle.ActivityResultAction;
import app.lifecycle.PermissionResultHandler;
import app.lifecycle.PermissionUtils;
import result.ResultActivityDelegate;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import toast.Toasts;
import util.LogUtils;
import viewmodel.BaseViewModel;

public final class WebViewResultHandler implements Function1 {
    public final int kind;
    public final WebViewFragment fragment;

    public WebViewResultHandler(WebViewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0 -> {
                // Unboxing throws NullPointerException if the argument is null.
                boolean available = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Shows NetworkErrorDialog only when the flag is false, handing it a kind-1
                // WebViewFactoryAction that loads the fragment's stored URL; true does nothing.
                if (!available) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        NetworkErrorDialog.show(activity, new WebViewFactoryAction(1, fragment));
                    }
                }
                return Unit.INSTANCE;
            }
            case 1 -> {
                boolean granted = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                BaseViewModel viewModel = fragment.getViewModel();
                viewModel.getClass();
                // ActionHandler(12) is posted before the toast, for both outcomes.
                viewModel.update(new ActionHandler(12));
                Context context;
                String message;
                // Both branches take the same web-view context and only the message differs, so
                // the binding must still exist when the result arrives.
                if (granted) {
                    FragmentWebBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    context = binding.webview.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    message = fragment.getString(R.string.download_complete);
                } else {
                    FragmentWebBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    context = binding.webview.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    message = fragment.getString(R.string.download_failed);
                }
                Toasts.show(context, message);
                return Unit.INSTANCE;
            }
            case 2 -> {
                OnBackPressedCallback callback = (OnBackPressedCallback) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The callback is only null-checked. A back press just posts ActionHandler(13) to
                // the view model.
                Intrinsics.checkNotNullParameter(callback, "$this$setBackPress");
                BaseViewModel viewModel = fragment.getViewModel();
                viewModel.getClass();
                viewModel.update(new ActionHandler(13));
                return Unit.INSTANCE;
            }
            case 3 -> {
                boolean visible = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentWebBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // A hidden progress view takes no layout space.
                int visibility = !visible ? View.GONE : View.VISIBLE;
                binding.progressView.setVisibility(visibility);
                return Unit.INSTANCE;
            }
            case 4 -> {
                WebViewEvent event = (WebViewEvent) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(event, "it");
                // Registers a result launcher with the current denied permissions and a kind-6
                // handler, then opens this app's details screen in system settings through it.
                if (event instanceof WebViewEvent.OpenAppSettings) {
                    ResultActivityDelegate delegate = fragment.resultActivityDelegate;
                    if (delegate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resultActivityDelegate");
                        throw null;
                    }
                    // The list is copied to an array now, so later overwrites by case 7 or the
                    // default do not change what this launch carries.
                    String[] permissions = (String[]) fragment.deniedPermissions.toArray(new String[0]);
                    WebViewResultHandler onResult = new WebViewResultHandler(fragment, 6);
                    Intrinsics.checkNotNullParameter(permissions, "permissions");
                    ActivityResultLauncher launcher = delegate.register(new ActivityResultAction(delegate, permissions, onResult, 0));
                    Context context = delegate.getContext();
                    ActionHandler intentAction = new ActionHandler(4);
                    Intrinsics.checkNotNullParameter(context, "<this>");
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            .setData(Uri.parse("package:" + context.getPackageName()));
                    intentAction.invoke(intent);
                    Intrinsics.checkNotNullExpressionValue(intent, "apply(...)");
                    launcher.launch(intent);
                } else if (event instanceof WebViewEvent.RequestPermissions) {
                    WebViewEvent.RequestPermissions request = (WebViewEvent.RequestPermissions) event;
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // Both callbacks receive the request's options string, so either outcome
                        // can act on it.
                        String options = request.options;
                        ReloadAction onGranted = new ReloadAction(fragment, options, 0);
                        PermissionResultHandler onDenied = new PermissionResultHandler(fragment, 1, options);
                        PermissionUtils.requestPermissions(activity, fragment.permissions, onGranted, onDenied);
                    }
                } else if (event instanceof WebViewEvent.Finish) {
                    // finishAffinity closes this activity and those below it in the task with the
                    // same affinity; nothing happens once detached.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finishAffinity();
                    }
                } else {
                    // Download is the last known event; any other subtype throws, so a new
                    // WebViewEvent subtype needs its own branch above.
                    if (!(event instanceof WebViewEvent.Download)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // The fragment's download handler must be set by now; it receives the event's
                    // url to save.
                    WebViewDownloadHandler downloadManager = fragment.webViewDownloadManager;
                    if (downloadManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webViewDownloadManager");
                        throw null;
                    }
                    downloadManager.saveBase64Data(((WebViewEvent.Download) event).url);
                }
                return Unit.INSTANCE;
            }
            case 5 -> {
                boolean granted = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                BaseViewModel viewModel = fragment.getViewModel();
                viewModel.getClass();
                viewModel.update(new ActionHandler(12));
                // Unlike case 1, success shows no toast; only failure is reported.
                if (!granted) {
                    FragmentWebBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    Context context = binding.webview.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    Toasts.show(context, fragment.getString(R.string.download_failed));
                }
                return Unit.INSTANCE;
            }
            case 6 -> {
                boolean granted = (Boolean) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only a true result continues, by calling onPermissionsGranted; false leaves
                // everything as is.
                if (granted) {
                    fragment.onPermissionsGranted();
                }
                return Unit.INSTANCE;
            }
            case 7 -> {
                String[] deniedArray = (String[]) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(deniedArray, "deniedArray");
                // Overwrites the shared denial list, so the settings branch of case 4 re-requests
                // exactly these names.
                ArrayList deniedPermissions = fragment.deniedPermissions;
                deniedPermissions.clear();
                CollectionsKt.addAll(deniedPermissions, deniedArray);
                BaseViewModel viewModel = fragment.getViewModel();
                viewModel.getClass();
                viewModel.update(new ActionHandler(12));
                // The rationale flag is ORed over every denied name, so one name needing a
                // rationale is enough. For example, with two denied names giving false then true,
                // showRationale ends true and only the toast is shown.
                boolean showRationale = false;
                for (String permission : deniedArray) {
                    // requireActivity throws if the fragment is no longer attached.
                    showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), permission);
                }
                if (showRationale) {
                    FragmentWebBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    Context context = binding.webview.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    Toasts.show(context, fragment.getString(R.string.permission_rationale));
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        String message = fragment.getString(R.string.permission_denied_setting);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        String positiveText = fragment.getString(R.string.common_setting);
                        Intrinsics.checkNotNullExpressionValue(positiveText, "getString(...)");
                        DialogAction dialogAction = new DialogAction();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(message);
                        builder.setCancelable(false);
                        // The only button; DialogClickListener kind 2 handles it with the new
                        // DialogAction.
                        builder.setPositiveButton(positiveText, new DialogClickListener(2, dialogAction));
                        builder.create().show();
                    }
                }
                return Unit.INSTANCE;
            }
            case 8 -> {
                CropImageView.CropResult result = (CropImageView.CropResult) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                Exception error = result.getError();
                // A failed crop only logs the error; nothing is sent to the view model.
                if (error == null) {
                    Uri uriContent = result.getUriContent();
                    LogUtils.log("result.uriContent : " + uriContent);
                    // A null content URI ends the case without any message.
                    if (uriContent != null) {
                        Context context = fragment.requireContext();
                        byte[] bytes = null;
                        try {
                            ContentResolver contentResolver = context.getContentResolver();
                            if (contentResolver != null) {
                                InputStream input = contentResolver.openInputStream(uriContent);
                                if (input != null) {
                                    // Reuses the stream if it is already buffered, otherwise wraps
                                    // it with an 8192-byte buffer.
                                    BufferedInputStream stream = input instanceof BufferedInputStream
                                            ? (BufferedInputStream) input
                                            : new BufferedInputStream(input, 8192);
                                    byte[] read;
                                    try {
                                        // The output starts at 8192 bytes or the stream's
                                        // available() count if larger; for example, 20000
                                        // available gives 20000.
                                        ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192,
                                                stream.available()));
                                        ByteStreamsKt.copyTo(stream, output, 8192);
                                        read = output.toByteArray();
                                        Intrinsics.checkNotNullExpressionValue(read, "toByteArray(...)");
                                    } catch (Throwable t) {
                                        // On failure the stream is closed and the error rethrown;
                                        // an Exception lands in the outer catch, which prints it
                                        // and leaves bytes null.
                                        CloseableKt.closeFinally(stream, t);
                                        throw t;
                                    }
                                    // On success the stream is closed before the bytes are kept.
                                    CloseableKt.closeFinally(stream, null);
                                    bytes = read;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // encoded stays null whenever no stream opened or reading failed, which
                        // skips the update below.
                        String encoded = null;
                        if (bytes != null) {
                            // Base64.DEFAULT wraps long output with line breaks; each 3 input
                            // bytes become 4 characters.
                            encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
                        }
                        if (encoded != null) {
                            BaseViewModel viewModel = fragment.getViewModel();
                            viewModel.getClass();
                            // Only a successfully read image reaches the view model, as JsMessage
                            // kind 1 carrying the encoded text.
                            viewModel.update(new JsMessage(1, encoded));
                        }
                    }
                } else {
                    LogUtils.log(String.valueOf(error));
                }
                return Unit.INSTANCE;
            }
            default -> {
                // Records the denial and posts ActionHandler(14). No UI is shown here.
                String[] deniedArray = (String[]) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(deniedArray, "deniedArray");
                // As in case 7, the shared denial list is replaced by this array.
                ArrayList deniedPermissions = fragment.deniedPermissions;
                deniedPermissions.clear();
                CollectionsKt.addAll(deniedPermissions, deniedArray);
                BaseViewModel viewModel = fragment.getViewModel();
                viewModel.getClass();
                viewModel.update(new ActionHandler(14));
                return Unit.INSTANCE;
            }
        }
    }
}
