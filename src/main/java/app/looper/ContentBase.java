package app.looper;

import app.coroutines.ViewModel;

import runtime.StateOwner;

public abstract class ContentBase extends ViewModel {
    public ContentBase(StateOwner owner) {}

    public ContentBase() {}
}
