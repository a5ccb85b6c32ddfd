/*
 * Runs one of two deferred actions, picked by an integer kind fixed at construction. Kind 0 hands
 * a list to a listener wrapper's callback. Every other kind stores a value into a provider holder
 * once and detaches the holder's provider while holding the holder's lock.
 */
package androidx.window.embedding;

import providers.ProviderUnsetState;
import providers.ProviderHolder;

import java.util.List;

import inject.ProviderValue;
import provision.Provider;

/**
 * Runnable carrying a target and an argument, chosen by kind code; kind 0 delivers a List to a
 * split listener wrapper.
 */
public final class SplitInfoOrProviderRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SplitInfoOrProviderRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Any kind other than 0 falls to the default branch, so target and argument must match the
        // cast types there or run throws ClassCastException.
        switch (kind) {
            case 0:
                ((ExtensionEmbeddingBackend.SplitListenerWrapper) target).getCallback().accept((List) argument);
                break;
            default: {
                ProviderHolder holder = (ProviderHolder) target;
                ProviderValue value = (ProviderValue) argument;

                // A value other than UNSET means a value was already stored, so a second run on
                // the same holder throws before changing anything.
                if (holder.value != ProviderUnsetState.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                Provider provider;
                // Reading and clearing the provider and storing the value happen as one step under
                // the holder's lock.
                synchronized (holder) {
                    provider = holder.provider;
                    holder.provider = null;
                    holder.value = value;
                }
                // null check
                provider.getClass();
                break;
            }
        }
    }
}
