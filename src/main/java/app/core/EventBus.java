/*
 * Carries events between parts of the app through one shared processor: post emits an object to
 * every current subscriber, and toObservable filters that stream down to one class. Events posted
 * before a subscription starts are not replayed to it.
 */
package app.core;

import io.reactivex.processors.PublishProcessor;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;

/**
 * 事件总线
 */
public class EventBus {

    /**
     * Serialized so that post may be called from several threads without overlapping emissions.
     */
    public final FlowableProcessor<Object> subject = PublishProcessor.create().toSerialized();

    /**
     * Delegates to the holder, whose INSTANCE is built once when the holder class is first
     * initialized.
     */
    public static EventBus getInstance() {
        return InstanceHolder.getInstance();
    }

    public EventBus() {
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    /**
     * Subscribers get events through subject.ofType with the requested class.
     */
    public <T> Flowable<T> toObservable(Class<T> type) {
        return subject.ofType(type);
    }

    public static class InstanceHolder {
        public static final EventBus INSTANCE = new EventBus();

        public static EventBus getInstance() {
            return INSTANCE;
        }
    }
}
