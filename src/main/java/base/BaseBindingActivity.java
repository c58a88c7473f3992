/*
 * onCreate builds the binding from the activity's own layout inflater and makes its root the
 * content view, so subclasses can read binding once super.onCreate has returned.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

/**
 * An activity whose content view is the binding its inflater function makes.
 */
public abstract class BaseBindingActivity<VB extends ViewBinding> extends AppCompatActivity {
    public final Function1<? super LayoutInflater, ? extends VB> inflater;
    public VB binding;

    public BaseBindingActivity(Function1<? super LayoutInflater, ? extends VB> inflater) {
        this.inflater = inflater;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding stays null until this line runs, so code in the constructor or before
        // super.onCreate must not touch it.
        binding = inflater.invoke(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
