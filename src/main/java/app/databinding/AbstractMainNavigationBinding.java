/*
 * Base binding for the main navigation screen, holding the ad frame, bottom navigation bar, outer
 * and main frames and a wait view; MainNavigationBinding fills these from its mapped layout views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class AbstractMainNavigationBinding extends ViewDataBinding {
    public AbstractMainNavigationBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout adFrame, BottomNavigationView bottomNavigation, FrameLayout rootFrame, FrameLayout mainFrame, View waitView) {
        super(bindingComponent, root, localFieldCount);
        this.adFrame = adFrame;
        this.bottomNavigation = bottomNavigation;
        this.rootFrame = rootFrame;
        this.mainFrame = mainFrame;
        this.waitView = waitView;
    }

    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final FrameLayout mainFrame;
    /**
     * Declared as a plain View, so callers get no widget-specific methods without a cast.
     */
    @NonNull
    public final View waitView;
}
