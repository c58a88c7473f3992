/*
 * Main screen that hosts a WebViewFragment and talks to MainViewModel. onCreate makes sure the
 * shared FirebaseAnalytics instance exists and feeds MainViewModel's liveData to an ActionCallback
 * through an ObserverWrapper. It also adds the fragment, passing it the "EXTRA_URL" extra as its
 * "url" argument. onNewIntent forwards a non-blank url query parameter to openUrl when the Uri
 * scheme and host start with the configured resource strings.
 */
package kr.solvavik.spacehost.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.webview.ActionCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import firebase.FirebaseAnalyticsHolder;

import fragment.FragmentExtensions;

import hostbase.BaseViewModelActivity;
import hostbase.MainViewModel;

import kr.solvavik.spacehost.databinding.ActivityMainBinding;

import kr.solvavik.spacehost.R;

import kotlin.text.StringsKt;

import util.LogUtils;

import app.webview.WebViewFragment;

public final class MainActivity extends BaseViewModelActivity<ActivityMainBinding> {
    /**
     * Nothing is created until getValue; the providers read this activity's store and factory, so
     * the first call must come after the activity is attached, as in onCreate.
     */
    public final ViewModelLazy viewModel;

    @Override
    public final void onBackPressed() {
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // enabled back callbacks take precedence over the default behaviour
        if (dispatcher.hasEnabledCallbacks()) {
            dispatcher.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Double-checked locking: the unlocked check skips the lock once set, and the inner check
        // ensures only one thread creates the instance.
        if (FirebaseAnalyticsHolder.firebaseAnalytics == null) {
            synchronized (FirebaseAnalyticsHolder.lock) {
                if (FirebaseAnalyticsHolder.firebaseAnalytics == null) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    // FirebaseApp.getInstance throws IllegalStateException if the default app has
                    // not been initialized.
                    FirebaseAnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                }
            }
        }
        Intrinsics.checkNotNull(FirebaseAnalyticsHolder.firebaseAnalytics);

        //region Event Observer
        LiveData liveData = ((MainViewModel) viewModel.getValue()).liveData;
        ActionCallback callback = new ActionCallback(2, this);
        // Observing with this activity as lifecycle owner delivers values only while it is active
        // and removes the observer when it is destroyed.
        liveData.observe(this, new ObserverWrapper(callback));
        //endregion

        BaseBundle extras = getIntent().getExtras();
        // url is null when there are no extras or no "EXTRA_URL" key, and the fragment receives
        // that null.
        String url = extras != null ? extras.getString("EXTRA_URL") : null;
        WebViewFragment fragment = new WebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        FragmentExtensions.addFragment(this, fragment);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.log("onNewIntent :" + intent);
        if (intent != null) {
            Uri uri = intent.getData();
            // Case-sensitive prefix match, so any scheme or host that merely begins with the
            // resource string is accepted.
            if (uri != null && uri.getScheme() != null && uri.getHost() != null && StringsKt.startsWith(uri.getScheme(), getString(R.string.base_info_custom_scheme), false)
                    && StringsKt.startsWith(uri.getHost(), getString(R.string.base_info_scheme_host), false)) {
                String url = uri.getQueryParameter("url");
                if (url != null) {
                    // A blank value such as "   " is treated like a missing one, so openUrl is not
                    // called.
                    if (StringsKt.isBlank(url)) {
                        url = null;
                    }
                    if (url != null) {
                        ((MainViewModel) viewModel.getValue()).openUrl(url);
                    }
                }
            }
        }
    }

    public MainActivity() {
        super(MainBindingInflater.INSTANCE);
        DefaultFactoryProvider factoryProvider = new DefaultFactoryProvider(this);
        // Store, factory and creation extras are all taken from this activity, so the view model
        // is scoped to it.
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreProvider(this), factoryProvider, new CreationExtrasProvider(this));
    }
}
