// Stands in for Play Core's extraction-session store (Play Core is not served by the registry
// here): the sessions by id, guarded by one lock.
package app.oblanex;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class SessionStore {

  public final ReentrantLock lock = new ReentrantLock();
  public final Map<Integer, Session> sessions = new HashMap<>();

  /** A piece of work on the store, run under its lock. */
  public interface Operation {
    Object run();
  }

  public static final class Session {
    public final int id;
    public final State state = new State();

    public Session(int id) {
      this.id = id;
    }
  }

  public static final class State {
    public int status;
  }

  /** The session with this id; throws ExtractionException when there is none. */
  public final Session session(int id) {
    Session session = sessions.get(id);
    if (session == null) {
      throw new ExtractionException("No session with id " + id);
    }
    return session;
  }

  /** Runs the operation under the lock and returns its result. */
  public final Object execute(Operation operation) {
    lock.lock();
    try {
      return operation.run();
    } finally {
      lock.unlock();
    }
  }
}
