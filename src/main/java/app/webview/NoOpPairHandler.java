/*
 * A two-argument function that casts its arguments to Integer and String and returns Unit without
 * any other effect.
 */
package app.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NoOpPairHandler implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Integer code = (Integer) obj;
        String message = (String) obj2;
        return Unit.INSTANCE;
    }
}
