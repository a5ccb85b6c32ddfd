// Stands in for firebase-components' ComponentContainer (the app names Firebase's parts under
// packages and letter names that the published artifacts do not have): where a component's factory
// gets what it depends on.
package components;

import java.util.Set;

public interface ComponentContainer {

  <T> T get(Class<T> type);

  <T> Set<T> getSet(Class<T> type);
}
