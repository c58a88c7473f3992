/*
 * Stand-in for the crash-reporting SDK's startup initializer; only its flags constant is used.
 */
package startup;

public final class StartupInitializer {
    public static final int DEFAULT_FLAGS = 0;

    private StartupInitializer() {
    }
}
