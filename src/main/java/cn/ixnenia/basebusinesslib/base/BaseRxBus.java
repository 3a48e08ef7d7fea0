/*
 * Publishes objects through one process-wide PublishSubject and lets subscribers filter them by
 * class. getInstance creates the bus on first use, post pushes an event to current subscribers,
 * and toObservable gives a typed view of the stream.
 */
package cn.ixnenia.basebusinesslib.base;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * rxBus通知服务类
 */
public class BaseRxBus {

    /**
     * volatile is needed for the double-checked locking in getInstance; without it, another thread
     * could see a partly built instance.
     */
    private static volatile BaseRxBus defaultRxBus ;
    private Subject<Object> bus;

    private BaseRxBus(){
        // toSerialized makes concurrent post calls reach subscribers one at a time, which a bare
        // PublishSubject does not do.
        bus = PublishSubject.create().toSerialized();
    }

    public static BaseRxBus getInstance(){
        if(defaultRxBus==null){
            synchronized (BaseRxBus.class){
                if (defaultRxBus == null) {
                    defaultRxBus = new BaseRxBus();
                }
            }
        }
        return defaultRxBus;
    }

    public void post(Object obj){
        // A PublishSubject keeps no history, so an event posted while nobody is subscribed is
        // dropped.
        bus.onNext(obj);
    }

    public boolean hasObservable() {
        return bus.hasObservers();
    }

    public <T> Observable<T> toObservable(Class<T> eventType){
        // ofType passes events that are instances of eventType, including subclasses; other events
        // are skipped for this subscriber.
        return bus.ofType(eventType);
    }
}
