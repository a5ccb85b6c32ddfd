// Stands in for Play Core's asset-pack module that holds the app context (Play Core is not served
// by the registry here).
package app.oblanex;

import android.content.Context;

import java.io.File;

public final class ContextModule {

  public final Context context;

  public ContextModule(Context context) {
    this.context = context;
  }

  /** The context's local-testing pack folder, or null when it has none. */
  public static File lookup(Context context) {
    File folder = new File(context.getFilesDir(), "local_testing");
    return folder.isDirectory() ? folder : null;
  }
}
