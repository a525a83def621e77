/*
 * Caches the first value from a wrapped provider and returns it on every later call. A volatile
 * field and a double check under the object lock make the provider run only once, even with
 * concurrent callers.
 */
package scope;

import inject.Provider;

public final class ScopedProvider implements Provider {
  /**
   * A sentinel distinct from null, so a provider that returns null still gets cached.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Object instance = UNINITIALIZED;
  public volatile Provider provider;

  public ScopedProvider(ValueProvider provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          Object current = instance;
          // The lock is reentrant, so a provider that calls back into get may already have stored
          // a value; a different result throws.
          if (current != UNINITIALIZED && current != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                + current + " & " + result + ". This is likely due to a circular dependency.");
          }
          instance = result;

          /* Null out the reference to the provider. We are never going to need it again, so we
           * can make it eligible for GC. */
          provider = null;
        }
      }
    }
    return result;
  }

  public static Provider wrap(ValueProvider provider) {
    if ((Object) provider instanceof ScopedProvider) {
      return provider;
    }
    return new ScopedProvider(provider);
  }
}
