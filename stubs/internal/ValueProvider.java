// Stands in for Play Core's internal provider interface, its own copy of javax.inject.Provider
// (Play Core is not served by the registry here).
package internal;

import javax.inject.Provider;

public interface ValueProvider<T> extends Provider<T> {
}
