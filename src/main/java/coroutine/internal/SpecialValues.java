package coroutine.internal;

/**
 * Marker states of a dispatched continuation.
 */
public final class SpecialValues {
    /** The continuation is being resumed right now; release waits until it is done. */
    public static final Object CLAIMED = new Object() {
        @Override
        public String toString() {
            return "CLAIMED";
        }
    };

    private SpecialValues() {
    }
}
