/*
 * Prints the stack trace of a throwable and returns Unit, as a Kotlin suspend lambda taking a flow
 * collector, a throwable and a continuation. The collector is ignored and nothing is emitted, so
 * after the error is logged the flow simply completes.
 */
package app.lifecycle;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "kr.solvavik.appbase.extension.ContextExKt$networkStateFlow$2", f = "ContextEx.kt", l = {}, m = "invokeSuspend")
public final class NetworkErrorLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set by invoke before invokeSuspend runs; invokeSuspend reads it without a null check.
    public Throwable error;

    public NetworkErrorLogger(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        kotlinx.coroutines.flow.FlowCollector collector = (kotlinx.coroutines.flow.FlowCollector) p0;
        Throwable throwable = (Throwable) p1;
        Continuation continuation = (Continuation) p2;
        // Each call makes a fresh instance to carry the throwable, so the invoked object keeps no
        // state between calls.
        NetworkErrorLogger logger = new NetworkErrorLogger(3, continuation);
        logger.error = throwable;
        return logger.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value holds a failure; otherwise the body runs to completion
        // without suspending.
        ResultKt.throwOnFailure(obj);
        error.printStackTrace();
        return Unit.INSTANCE;
    }
}
