// Stands in for firebase-components' ComponentContainer (Firebase is not on a public repository):
// where a component's factory gets what it depends on.
package components;

import java.util.Set;

public interface ComponentContainer {

  <T> T get(Class<T> type);

  <T> Set<T> getSet(Class<T> type);
}
