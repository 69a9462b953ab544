/*
 * Wraps listener objects in a dynamic proxy that drops a call when its first argument was last
 * accepted under 500 ms ago. All handlers share one static map from that argument's hashCode to
 * its last accepted time, so the throttle follows the clicked object rather than the listener.
 */
package com.taldabex.community.accesscard.presenter;

import android.util.SparseArray;
import android.view.View;

import com.taldabex.qddialog.prompt.QDDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 点击限频代理：同一对象 500ms 内的重复点击被忽略
 */
public class ClickThrottleHandler implements InvocationHandler {

    private Object target;
    /**
     * Keyed by hashCode, so distinct objects with equal hash codes share one timestamp.
     */
    private static SparseArray<Long> lastClickTimes = new SparseArray<>();


    public ClickThrottleHandler(Object obj) {
        target = obj;
    }

    public static View.OnClickListener wrapClickListener(View.OnClickListener clickListener) {

        ClickThrottleHandler handler = new ClickThrottleHandler(clickListener);
        // The proxy implements only the interfaces declared directly by the listener's own class,
        // so the cast works only when that class itself implements View.OnClickListener.
        Object proxy = Proxy.newProxyInstance(clickListener.getClass().getClassLoader(), clickListener.getClass().getInterfaces(), handler);
        return (View.OnClickListener) proxy;
    }

    public static QDDialog.DialogClickListener wrapDialogListener(QDDialog.DialogClickListener clickListener) {

        ClickThrottleHandler handler = new ClickThrottleHandler(clickListener);
        Object proxy = Proxy.newProxyInstance(clickListener.getClass().getClassLoader(), clickListener.getClass().getInterfaces(), handler);
        return (QDDialog.DialogClickListener) proxy;
    }

    public static boolean isTooFast(Object o) {

        int hashCode = o.hashCode();

        Long lastClickTime = lastClickTimes.get(hashCode);
        long curTime = System.currentTimeMillis();

        // A time is stored only when a click passes, so the window counts from the last accepted
        // click. Clicks at 0, 300 and 600 ms run, are dropped and run, because 600 − 0 ≥ 500.
        if (lastClickTime != null && curTime - lastClickTime < 500L) {
            return true;
        }
        lastClickTimes.put(hashCode, curTime);

        return false;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        if (args.length > 0) {
            if (isTooFast(args[0])) {
                System.out.println("TOO FAST CLICK");
                return null;
            }
        }

        return method.invoke(target, args);
    }
}
