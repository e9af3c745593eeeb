/*
 * Routes events from publishers to listeners through one shared PublishSubject: publish pushes any
 * non-null object, and listen returns a stream filtered to one class.
 */
package eu.fenrozo.netguard.data.eventbus;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import java.util.Objects;

public final class RxBus {

    private static final PublishSubject<Object> publisher = PublishSubject.create();

    public static final RxBus INSTANCE = new RxBus();

    private RxBus() {
    }

    public static final void publish(Object event) {
        Objects.requireNonNull(event, "event");
        publisher.onNext(event);
    }

    /**
     * ofType passes only events that are instances of eventType, and a listener receives only
     * events published after it subscribes.
     */
    public final <T> Observable<T> listen(Class<T> eventType) {
        Objects.requireNonNull(eventType, "eventType");
        return publisher.ofType(eventType);
    }
}
