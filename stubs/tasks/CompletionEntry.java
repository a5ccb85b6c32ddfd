// Stands in for Play Core's completion entry (Play Core is not served by the registry here): the
// registry and registration of its listener, null when none, guarded by the lock.
package tasks;

import android.util.Pair;

public final class CompletionEntry {

  public final Object lock = new Object();
  public Pair registration;
}
