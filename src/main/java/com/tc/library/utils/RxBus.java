/*
 * One app-wide instance. Every event goes through a single subject, and each subscriber filters
 * the stream by type.
 */
package com.tc.library.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：send 发出的事件交给订阅了该类型的页面，订阅随页面销毁而结束
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * A PublishSubject replays nothing, so a page gets only the events sent after it subscribes.
     * toSerialized lets send be called from several threads.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(LifecycleOwner owner, Class<T> eventType) {
        // ofType also passes instances of subclasses; bindUntilEvent completes the stream when the
        // owner reaches ON_DESTROY.
        return bus.ofType(eventType)
                .compose(AndroidLifecycle.createLifecycleProvider(owner).<T>bindUntilEvent(Lifecycle.Event.ON_DESTROY));
    }
}
