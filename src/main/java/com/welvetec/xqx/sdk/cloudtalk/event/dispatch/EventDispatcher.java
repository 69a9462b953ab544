/*
 * Maps event classes to handler methods by reflection and invokes them. The constructor scans the
 * class from getTargetClass for @Execute methods with exactly one parameter and keys each by that
 * parameter type. dispatch looks up the event's exact runtime class and calls the matching method
 * on this instance.
 */
package com.welvetec.xqx.sdk.cloudtalk.event.dispatch;

import com.welvetec.xqx.sdk.cloudtalk.event.EventMsg;
import com.welvetec.xqx.sdk.cloudtalk.event.annotation.Execute;
import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class EventDispatcher {
    private static final String TAG = "QTALK/Dispatcher";
    /**
     * Keys are exact classes, so an event subclass finds no handler. Two handlers for one type
     * leave whichever came last in scan order.
     */
    private final Map<Class, Method> handlersByEventType = new HashMap<>();

    public EventDispatcher() {
        registerHandlers();
    }

    protected abstract Class getTargetClass();

    private void registerHandlers() {
        Class cls = getTargetClass();
        if (cls == null) {
            return;
        }

        // 获得该类所有声明的方法，不能获得父类方法
        Method[] _methods = cls.getDeclaredMethods();
        // 遍历方法
        for (Method method : _methods) {
            // 判断方法上是否有自定义注解
            if (method.isAnnotationPresent(Execute.class)) {
                // 如果有，获得改方法参数表
                Class[] types = method.getParameterTypes();
                // 如果改方法仅有一个参数，那么就可以进行登记了
                if (types.length == 1) {
                    handlersByEventType.put(types[0], method);
                }
            }
        }

    }

    /**
     * 对事件进行分发，根据登记表，找到处理该事件的方法，执行。
     */
    public void dispatch(EventMsg event) {
        //查找该类的方法列表中是否有处理该事件的方法
        Class<? extends EventMsg> eventType = event.getClass();
        Method method = handlersByEventType.get(eventType);
        if ( method != null) {
            try {
                // Needed because the handlers are private. Exceptions from the call are logged,
                // not rethrown.
                method.setAccessible(true);//为了访问private权限，必须设置
                method.invoke(this, event);
            } catch (Exception e) {
                LogUtils2.logThrowableWithTag(TAG, "dispatcher...Exception:", e);
            }
        } else {
            //方法不存在才提示
            LogUtils2.logWithTag(TAG, "dispatcher not find executable method!!!");
        }
    }
}
