// Stands in for Play Core's state update listener (Play Core is not served by the registry here).
package listeners;

import com.google.android.play.core.assetpacks.AssetPackState;

public interface StateListener {
  void onStateUpdate(AssetPackState state);
}
