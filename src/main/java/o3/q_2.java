package o3;

import kotlin.jvm.functions.Function3;

/**
 * Kotlin's Function3 under the name that this code implements it by: h(a, b, c) is invoke(a, b, c).
 */
public interface q_2<A, B, C, R> extends Function3<A, B, C, R> {
    R h(A p1, B p2, C p3);

    @Override
    default R invoke(A p1, B p2, C p3) {
        return h(p1, p2, p3);
    }
}
