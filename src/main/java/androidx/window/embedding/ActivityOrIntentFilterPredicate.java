package androidx.window.embedding;

import android.app.Activity;
import android.content.Intent;

import java.util.Set;
import java.util.function.Predicate;

/**
 * Predicate that dispatches on the kind code; kind 0 tests an Activity against the filter
 * set, any other kind tests an Intent.
 */
public final class ActivityOrIntentFilterPredicate implements Predicate {
    public final int kind;
    public final Set filters;

    public ActivityOrIntentFilterPredicate(Set filters, int kind) {
        this.kind = kind;
        this.filters = filters;
    }

    @Override
    public final boolean test(Object object) {
        // A new EmbeddingAdapter translates the filter set on every call, so nothing is cached
        // between tests.
        switch (kind) {
            case 0:
                // The cast fails with ClassCastException if kind 0 is paired with a non-Activity
                // argument.
                return new EmbeddingAdapter().translateActivityPredicates(filters).test((Activity) object);
            default:
                // Every non-zero kind casts the argument to Intent.
                return new EmbeddingAdapter().translateIntentPredicates(filters).test((Intent) object);
        }
    }
}
