package provision;

/**
 * A source of instances that the app's component wraps (javax.inject's Provider).
 */
public interface SourceProvider<T> extends javax.inject.Provider<T> {
}
