package e3;

import kotlin.Unit;

/**
 * Kotlin's Unit value under the name that this code returns it by.
 */
public final class h_2 {
    public static final Unit a = Unit.INSTANCE;

    private h_2() {
    }
}
