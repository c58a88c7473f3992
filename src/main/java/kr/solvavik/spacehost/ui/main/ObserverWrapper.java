/*
 * LiveData Observer that passes each value to the wrapped ActionCallback. Equality and hash follow
 * that callback, so two wrappers around the same callback compare equal.
 */
package kr.solvavik.spacehost.ui.main;

import androidx.lifecycle.Observer;

import app.webview.ActionCallback;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

/**
 * ViewModel 에 등록된 LiveData Observer 콜백 함수 전달
 */
public final class ObserverWrapper implements Observer, FunctionAdapter {
    public final Function1 function;

    public ObserverWrapper(ActionCallback callback) {
        function = callback;
    }

    @Override
    public final Function1 getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Only objects that are both Observer and FunctionAdapter can be equal; anything else,
        // including null, gives false.
        boolean isObserver = other instanceof Observer;
        boolean result = false;
        if (isObserver && other instanceof FunctionAdapter) {
            Function1 otherFunction = (Function1) ((FunctionAdapter) other).getFunctionDelegate();
            result = Intrinsics.areEqual(function, otherFunction);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Hashes the delegate so equal wrappers share a hash code, consistent with equals.
        return function.hashCode();
    }
}
