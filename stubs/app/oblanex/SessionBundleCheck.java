// Stands in for Play Core's session-store check of a state bundle (Play Core is not served by the
// registry here); see SessionBundleUpdate for the modes.
package app.oblanex;

import android.os.Bundle;

public final class SessionBundleCheck extends SessionBundleUpdate {

  public SessionBundleCheck(SessionStore store, Bundle bundle, int mode) {
    super(store, bundle, mode);
  }
}
