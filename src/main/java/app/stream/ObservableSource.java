/*
 * Observable that subclasses start through connect, which passes the resulting Disposable to the
 * callback.
 */
package app.stream;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public abstract class ObservableSource<T> extends Observable<T> {
    public abstract void connect(Consumer<? super Disposable> connection);
}
