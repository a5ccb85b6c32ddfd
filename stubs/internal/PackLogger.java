// Stands in for Play Core's internal logger (Play Core is not served by the registry here): formats
// the message and writes it to the Android log under the tag.
package internal;

import android.util.Log;

public final class PackLogger {

  public final String tag;

  public PackLogger(String tag) {
    this.tag = tag;
  }

  public final void error(String format, Object... args) {
    Log.e(tag, String.format(format, args));
  }

  public final void warn(String format, Object... args) {
    Log.w(tag, String.format(format, args));
  }

  public final void info(String format, Object... args) {
    Log.i(tag, String.format(format, args));
  }
}
