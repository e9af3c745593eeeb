package eu.fenrozo.netguard.data.eventbus;

import bc.PublishSubject;

import ob.Observable;

import qc.Intrinsics;

public final class RxBus {

    /**
     * There is one static publisher, created once when the class loads. Every publish and listen
     * call goes through it.
     */
    private static final PublishSubject<Object> publisher;

    public static final RxBus INSTANCE = new RxBus();
    public static final int $stable = 8;

    static {
        PublishSubject<Object> subject = PublishSubject.q();
        Intrinsics.f(subject, "create<Any>()");
        publisher = subject;
    }

    private RxBus() {
    }

    /**
     * publish is static while listen is reached through INSTANCE; both use the same publisher.
     */
    public static final void publish(Object event) {
        Intrinsics.g(event, "event");
        publisher.d(event);
    }

    public final <T> Observable<T> listen(Class<T> eventType) {
        Intrinsics.g(eventType, "eventType");
        Observable<T> observable = publisher.k(eventType);
        Intrinsics.f(observable, "publisher.ofType(eventType)");
        return observable;
    }
}
