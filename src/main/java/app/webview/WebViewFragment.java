/*
 * Hosts a web view in a fragment, with a view model shared at activity scope through the three
 * producer classes at the end of the file. onCreateView subscribes handlers to the activity's
 * network and download-state flows before the base class inflates the layout through
 * BindingInflater. onViewCreated then configures settings and cookies, installs the client, chrome
 * client and JavaScript bridge, wires result handlers, and loads the url argument. Page downloads
 * reach downloadFile, which routes by URL prefix: blob URLs go through a create-document picker,
 * URLs starting with http go to the injected download handler, and anything else shows a failure
 * toast. Both injected fields must be set before any path that reads them.
 */
package app.webview;

import app.lifecycle.ActivityResultAction;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.viewbinding.ViewBindings;

import java.net.URLDecoder;
import java.util.ArrayList;

import javax.inject.Inject;

import kr.solvavik.spacehost.R;
import kr.solvavik.spacehost.databinding.FragmentWebBinding;
import kr.solvavik.spacehost.ui.webview.SpaceJsInterface;
import kr.solvavik.spacehost.ui.webview.SpaceWebView;

import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.flow.Flow;

import dispatch.ActionDispatcher;
import delegate.FragmentArgument;
import kr.solvavik.appbase.extension.ContextExKt;
import result.ResultActivityDelegate;
import toast.Toasts;
import util.LogUtils;
import viewmodel.BaseViewModel;
import viewmodel.SharedViewModel;

public final class WebViewFragment extends HiltWebFragmentBase<FragmentWebBinding> {

    /**
     * Holds the property reference used as the key when reading the url argument from urlState;
     * index 0 is the url property, read in onViewCreated.
     */
    public static final KProperty<Object>[] delegatedProperties;
    static {
        MutablePropertyReference1Impl urlProperty = new MutablePropertyReference1Impl(WebViewFragment.class, "url", "getUrl()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(urlProperty);
        delegatedProperties = new KProperty[]{urlProperty};
    }

    @Inject
    public ResultActivityDelegate resultActivityDelegate;
    @Inject
    public WebViewDownloadHandler webViewDownloadManager;
    /**
     * Bound to this fragment; onPermissionsGranted replaces its callback and appends requests to
     * it.
     */
    public final ActionDispatcher actionDispatcher = new ActionDispatcher(this);
    public final FragmentArgument urlState;
    /**
     * Built on the first getJsInterface call, so onResume, onViewCreated and downloadFile all
     * share one bridge instance.
     */
    public final Lazy jsInterfaceLazy;
    /**
     * Resolved on the first getViewModel call, which needs an attached activity because every
     * producer calls requireActivity.
     */
    public final Lazy viewModelLazy;
    /**
     * Evaluated during construction, so it reflects the device API level when the fragment is
     * created.
     */
    public final String[] permissions = this.buildPermissions();
    public final ArrayList deniedPermissions = new ArrayList();

    public WebViewFragment() {
        super();
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SharedViewModel.class), new ViewModelStoreProducer(this),
                new CreationExtrasProducer(this), new FactoryProducer(this));
        urlState = new FragmentArgument();
        jsInterfaceLazy = LazyKt.lazy(new WebViewFactoryAction(0, this));
    }

    /**
     * Returns null when the fragment is not attached to an activity; onCreateView then skips that
     * subscription instead of failing.
     */
    private final Flow<Boolean> networkFlow() {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return null;
        }
        return ContextExKt.networkStateFlow(activity);
    }

    private final Flow<Boolean> downloadStateFlow() {
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return null;
        }
        return ContextExKt.downloadStateFlow(activity);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so this action is posted to the page again
        // after each pause.
        this.getJsInterface().postToWebView(new ActionHandler(9));
    }

    /**
     * initialize webView
     * set settings for webView
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.addHandler(new WebViewResultHandler(this, 2));
        FragmentWebBinding binding = this.binding;
        // The binding must already exist here; checkNotNull throws NullPointerException otherwise.
        Intrinsics.checkNotNull(binding);
        final SpaceWebView webView = binding.webview;

        // attach the web view to the nearest lifecycle owner in its view tree
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(webView);
        // If no lifecycle owner is found in the view tree, the web view gets no lifecycle events.
        if (owner != null) {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(webView);
            }
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        // The view's own config hook runs before the shared settings below, while
        // getSettingsConfig runs after them, so the settings hook can override any of these
        // defaults.
        webView.getViewConfig().invoke(webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        // The user agent is replaced only when the web view supplies one; a null keeps the
        // platform default.
        String ua = webView.getUserAgentString();
        if (ua != null) {
            webSettings.setUserAgentString(ua);
        }

        // Compatibility mode lets a secure page load some insecure subresources, as the platform
        // defines that mode.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        // Each view creation clears all stored cookies without a completion callback, then
        // flushes; because CookieManager is process-wide this affects every web view in the
        // process.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        webView.getSettingsConfig().invoke(webSettings);

        AppWebViewClient webViewClient = new AppWebViewClient();
        // HTTP status reports from the client go to a callback that holds this web view.
        webViewClient.httpStatusCallback = new ActionCallback(0, webView);
        webView.setWebViewClient(webViewClient);

        webView.setWebChromeClient(webView.getChromeClient());
        SpaceJsInterface jsInterface = this.getJsInterface();

        // The bridge is stored on the view and also exposed to page scripts under the global name
        // "Android", so page JavaScript can call its exposed methods.
        Intrinsics.checkNotNullParameter(jsInterface, "gcJsInterface");
        webView.jsInterface = jsInterface;
        webView.addJavascriptInterface(jsInterface, "Android");
        bindResultAction(webView.getClient().readOnlyLoadingState, new WebViewResultHandler(this, 3));
        // The view model emits lambdas that are run against this web view, so it can drive the
        // page without holding a reference to the view.
        bindResultAction(getViewModel().getWebViewActions(), block -> block.invoke(webView));

        jsInterface.callback = new WebViewResultHandler(this, 4);

        // Page-triggered downloads go to the listener, which holds this fragment; the download
        // handler reports back through its own callback.
        webView.setDownloadListener(new WebViewDownloadListener(this));
        this.getWebViewDownloadManager().setCallback(new WebViewResultHandler(this, 5));

        // The url comes from the property at delegatedProperties[0]; when it is null the web view
        // is configured but nothing loads.
        String url = (String) urlState.getValue(this, delegatedProperties[0]);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Starts with READ_EXTERNAL_STORAGE; below API 29 adds WRITE_EXTERNAL_STORAGE; from API 33
     * swaps the read permission for READ_MEDIA_IMAGES and READ_MEDIA_VIDEO; APIs 29 to 32 keep
     * only the read permission. Example: on API 34 the result is [READ_MEDIA_IMAGES,
     * READ_MEDIA_VIDEO].
     */
    private final String[] buildPermissions() {
        ArrayList<String> permissionList = new ArrayList<>();
        permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.remove("android.permission.READ_EXTERNAL_STORAGE");
            permissionList.add("android.permission.READ_MEDIA_IMAGES");
            permissionList.add("android.permission.READ_MEDIA_VIDEO");
        }

        return permissionList.toArray(new String[0]);
    }

    /**
     * Guesses a file name from the URL, Content-Disposition and MIME type, then branches on the
     * URL prefix; a null url throws at startsWith and is rethrown by the catch below.
     */
    public final void downloadFile(String url, String userAgent, String contentDisposition, String mimeType) {
        try {
            LogUtils.log("downloadFile url : " + url + ", mimetype : " + mimeType);
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            if (url.startsWith("blob:")) {
                Context context = this.requireActivity();
                Intrinsics.checkNotNull(fileName);
                ResultActivityDelegate delegate = this.resultActivityDelegate;
                if (delegate != null) {
                    // A launcher is registered for this call, carrying url and fileName into the
                    // result action; the intent launches only when some app resolves
                    // CREATE_DOCUMENT, otherwise nothing happens and no message is shown.
                    ActivityResultLauncher activityResultLauncher = delegate.register(new ActivityResultAction(this, url, fileName, 1));
                    Intrinsics.checkNotNullParameter(activityResultLauncher, "activityResultLauncher");
                    Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType(mimeType);
                    intent.putExtra("android.intent.extra.TITLE", fileName);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        activityResultLauncher.launch(intent);
                    }
                } else {
                    // Thrown when injection has not run yet; the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("resultActivityDelegate");
                    throw null;
                }
            } else if (url.startsWith("http")) {
                WebViewDownloadHandler downloadManager = this.getWebViewDownloadManager();
                FragmentWebBinding binding = this.binding;
                Intrinsics.checkNotNull(binding);
                Context context = binding.webview.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The guessed name is URL-decoded as UTF-8 before queueing, so "my%20file.pdf" is
                // saved as "my file.pdf".
                String decodedFileName = URLDecoder.decode(fileName, "utf-8");
                Intrinsics.checkNotNullExpressionValue(decodedFileName, "decode(...)");
                downloadManager.enqueueDownload(context, url, decodedFileName, userAgent);
            } else {
                // Any other scheme, for example a data: URL, is reported to the page and to the
                // user as a failed download.
                this.getJsInterface().postToWebView(new ActionHandler(12));
                FragmentWebBinding binding = this.binding;
                Intrinsics.checkNotNull(binding);
                Context context = binding.webview.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                String message = this.getString(R.string.download_failed);
                Toasts.show(context, message);
            }
        } catch (Throwable throwable) {
            // passes the checked exception of URLDecoder.decode on unchanged
            throw sneakyThrow(throwable);
        }
    }

    public final SpaceJsInterface getJsInterface() {
        return (SpaceJsInterface) this.jsInterfaceLazy.getValue();
    }

    public final BaseViewModel getViewModel() {
        return (BaseViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Throws the Kotlin uninitialized-property exception if injection did not run; the throw null
     * after it is never reached.
     */
    private final WebViewDownloadHandler getWebViewDownloadManager() {
        WebViewDownloadHandler downloadManager = this.webViewDownloadManager;
        if (downloadManager != null) {
            return downloadManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("webViewDownloadManager");
        throw null;
    }

    /**
     * Each call replaces the dispatcher callback, builds a crop request with default options,
     * passes it to the action, and then appends it to the dispatcher's request list.
     */
    public final void onPermissionsGranted() {
        WebViewResultHandler handler = new WebViewResultHandler(this, 8);
        ActionDispatcher dispatcher = this.actionDispatcher;
        dispatcher.callback = handler;
        ActionHandler action = new ActionHandler(8);
        CropImageContractOptions request = new CropImageContractOptions(null, new CropImageOptions());
        action.invoke(request);
        dispatcher.requests.add(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Both subscriptions are made before super.onCreateView and again on every onCreateView
        // call, so a recreated view subscribes again.
        Flow<Boolean> networkFlow = networkFlow();
        if (networkFlow != null) {
            this.bindResultAction(networkFlow, new WebViewResultHandler(this, 0));
        }
        Flow<Boolean> downloadStateFlow = downloadStateFlow();
        if (downloadStateFlow != null) {
            this.bindResultAction(downloadStateFlow, new WebViewResultHandler(this, 1));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, escape without a throws clause; the
     * RuntimeException return type only allows callers to write throw sneakyThrow(...), since the
     * method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Matches FragmentWebBinding.inflate: inflates fragment_web without attaching it, adds it to
     * the parent only when the flag is true, then requires the progress bar and web view children.
     */
    public static final class BindingInflater extends FunctionReferenceImpl implements Function3 {
        public static final BindingInflater INSTANCE = new BindingInflater(3, FragmentWebBinding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lkr/solvavik/spacehost/databinding/FragmentWebBinding;",
                0);

        @Override
        public final Object invoke(Object o, Object o1, Object o2) {
            LayoutInflater inflater = (LayoutInflater) o;
            ViewGroup group = (ViewGroup) o1;
            boolean attachToParent = (Boolean) o2;
            Intrinsics.checkNotNullParameter(inflater, "p0");
            View view = inflater.inflate(R.layout.fragment_web, group, false);
            if (attachToParent) {
                group.addView(view);
            }
            // missingId follows the lookup in progress, so the error names the first absent view:
            // progress_view if it is missing, otherwise webview.
            int missingId = R.id.progress_view;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_view);
            if (progressBar != null) {
                missingId = R.id.webview;
                SpaceWebView webView = (SpaceWebView) ViewBindings.findChildViewById(view, R.id.webview);
                if (webView != null) {
                    return new FragmentWebBinding((ConstraintLayout) view, progressBar, webView);
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            // A missing child fails here at inflation, not later when the binding is used.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        public BindingInflater(int arity, Class owner, String name, String signature, int flags) {
            super(arity, owner, name, signature, flags);
        }
    }

    /**
     * Supplies the activity's ViewModelStore, so the view model outlives this fragment and is
     * shared with others that scope it to the same activity.
     */
    public static final class ViewModelStoreProducer extends Lambda implements Function0 {
        public final Fragment fragment;

        public ViewModelStoreProducer(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            ViewModelStore store = fragment.requireActivity().getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
            return store;
        }
    }

    /**
     * Uses the activity's default creation extras, keeping the view model's creation at activity
     * scope.
     */
    public static final class CreationExtrasProducer extends Lambda implements Function0 {
        public final Fragment fragment;

        public CreationExtrasProducer(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

    /**
     * Uses the activity's default factory, so a view model created here matches one obtained from
     * the activity itself.
     */
    public static final class FactoryProducer extends Lambda implements Function0 {
        public final Fragment fragment;

        public FactoryProducer(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
            Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
            return factory;
        }
    }
}
