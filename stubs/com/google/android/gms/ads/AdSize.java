// Stand-in for the Google Mobile Ads SDK's AdSize (the ad service is not rebuilt here): a banner
// size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    /** Width of the space given to the ad. */
    public static final int FULL_WIDTH = -1;

    public static final AdSize FLUID = new AdSize(FULL_WIDTH, 50);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed 50 dp height here; the SDK derives it from the screen.
        return new AdSize(width, 50);
    }

    public int getWidth() {
        return width;
    }

    public int getWidthInPixels(Context context) {
        return width == FULL_WIDTH ? context.getResources().getDisplayMetrics().widthPixels
                : Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
