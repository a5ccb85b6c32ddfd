// Stands in for Play Core's extraction notification helper (Play Core is not served by the registry
// here).
package app.oblanex;

import android.content.Context;

public final class ExtractionNotifier {

  public final Context context;

  public ExtractionNotifier(Context context) {
    this.context = context;
  }
}
