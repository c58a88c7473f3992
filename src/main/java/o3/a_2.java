package o3;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin's Function0 under the name that this code implements it by: p() is invoke().
 */
public interface a_2<R> extends Function0<R> {
    R p();

    @Override
    default R invoke() {
        return p();
    }
}
