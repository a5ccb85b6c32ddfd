// Stands in for Firebase's Provider interface (Firebase is not on a public repository): gives a
// value when asked.
package inject;

public interface ProviderValue<T> {
  T get();
}
