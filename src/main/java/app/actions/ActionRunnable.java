/*
 * An Rx Action that hides a fragment's wait indicator once a stream finishes. Kind 0 treats the
 * target as a FavoritesFragment and any other kind as a StationFragment.
 */
package app.actions;

import app.di.AdFragment;
import app.station2.StationFragment;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Action {
    public final int kind;
    public final Object target;

    public ActionRunnable(AdFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind decides which cast is applied, so a target of the other fragment type throws
        // ClassCastException when the action runs.
        switch (this.kind) {
            case 0:
                ((FavoritesFragment) this.target).setWaitVisible(false);
                return;
            default:
                AdFragment fragment = (StationFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.setWaitVisible(false);
                return;
        }
    }
}
