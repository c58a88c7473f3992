/*
 * Supplies Hilt injection for the web-view fragment. It wraps the fragment's context and layout
 * inflater in a Hilt fragment context and lazily builds one FragmentComponentManager. It injects
 * the fragment from that component the first time either onAttach overload runs. The injected flag
 * is shared by both overloads, so injection happens once. The activity-taking overload also
 * rejects reattachment to an activity other than the one the existing wrapper was built on.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import base.BaseBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

public abstract class HiltWebFragmentBase<VB extends ViewBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager<Object> {

    /**
     * Created once by ensureContextWrapper and returned by getContext from then on.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    public boolean getContextFixDisabled;


    /**
     * Volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;


    public final Object componentLock = new Object();


    public boolean injected = false;

    /**
     * Hands the base class WebViewFragment's binding inflater; the raw Function3 cast only adapts
     * its generic type to VB.
     */
    public HiltWebFragmentBase() {
        super((Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB>) (Function3) WebViewFragment.BindingInflater.INSTANCE);
    }


    /**
     * Views inflated for this fragment get the Hilt context wrapper as their context instead of
     * the plain one.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void ensureContextWrapper() {

        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());

        }
    }


    @Override
    public final Object generatedComponent() {
            if (this.componentManager == null) {
                synchronized (this.componentLock) {
                   // The second check inside the lock keeps two racing threads from each creating
                   // a manager.
                   if ( this.componentManager == null) {
                       this.componentManager = new FragmentComponentManager(this);

                   }
                }
            }
            return this.componentManager.generatedComponent();

    }

    @Override
    public final Context getContext() {
        Context context = super.getContext();
        // Returns null while the fragment has no context, unless the flag read at wrapper creation
        // says the fix is disabled; otherwise it returns the wrapper.
        if ( context == null && !getContextFixDisabled) {
            return null;
        }
        else {
            ensureContextWrapper();
            return this.contextWrapper;

        }

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // With no wrapper yet, this is a first attach and any activity is accepted.
        Context context = this.contextWrapper;
        boolean sameActivity;
        if (context != null) {
            // unwrap to the hosting activity
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            sameActivity = context == activity;
        } else {
            sameActivity = true;
        }
        if( !sameActivity) {
            throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        }
        this.ensureContextWrapper();
        if(this.injected) {
           return;
        }
        this.injected = true;
        // The component is cast to WebViewFragmentComponent and this to WebViewFragment, so only a
        // WebViewFragment instance can attach without ClassCastException.
        WebViewFragmentComponent injector = ( WebViewFragmentComponent)this.generatedComponent();
        injector.inject(( WebViewFragment)this);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (this.injected) {
           return;
        }
        this.injected = true;
        WebViewFragmentComponent injector = ( WebViewFragmentComponent)this.generatedComponent();
        injector.inject(( WebViewFragment)this);
    }
}
