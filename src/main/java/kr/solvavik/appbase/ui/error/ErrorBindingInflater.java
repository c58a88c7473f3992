package kr.solvavik.appbase.ui.error;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import appbinding.ActivityErrorBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.functions.Function1;

import androidx.viewbinding.ViewBindings;

public final class ErrorBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final ErrorBindingInflater INSTANCE = new ErrorBindingInflater(1, ActivityErrorBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lkr/solvavik/appbase/databinding/ActivityErrorBinding;", 0);

    @Override
    public final Object invoke(Object o) {
        LayoutInflater layoutInflater = (LayoutInflater) o;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        View view = layoutInflater.inflate(2131492892, null, false);
        // id of the view being looked up, reported when it is missing
        int id = 2131296347;
        MaterialButton btnExit = (MaterialButton) ViewBindings.findChildViewById(view, 2131296347);
        if (btnExit != null) {
            id = 2131296348;
            Button btnRestart = (Button) ViewBindings.findChildViewById(view, 2131296348);
            if (btnRestart != null) {
                id = 2131296692;
                if ((TextView) ViewBindings.findChildViewById(view, 2131296692) != null) {
                    id = 2131296693;
                    TextView tvError = (TextView) ViewBindings.findChildViewById(view, 2131296693);
                    if (tvError != null) {
                        id = 2131296694;
                        if ((TextView) ViewBindings.findChildViewById(view, 2131296694) != null) {
                            return new ActivityErrorBinding((ConstraintLayout) view, btnExit, btnRestart, tvError);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ErrorBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
