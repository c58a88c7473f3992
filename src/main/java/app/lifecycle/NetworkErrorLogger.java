package app.lifecycle;

import o3.q_2;

@i3.e_2(c = "kr.solvavik.appbase.extension.ContextExKt$networkStateFlow$2", f = "ContextEx.kt", l = {}, m = "invokeSuspend")
public final class NetworkErrorLogger extends i3.h_2 implements q_2 {
    public Throwable error;

    public NetworkErrorLogger(int arity, g3.d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object h(Object p0, Object p1, Object p2) {
        A3.e_2 collector = (A3.e_2) p0;
        Throwable throwable = (Throwable) p1;
        g3.d_2 continuation = (g3.d_2) p2;
        // Each call builds a fresh instance holding its own throwable, so separate errors never
        // share state.
        NetworkErrorLogger logger = new NetworkErrorLogger(3, continuation);
        logger.error = throwable;
        return logger.q(e3.h_2.a);
    }

    @Override
    public final Object q(Object obj) {
        h3.a_2 coroutine_SUSPENDED = h3.a_2.COROUTINE_SUSPENDED;
        e3.e_2.b(obj);
        error.printStackTrace();
        return e3.h_2.a;
    }
}
