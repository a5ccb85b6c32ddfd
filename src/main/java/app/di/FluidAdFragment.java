/*
 * Ad fragment that always allows ads, still subject to the global AdsConfig switch, and asks for
 * FLUID, which AdFragment turns into an anchored adaptive banner as wide as the screen. Its view
 * is the ad layout, inflated without attaching to the container because the fragment manager adds
 * it.
 */
package app.di;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.k3.gasoline.R;
import kotlin.jvm.internal.Intrinsics;

public final class FluidAdFragment extends AdFragment
{
    @Override
    public AdSize getAdSize() {
        final AdSize fluid = AdSize.FLUID;
        Intrinsics.checkNotNullExpressionValue(fluid, "FLUID");
        return fluid;
    }
    
    @Override
    public boolean isAdsEnabled() {
        return true;
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.ad, viewGroup, false);
    }
}
