// Stands in for Play Core's AssetPackState (Play Core is not served by the registry here): the
// state of one asset pack, handed to the state listeners; these files reach none of its members.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackState {
}
