// Stands in for Play Core's internal provider interface, its own copy of javax.inject.Provider
// (Play Core is not on a public repository).
package internal;

import javax.inject.Provider;

public interface ValueProvider<T> extends Provider<T> {
}
