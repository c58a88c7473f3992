package app.di;

import javax.inject.Provider;

/**
 * 감싼 provider 가 제공하는 결과를 그대로 반환하는 {@link Provider} 구현.
 */
public final class DelegatingProvider implements Provider<Object> {
  public final Provider delegate;

  public DelegatingProvider(Provider delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    // Nothing is cached here; every call goes to the wrapped provider.
    return delegate.get();
  }
}
