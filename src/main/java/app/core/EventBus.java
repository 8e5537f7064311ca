package app.core;

import io.reactivex.processors.PublishProcessor;

import ok.j_2;

/**
 * 事件总线
 */
public class EventBus {

    /**
     * A single shared processor: every posted event reaches all current subscribers, whatever its
     * type.
     */
    public final io.reactivex.processors.a_2<Object> subject = PublishProcessor.Q8().O8();

    public static EventBus getInstance() {
        return InstanceHolder.getInstance();
    }

    public EventBus() {
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    /**
     * Subscribers get events through subject.m4 with the requested class.
     */
    public <T> j_2<T> toObservable(Class<T> type) {
        return subject.m4(type);
    }

    public static class InstanceHolder {
        public static final EventBus INSTANCE = new EventBus();

        public static EventBus getInstance() {
            return INSTANCE;
        }
    }
}
