/*
 * Shows toasts and ignores null or empty messages. Its variants use the application context and
 * move to the main thread when needed.
 */
package com.taldabex.community.global.func.utils;

import com.taldabex.community.framework.utils.UIHelper;
import android.content.Context;
import android.widget.Toast;

import com.taldabex.community.framework.application.QDApplicationUtil;

public class ToastUtil {
    
    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }
    public static void showToast(Context context, String msg, int duration){
        if(msg==null || "".equals(msg)){
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * The string is resolved on the calling thread, before any posting.
     */
    public static void showToastSafe(final int resId) {
        showToastSafe(QDApplicationUtil.getContext().getString(resId));
    }

    /**
     * 安全的在主线程里面提示消息
     */
    public static void showToastSafe(final String str) {
        // A toast needs a Looper thread, so calls made off the main thread are handed to
        // UIHelper.post. The final str is captured for the runnable.
        if(QDThreadHelper.isRunInMainThread()){
            showToast(QDApplicationUtil.getContext(),str);
        }else{
            UIHelper.post(new Runnable() {
                @Override
                public void run() {
                    showToast(QDApplicationUtil.getContext(),str);
                }
            });
        }
    }
}
