// Stands in for Play Core's session-store update that drops a session (Play Core is not served by
// the registry here).
package app.oblanex;

public final class SessionRemoval implements SessionStore.Operation {

  public final SessionStore store;
  public final int sessionId;

  public SessionRemoval(SessionStore store, int sessionId) {
    this.store = store;
    this.sessionId = sessionId;
  }

  @Override
  public Object run() {
    return store.sessions.remove(sessionId);
  }
}
