package app.di;

/**
 * The provider type of the app's component (Dagger's internal Provider, which javax.inject's
 * Provider is under).
 */
public interface c_2<T> extends javax.inject.Provider<T> {
}
