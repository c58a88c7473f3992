/*
 * Gives an object's identity hash as hex text, to tell instances apart.
 */
package coroutine;

/**
 * Short texts for toString.
 */
public final class DebugStrings {
    private DebugStrings() {
    }

    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
