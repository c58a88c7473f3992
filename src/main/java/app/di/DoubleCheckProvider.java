package app.di;

import javax.inject.Provider;

/**
 * 싱글톤을 위해 스레드 안전하게 더블 체크로 지연 초기화하는 {@link Provider} 구현.<br>
 * 더블 체크 전략으로 여러 스레드에서 한번만 호출되는 것을 보장한다.<br>
 * @param <T> 제공할 오브젝트 타입
 */
public final class DoubleCheckProvider<T> implements Provider<T> {
  /**
   * This sentinel differs from every delegate result, so a null result is cached too.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider<T> delegate;
  public volatile Object cachedValue;

  @SuppressWarnings("unchecked")
  public static <P extends Provider<T>, T> Provider<T> of(P provider) {
    // An existing instance is returned as is, so a provider is never wrapped twice.
    if(provider instanceof DoubleCheckProvider) {
      return (Provider<T>) provider;
    }

    DoubleCheckProvider<T> instance = new DoubleCheckProvider<>();
    instance.cachedValue = UNINITIALIZED;
    instance.delegate = provider;
    return instance;
  }

  @SuppressWarnings("unchecked") // cast only happens when result comes from the delegate
  @Override
  public final T get() {
    Object result = cachedValue;
    if(result == UNINITIALIZED) { // volatile read (중요!)
      synchronized(this) {
        result = cachedValue;
        if(result == UNINITIALIZED) {
          result = delegate.get(); // 오브젝트 생성
          Object currentInstance = cachedValue;
          if(currentInstance != UNINITIALIZED && currentInstance != result) { // 재귀 호출로 다른 결과가 반환된 경우를 감지한다.
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                        + "different results: "
                        + currentInstance
                        + " & "
                        + result
                        + ". This is likely due to a circular dependency."
            );
          }
          cachedValue = result;
          // The delegate is dropped because it is never read again once cachedValue holds a
          // result.
          delegate = null;
        }
      }
    }
    return (T) result;
  }
}
