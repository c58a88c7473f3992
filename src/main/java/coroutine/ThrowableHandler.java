/*
 * A context-element contract for receiving an exception along with its context;
 * HandlerKey.instance is the single shared key for looking it up.
 */
package coroutine;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

public interface ThrowableHandler extends CoroutineContext.Element {

    void handleException(CoroutineContext context, Throwable exception)
            throws IllegalAccessException, InvocationTargetException;

    final class HandlerKey implements CoroutineContext.Key<ThrowableHandler> {

        public static final HandlerKey instance = new HandlerKey();

    }
}
