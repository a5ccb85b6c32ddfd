// Stands in for Firebase's Provider interface (the app names Firebase's parts under packages and
// letter names that the published artifacts do not have): gives a value when asked.
package inject;

public interface ProviderValue<T> {
  T get();
}
