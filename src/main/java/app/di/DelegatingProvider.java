package app.di;

import app.di.c_2;

import javax.inject.Provider;

import provision.SourceProvider;

/**
 * 감싼 provider 가 제공하는 결과를 그대로 반환하는 {@link c_2} 구현.
 */
public final class DelegatingProvider implements c_2<Object> {
  public final Provider delegate;

  public DelegatingProvider(SourceProvider delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    // Nothing is cached here; every call goes to the wrapped provider.
    return delegate.get();
  }
}
