/*
 * Provider subtype accepted by the ScopedProvider constructor and by wrap.
 */
package scope;

import inject.Provider;

public interface ValueProvider extends Provider {

}
