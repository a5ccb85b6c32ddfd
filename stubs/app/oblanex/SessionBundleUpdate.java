// Stands in for Play Core's session-store operations on a state bundle (Play Core is not served by
// the registry here). The bundle carries "session_id" and "status".
package app.oblanex;

import android.os.Bundle;

/**
 * Mode 0 applies the bundle's status to its session, answering true when the session is new or its
 * status changed; any other mode answers whether the bundle's session is in the store.
 */
public class SessionBundleUpdate implements SessionStore.Operation {

  public final SessionStore store;
  public final Bundle bundle;
  public final int mode;

  public SessionBundleUpdate(SessionStore store, Bundle bundle, int mode) {
    this.store = store;
    this.bundle = bundle;
    this.mode = mode;
  }

  @Override
  public Object run() {
    int id = bundle.getInt("session_id");
    if (mode != 0) {
      return store.sessions.containsKey(id);
    }
    int status = bundle.getInt("status");
    SessionStore.Session session = store.sessions.get(id);
    if (session == null) {
      session = new SessionStore.Session(id);
      store.sessions.put(id, session);
    } else if (session.state.status == status) {
      return false;
    }
    session.state.status = status;
    return true;
  }
}
