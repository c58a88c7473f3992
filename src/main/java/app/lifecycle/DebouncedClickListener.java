/*
 * Wraps a click action so that taps closer than 500 ms to the last accepted one are dropped. The
 * timestamp is kept in a LongRef, so listeners built with the same ref debounce together.
 */
package app.lifecycle;

import android.view.View;
import android.widget.Button;

import app.ui.ClickAction;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DebouncedClickListener implements View.OnClickListener {
    /**
     * Holds the time in ms of the last accepted click; if it starts at 0, the first click always
     * passes.
     */
    public final Ref.LongRef clickTimer;
    public final Function1 action;
    public final View view;

    public DebouncedClickListener(Ref.LongRef clickTimer, ClickAction action, Button button) {
        this.clickTimer = clickTimer;
        this.action = action;
        this.view = button;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(clickTimer, "$clickTime");
        // The action receives the view given to the constructor, not the clicked view passed to
        // onClick.
        View target = this.view;
        Intrinsics.checkNotNullParameter(target, "$this_setOnIntervalClickListener");
        long currentTimeMillis = System.currentTimeMillis();
        // clicks within 500 ms of the last accepted one are ignored
        if (currentTimeMillis - clickTimer.element > 500) {
            // The time is stored before the action runs, so an accepted click restarts the window
            // even when the action is null; for example, clicks at 1000 ms and 1400 ms run the
            // action once.
            clickTimer.element = currentTimeMillis;
            if (action != null) {
                action.invoke(target);
            }
        }
    }
}
