// Stands in for Play Core's AssetPackLocation (Play Core is not served by the registry here): where
// an installed asset pack and its assets folder are, and how the pack is stored (0: as files).
package com.google.android.play.core.assetpacks;

public final class AssetPackLocation {

  public final int packStorageMethod;
  public final String path;
  public final String assetsPath;

  public AssetPackLocation(int packStorageMethod, String path, String assetsPath) {
    this.packStorageMethod = packStorageMethod;
    this.path = path;
    this.assetsPath = assetsPath;
  }
}
