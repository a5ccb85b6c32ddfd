/*
 * Holds the collaborators of the pack extraction service: the Android context, the pack directory
 * store, the session handler and the notifier, all fixed at construction. The notification manager
 * is looked up once from the context's system services in the constructor, so the context must be
 * usable for system service lookups by then.
 */
package app.oblanex;

import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.VisibleForTesting;

import internal.PackLogger;
import internal.ServiceStub;

/** Extraction service holding the context, the pack storage and the notification helpers. */
public final class ExtractionService extends ServiceStub {

  public final PackLogger logger =
      new PackLogger("AssetPackExtractionService");
  public final Context context;
  public final PackDirectoryStore extractor;
  public final ExtractionSessionHandler extractionFactory;
  public final ExtractionNotifier notificationFactory;
  @VisibleForTesting public final NotificationManager notificationManager;

  public ExtractionService(
      Context context,
      PackDirectoryStore extractor,
      ExtractionSessionHandler extractionFactory,
      ExtractionNotifier notificationFactory) {
    this.context = context;
    this.extractor = extractor;
    this.extractionFactory = extractionFactory;
    this.notificationFactory = notificationFactory;
    // The cast relies on NOTIFICATION_SERVICE mapping to a NotificationManager.
    this.notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }
}
