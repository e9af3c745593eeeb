package eu.fenrozo.netguard.data.eventbus;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class RxBus {

    /**
     * There is one static publisher, created once when the class loads. Every publish and listen
     * call goes through it.
     */
    private static final PublishSubject<Object> publisher;

    public static final RxBus INSTANCE = new RxBus();
    public static final int $stable = 8;

    static {
        PublishSubject<Object> subject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(subject, "create<Any>()");
        publisher = subject;
    }

    private RxBus() {
    }

    /**
     * publish is static while listen is reached through INSTANCE; both use the same publisher.
     */
    public static final void publish(Object event) {
        Intrinsics.checkNotNullParameter(event, "event");
        publisher.onNext(event);
    }

    public final <T> Observable<T> listen(Class<T> eventType) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Observable<T> observable = publisher.ofType(eventType);
        Intrinsics.checkNotNullExpressionValue(observable, "publisher.ofType(eventType)");
        return observable;
    }
}
