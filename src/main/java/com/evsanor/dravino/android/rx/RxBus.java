package com.evsanor.dravino.android.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The process-wide event bus: posted events go to every current observer of the event's type.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void postEvent(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> observerFor(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
