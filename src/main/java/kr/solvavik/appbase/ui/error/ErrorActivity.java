/*
 * Error screen built on BaseBindingActivity with ActivityErrorBinding inflated by
 * ErrorBindingInflater. onCreate hides the error text, labels the exit and restart buttons, and
 * wires each button to an ErrorAction through a DebouncedClickListener. The exit button uses
 * ErrorAction 0 and the restart button uses ErrorAction 1.
 */
package kr.solvavik.appbase.ui.error;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import kr.solvavik.appbase.databinding.ActivityErrorBinding;

import base.BaseBindingActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.google.android.material.button.MaterialButton;

import error.ErrorAction;

import app.lifecycle.DebouncedClickListener;

public final class ErrorActivity extends BaseBindingActivity<ActivityErrorBinding> {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityErrorBinding errorBinding = binding;
        // The binding must already be set by super.onCreate; if it is still null, this throws
        // before any view is touched.
        Intrinsics.checkNotNull(errorBinding);
        View tvError = errorBinding.tvError;
        Intrinsics.checkNotNullExpressionValue(tvError, "tvError");
        tvError.setVisibility(View.GONE);
        errorBinding.btnExit.setText("종료");
        MaterialButton btnExit = errorBinding.btnExit;
        Intrinsics.checkNotNullExpressionValue(btnExit, "btnExit");
        ErrorAction exitAction = new ErrorAction(this, 0);
        // Each button gets its own LongRef, so the two listeners share no timer state.
        Ref.LongRef exitTimer = new Ref.LongRef();
        btnExit.setOnClickListener(new DebouncedClickListener(exitTimer, exitAction, btnExit));
        errorBinding.btnRestart.setText("재실행");
        Button btnRestart = errorBinding.btnRestart;
        Intrinsics.checkNotNullExpressionValue(btnRestart, "btnRestart");
        ErrorAction restartAction = new ErrorAction(this, 1);
        Ref.LongRef restartTimer = new Ref.LongRef();
        btnRestart.setOnClickListener(new DebouncedClickListener(restartTimer, restartAction, btnRestart));
    }

    /**
     * The inflater is handed to the base class, which is where binding comes from.
     */
    public ErrorActivity() {
        super(ErrorBindingInflater.INSTANCE);
    }
}
