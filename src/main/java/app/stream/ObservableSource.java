package app.stream;

import reactive.Observable;

import updates.ItemUpdate;

import functions.ValueConsumer;

public abstract class ObservableSource<T> extends Observable<T> {
    public abstract void subscribe(ValueConsumer<? super ItemUpdate> updateConsumer);
}
