package androidx.window.embedding;

import android.app.Activity;
import android.content.Intent;

import java.util.Set;
import java.util.function.Predicate;

/**
 * Predicate that dispatches on the kind code in a; kind 0 tests an Activity against the filter
 * set, any other kind tests an Intent.
 */
public final class a_2 implements Predicate {
    public final int a;
    public final Set b;

    public a_2(Set filters, int i) {
        this.a = i;
        this.b = filters;
    }

    @Override
    public final boolean test(Object object) {
        switch (a) {
            case 0:
                // The cast fails with ClassCastException if kind 0 is paired with a non-Activity
                // argument.
                return new EmbeddingAdapter().translateActivityPredicates(b).test((Activity) object);
            default:
                return new EmbeddingAdapter().translateIntentPredicates(b).test((Intent) object);
        }
    }
}
