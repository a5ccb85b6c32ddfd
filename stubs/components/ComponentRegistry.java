// Stands in for firebase-components' component runtime (the app names Firebase's parts under
// packages and letter names that the published artifacts do not have): the registered instances by
// type, and the sets of instances by type.
package components;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ComponentRegistry implements ComponentContainer {

  private final Map<Class<?>, Object> instances = new HashMap<>();
  private final Map<Class<?>, Set<Object>> sets = new HashMap<>();

  public final synchronized <T> void put(Class<T> type, T instance) {
    instances.put(type, instance);
  }

  public final synchronized <T> void addToSet(Class<T> type, T instance) {
    Set<Object> set = sets.get(type);
    if (set == null) {
      set = new HashSet<>();
      sets.put(type, set);
    }
    set.add(instance);
  }

  /** The instance registered for the type; throws IllegalArgumentException when there is none. */
  @Override
  public final synchronized <T> T get(Class<T> type) {
    Object instance = instances.get(type);
    if (instance == null) {
      throw new IllegalArgumentException("No component registered for " + type.getName());
    }
    return type.cast(instance);
  }

  /** The instances added for the type, empty when there are none. */
  @Override
  @SuppressWarnings("unchecked")
  public final synchronized <T> Set<T> getSet(Class<T> type) {
    Set<Object> set = sets.get(type);
    return set == null ? new HashSet<T>() : new HashSet<>((Set<T>) set);
  }
}
