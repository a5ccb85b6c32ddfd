package androidx.window.embedding;

import providers.ProviderUnsetState;
import providers.ProviderHolder;

import java.util.List;

import inject.ProviderValue;
import provision.Provider;

/**
 * Runnable carrying a target and an argument, chosen by kind code e; kind 0 delivers a List to a
 * split listener wrapper.
 */
public final class e_2 implements Runnable {
    public final int e;
    public final Object f;
    public final Object g;

    public e_2(Object target, Object argument, int kind) {
        this.e = kind;
        this.f = target;
        this.g = argument;
    }

    @Override
    public final void run() {
        switch (e) {
            case 0:
                ((ExtensionEmbeddingBackend.SplitListenerWrapper) f).getCallback().accept((List) g);
                break;
            default: {
                ProviderHolder holder = (ProviderHolder) f;
                ProviderValue value = (ProviderValue) g;

                // A holder accepts a value only once; a second run on the same holder throws
                // before touching its state.
                if (holder.value != ProviderUnsetState.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                Provider mProvider;
                // The provider is taken and cleared in the same lock as the value is stored, so no
                // other thread sees a value with a provider still set.
                synchronized (holder) {
                    mProvider = holder.provider;
                    holder.provider = null;
                    holder.value = value;
                }
                // null check
                mProvider.getClass();
                break;
            }
        }
    }
}
