/*
 * Acts as the activity's Hilt component manager, so fragments get the nested Component from it;
 * its fragmentComponentBuilder gives a WebViewFragmentComponent.Builder that builds each
 * fragment's component.
 */
package hostbase;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.webview.WebViewFragmentComponent;

import base.BaseBindingActivity;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function1;

/**
 * A binding activity that hosts injected fragments: its component hands them the fragment
 * component builder.
 */
public abstract class BaseViewModelActivity<VB extends ViewBinding> extends BaseBindingActivity<VB>
        implements GeneratedComponentManager<Object> {
    /**
     * One Component per activity instance, made with it, so every generatedComponent call returns
     * the same object.
     */
    public final Component component = new Component();

    public BaseViewModelActivity(Function1<? super LayoutInflater, ? extends VB> inflater) {
        super(inflater);
    }

    @Override
    public final Object generatedComponent() {
        return component;
    }

    public static final class Component implements GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
        @Override
        public final WebViewFragmentComponent.Builder fragmentComponentBuilder() {
            // A new builder on each call, so fragments never share builder state.
            return new WebViewFragmentComponent.Builder();
        }
    }
}
