package com.selvevio.sdk.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Event bus helper. 事件中心-发布者
 */
public class EventBusHelper {
    private static EventBusHelper instance;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static EventBusHelper getInstance() {
        if (instance == null) {
            synchronized (EventBusHelper.class) {
                instance = new EventBusHelper();
            }
        }
        return instance;
    }

    /**
     * 注册订阅
     *
     * @param subscriber the subscriber
     */
    public void register3(Object subscriber) {
        // EventBus throws if the same subscriber registers twice, so registration is checked first
        // and repeat calls are harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 取消注册
     *
     * @param subscriber the subscriber
     */
    public void unregister3(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 发布一个事件
     */
    public void post2(Object event) {
        EventBus.getDefault().post(event);
    }

    /** register3 under the name most callers use. */
    public void register(Object subscriber) {
        register3(subscriber);
    }

    /** unregister3 under the name most callers use. */
    public void unregister(Object subscriber) {
        unregister3(subscriber);
    }

    /** post2 under the name most callers use. */
    public void post(Object event) {
        post2(event);
    }

    /**
     * 发布一个粘性事件
     *
     * @param event the event
     */
    public void postSticky2(Object event) {
        // EventBus keeps the last sticky event per type, so a subscriber that registers later
        // still receives it.
        EventBus.getDefault().postSticky(event);
    }


    /**
     * 清除一个粘性事件
     *
     * @param expectEventType 指定事件类
     */
    public <T> void removeStickyEvent2(Class<T> expectEventType) {
        // Removal goes by the stored instance. When no sticky event of this type is held, there is
        // nothing to remove.
        T stickyEvent = EventBus.getDefault().getStickyEvent(expectEventType);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    /**
     * 清除所有粘性事件
     */
    public void removeAllStickyEvents2() {
        EventBus.getDefault().removeAllStickyEvents();
    }

}
