/*
 * Abstract ViewModel base whose owner-taking constructor ignores its argument.
 */
package app.looper;

import androidx.lifecycle.ViewModel;

import androidx.savedstate.SavedStateRegistryOwner;

public abstract class ContentBase extends ViewModel {
    public ContentBase(SavedStateRegistryOwner owner) {}

    public ContentBase() {}
}
