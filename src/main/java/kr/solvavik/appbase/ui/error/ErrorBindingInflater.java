/*
 * Inflater for ActivityErrorBinding: invoke inflates activity_error and checks five child views in
 * a fixed order. Those views are exit, restart, description, error and title. Only the root, the
 * two buttons and the error text go into the binding; description and title are checked for
 * presence only. The first view not found stops the chain, and its resource name goes into a
 * NullPointerException.
 */
package kr.solvavik.appbase.ui.error;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kr.solvavik.appbase.databinding.ActivityErrorBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.functions.Function1;

import androidx.viewbinding.ViewBindings;

import kr.solvavik.spacehost.R;

public final class ErrorBindingInflater extends FunctionReferenceImpl implements Function1 {
    /**
     * Single shared instance passed to ErrorActivity's base constructor; arity 1 matches the one
     * LayoutInflater argument.
     */
    public static final ErrorBindingInflater INSTANCE = new ErrorBindingInflater(1, ActivityErrorBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lkr/solvavik/appbase/databinding/ActivityErrorBinding;", 0);

    @Override
    public final Object invoke(Object o) {
        LayoutInflater layoutInflater = (LayoutInflater) o;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        // A null parent with attachToRoot false returns the detached root, which the caller must
        // attach itself.
        View view = layoutInflater.inflate(R.layout.activity_error, null, false);
        // id of the view being looked up, reported when it is missing
        int id = R.id.btn_exit;
        MaterialButton btnExit = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_exit);
        if (btnExit != null) {
            // id is updated before each lookup, so on failure it names the first missing view: if
            // btn_exit exists but btn_restart does not, the message reports btn_restart.
            id = R.id.btn_restart;
            Button btnRestart = (Button) ViewBindings.findChildViewById(view, R.id.btn_restart);
            if (btnRestart != null) {
                id = R.id.tv_description;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_description) != null) {
                    id = R.id.tv_error;
                    TextView tvError = (TextView) ViewBindings.findChildViewById(view, R.id.tv_error);
                    if (tvError != null) {
                        id = R.id.tv_title;
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_title) != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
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
