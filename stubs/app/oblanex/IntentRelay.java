// Stands in for Play Core's broadcast relay (Play Core is not served by the registry here): the
// context a broadcast came in on and the handler that gets its intent.
package app.oblanex;

import android.content.Context;
import android.content.Intent;

public final class IntentRelay {

  public final Handler handler;
  public final Context receiverContext;

  public IntentRelay(Handler handler, Context receiverContext) {
    this.handler = handler;
    this.receiverContext = receiverContext;
  }

  public interface Handler {
    void handle(Context context, Intent intent);
  }
}
