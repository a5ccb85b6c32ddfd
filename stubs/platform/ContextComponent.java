// Stands in for Play Core's component that holds the app context (Play Core is not served by the
// registry here).
package platform;

import android.content.Context;

public final class ContextComponent {

  public final Context context;

  public ContextComponent(Context context) {
    this.context = context;
  }
}
