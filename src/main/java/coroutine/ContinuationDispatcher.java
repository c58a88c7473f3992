/*
 * An abstract coroutine-context element, stored under ContinuationInterceptor.Key, that wraps each
 * continuation in a DispatchedContinuation and leaves dispatch to subclasses. get and minusKey
 * answer both the plain interceptor key and polymorphic AbstractCoroutineContextKey keys such as
 * the static key, so the dispatcher can be found or removed either way.
 * releaseInterceptedContinuation waits until the wrapper it receives leaves the CLAIMED state,
 * then runs any ResumeTask left in that wrapper's state.
 */
package coroutine;

import coroutine.internal.DispatchedContinuation;
import coroutine.internal.SpecialValues;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base class of dispatchers that run blocks through {@link #dispatch(CoroutineContext, Runnable)}
 * and intercept continuations.
 */
@SuppressWarnings("unchecked")
public abstract class ContinuationDispatcher extends AbstractCoroutineContextElement
        implements ContinuationInterceptor {

    /**
     * Polymorphic key built on the interceptor key, with DispatcherKey.instance as its cast.
     * Looking it up in a context yields the interceptor element only when that element is a
     * ContinuationDispatcher.
     */
    public static final ContinuationDispatcherKey key = new ContinuationDispatcherKey(
            ContinuationInterceptor.Key,
            DispatcherKey.instance
    );

    public ContinuationDispatcher() {
        // Registering under the interceptor key means a context holds at most one interceptor, and
        // adding a dispatcher replaces any earlier one.
        super(ContinuationInterceptor.Key);
    }

    /**
     * Returns whether a dispatch is needed; false only for the unconfined dispatcher.
     */
    public boolean isDispatchNeeded(CoroutineContext context) {
        // The test uses the runtime class, so a subclass of UnconfinedDispatcher also gets false
        // unless it overrides this method.
        return !(this instanceof UnconfinedDispatcher);
    }

    @Override
    public final void releaseInterceptedContinuation(Continuation<?> continuation) {
        // The cast throws ClassCastException for any continuation that interceptContinuation did
        // not create.
        DispatchedContinuation dispatched = (DispatchedContinuation<?>) continuation;
        // wait until the continuation is no longer claimed
        do {} while(DispatchedContinuation.updater.get(dispatched) == SpecialValues.CLAIMED);
        // The state is read again after the spin. Only a ResumeTask is acted on; null or any other
        // marker means nothing is pending.
        Object state = DispatchedContinuation.updater.get(dispatched);
        ResumeTask runnable = state instanceof ResumeTask
                ? (ResumeTask) state
                : null;
        if (runnable != null) {
            // The pending resume runs synchronously on the thread that releases the continuation.
            runnable.run();
        }
    }

    /**
     * The only abstract member, so every concrete dispatcher decides here where and when block
     * runs.
     */
    public abstract void dispatch(CoroutineContext context, Runnable block);

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // A null key throws at once, before any lookup.
        Intrinsics.checkNotNullParameter(key, "key");

        // Polymorphic path: the key's base must cover this element's key, and its cast must accept
        // this object. Example: get(key) with the static key passes the sub-key check on
        // ContinuationInterceptor.Key, and DispatcherKey returns this.
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey<CoroutineContext.Element, E>) key;
            CoroutineContext.Key thisKey = getKey();

            Intrinsics.checkNotNullParameter(thisKey, "key");
            if (!abstractKey.isSubKey$kotlin_stdlib(thisKey)) {
                return null;
            }

            E tryCast = (E) abstractKey.tryCast$kotlin_stdlib(this);
            // A null from the cast (a different element type) yields null rather than an element
            // of the wrong type.
            return tryCast instanceof CoroutineContext.Element ? tryCast : null;
        }

        // A plain key matches only the interceptor key itself, compared by identity.
        return ContinuationInterceptor.Key == key ? (E) this : null;
    }

    @Override
    public final <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        // Each call makes a fresh wrapper bound to this dispatcher; that wrapper is what
        // releaseInterceptedContinuation later receives.
        return new DispatchedContinuation<>(this, continuation);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");

        // Mirrors get: a matching key removes this element and leaves the empty context, and any
        // other key leaves the context unchanged.
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey<CoroutineContext.Element, ?>) key;
            CoroutineContext.Key thisKey = getKey();

            Intrinsics.checkNotNullParameter(thisKey, "key");
            if (!abstractKey.isSubKey$kotlin_stdlib(thisKey))
                return this;

            return ((CoroutineContext.Element) abstractKey.tryCast$kotlin_stdlib(this)) != null
                    ? EmptyCoroutineContext.INSTANCE
                    : this;
        }

        return ContinuationInterceptor.Key == key
                ? EmptyCoroutineContext.INSTANCE
                : this;
    }

    @Override
    public String toString() {
        // The class simple name, '@', then DebugStrings.hexAddress of this instance.
        return this.getClass().getSimpleName() + '@' + DebugStrings.hexAddress(this);
    }

    /**
     * Gives the public key the dispatcher as its element type; the constructor only forwards the
     * base key and the cast function.
     */
    public static final class ContinuationDispatcherKey extends AbstractCoroutineContextKey<ContinuationInterceptor, ContinuationDispatcher> {

        public ContinuationDispatcherKey(CoroutineContext.Key baseKey, Function1 safeCast) {
            super(baseKey, safeCast);
        }

    }
}
