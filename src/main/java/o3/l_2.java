package o3;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin's Function1 under the name that this code implements it by: n(p) is invoke(p).
 */
public interface l_2<P, R> extends Function1<P, R> {
    R n(P p);

    @Override
    default R invoke(P p) {
        return n(p);
    }
}
