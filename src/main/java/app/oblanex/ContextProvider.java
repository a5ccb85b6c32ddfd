package app.oblanex;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import internal.ValueProvider;

/** Factory class to provide {@link Context} on demand. */
public final class ContextProvider implements ValueProvider {
  public final ContextModule owner;

  public ContextProvider(ContextModule owner) {
    this.owner = owner;
  }

  /** Gets a {@link Context} instance. */
  public final Context getContext() {
    // Both accessors read the module's context at call time and fail fast when it is null, so a
    // provider built before the context is set only fails when used.
    Context context = owner.context;
    Intrinsics.checkNotNull(context);
    return context;
  }

  @Override
  public final Object get() {
    Context context = owner.context;
    Intrinsics.checkNotNull(context);
    return context;
  }
}
