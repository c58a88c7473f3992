/*
 * A one-argument cast function used by ContinuationDispatcher.key: it returns a context element as
 * a ContinuationDispatcher, or null for any other element, so polymorphic lookups skip other
 * interceptors.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Casts a context element to a {@link ContinuationDispatcher}, or returns null.
 */
public final class DispatcherKey extends Lambda implements Function1 {

    public static final DispatcherKey instance = new DispatcherKey(1);

    @Override
    public final Object invoke(Object argument) {
        CoroutineContext.Element element = (CoroutineContext.Element) argument;
        return element instanceof ContinuationDispatcher ? (ContinuationDispatcher) element : null;
    }

    public DispatcherKey(int arity) {
        super(arity);
    }

}
