package p3;

import kotlin.jvm.internal.Lambda;

/**
 * Kotlin's Lambda base class under the name that this code extends it by.
 */
public abstract class l_2<R> extends Lambda<R> {
    public l_2(int arity) {
        super(arity);
    }
}
