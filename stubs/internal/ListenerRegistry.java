// Stands in for Play Core's listener registry (Play Core is not served by the registry here): the
// registered listeners, guarded by the lock.
package internal;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {

  public final Object lock = new Object();
  public final List<Object> listeners = new ArrayList<>();
}
