/*
 * A process-wide event bus with one lazily created instance. post pushes any object into a
 * serialized PublishSubject, and toObservable filters that stream by class, which also matches
 * subclasses. A subscriber sees only events posted after it subscribes.
 */
package cn.ixnenia.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * rxBus事件总线
 */
public class RxBus {

    private static volatile RxBus defaultRxBus;
    private Subject<Object> bus;

    private RxBus() {
        // toSerialized keeps onNext calls in order when post is called from several threads at
        // once.
        bus = PublishSubject.create().toSerialized();
    }

    public static RxBus getInstance() {
        if (defaultRxBus == null) {
            synchronized (RxBus.class) {
                if (defaultRxBus == null) {
                    defaultRxBus = new RxBus();
                }
            }
        }
        return defaultRxBus;
    }

    /**
     * 发送事件
     */
    public void post(Object obj) {
        bus.onNext(obj);
    }

    /**
     * 按事件类型订阅
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
