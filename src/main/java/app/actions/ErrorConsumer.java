/*
 * An Rx error Consumer for one of two fragments, chosen by kind. Kind 0 only prints the stack
 * trace. Any other kind refreshes the StationFragment's save menu item and shows a long
 * save_failed toast.
 */
package app.actions;

import android.widget.Toast;

import app.di.AdFragment;
import app.station2.StationFragment;

import com.k3.gasoline.R;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ErrorConsumer(AdFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // The value is the stream's Throwable. The null checks throw before any side effect if the
        // target or the error is null.
        switch (this.kind) {
            case 0: {
                FavoritesFragment fragment = (FavoritesFragment) this.target;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(throwable, "it");
                fragment.getClass();
                throwable.printStackTrace();
                return;
            }
            default: {
                StationFragment fragment = (StationFragment) this.target;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "it");
                fragment.updateSaveMenuItem();
                Toast.makeText(fragment.getContext(), R.string.save_failed, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
