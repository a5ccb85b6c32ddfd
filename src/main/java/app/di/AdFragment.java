/*
 * Base fragment that owns at most one AdMob banner and ties it to the fragment lifecycle.
 * onViewCreated first drops any earlier banner. Then, if both the global AdsConfig switch and the
 * subclass's isAdsEnabled allow it, it builds an AdView with the subclass's size and the unit id,
 * places it in the layout's ad_frame and requests an ad. onPause, onResume and onDestroy forward
 * to that banner when one exists. Subclasses supply the size, the switch and their own layout.
 */
package app.di;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.ads.AdsConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.k3.gasoline.R;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public abstract class AdFragment extends Fragment implements KoinComponent
{
    /**
     * Null until onViewCreated builds a banner, and set back to null each time the view is created
     * again.
     */
    public AdView adView;
    
    public AdFragment() {
        super();
    }
    
    public abstract AdSize getAdSize();
    
    public abstract boolean isAdsEnabled();
    
    /**
     * Reads the unit id from the AdmobKey string resource. The fragment must be attached, since
     * getResources throws otherwise.
     */
    public String getAdUnitId() {
        final String string = this.getResources().getString(R.string.AdmobKey);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.AdmobKey)");
        return string;
    }
    
    /**
     * Shows or hides the wait view. This does nothing before the view exists or when the layout
     * has no wait view.
     */
    public final void setWaitVisible(final boolean visible) {
        final View view = this.getView();
        View viewById;
        if (view == null) {
            viewById = null;
        }
        else {
            viewById = view.findViewById(R.id.wait);
        }
        if (viewById != null) {
            // Hiding uses GONE, so the wait view also gives up its layout space.
            viewById.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    @Override
    public Koin getKoin() {
        // Uses the interface's default lookup of the Koin instance.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        final AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        final AdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        final AdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // A new view means the old banner belongs to a discarded layout, so it is destroyed before
        // a new one is made.
        final AdView previous = this.adView;
        if (previous != null) {
            previous.destroy();
        }
        this.adView = null;
        if (AdsConfig.adsEnabled && this.isAdsEnabled()) {
            // A NoClassDefFoundError from the ads library is swallowed here, and the fragment is
            // then left without a banner.
            try {
                if (this.adView == null) {
                    final AdView adView = new AdView(this.requireActivity());
                    AdSize adSize;
                    if (!Intrinsics.areEqual(this.getAdSize(), AdSize.FLUID)) {
                        adSize = this.getAdSize();
                    }
                    else {
                        // A fluid size is replaced by an adaptive banner as wide as the screen.
                        final DisplayMetrics displayMetrics = new DisplayMetrics();
                        this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // Dividing widthPixels by density gives the width in dp. For example, 1080
                        // px at density 2.625 gives 411 dp after the int cast truncates it.
                        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.requireActivity(), (int)(displayMetrics.widthPixels / displayMetrics.density));
                    }
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(this.getAdUnitId());
                    this.adView = adView;
                    // If the layout has no ad_frame, the banner is still built and an ad is still
                    // requested, but the banner is never shown.
                    final FrameLayout frameLayout = (FrameLayout)view.findViewById(R.id.ad_frame);
                    if (frameLayout != null) {
                        frameLayout.addView(this.adView);
                    }
                }
                final AdRequest.Builder builder = new AdRequest.Builder();
                final AdView adView2 = this.adView;
                if (adView2 != null) {
                    final AdView adView3 = adView2;
                    adView3.loadAd(builder.build());
                }
            }
            catch (final NoClassDefFoundError noClassDefFoundError) {}
        }
    }
}
