package com.taldabex.community.global.func.widget.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that closes itself when the system broadcasts a close-system-dialogs intent whose reason
 * extra is "homekey". Each constructor sizes the window to the display width and full height, sets
 * the system-alert window type and registers a receiver. onStart and onStop then register and
 * unregister that receiver around each showing. The registered flag tracks the receiver's state so
 * neither call is repeated, because unregistering a receiver that is not registered throws.
 */
public class HomeKeyDismissDialog extends Dialog {
    private HomeKeyReceiver receiver;
    private boolean registered;
    /**
     * Field initializers run after the super constructor, so getWindow already returns the
     * dialog's window here.
     */
    private Window window = getWindow();

    public HomeKeyDismissDialog(Context context) {
        super(context);

        // The attributes object is changed in place; both constructors repeat this same setup.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();   //设置宽度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        receiver = new HomeKeyReceiver();
        window.getContext().registerReceiver(receiver, filter);
        registered = true;
    }

    public HomeKeyDismissDialog(Context context, int themeResId) {
        super(context, themeResId);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();   //设置宽度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        receiver = new HomeKeyReceiver();
        window.getContext().registerReceiver(receiver, filter);
        registered = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerHomeKeyReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterHomeKeyReceiver();
    }

    /**
     * Skipped when the constructor or an earlier start has already registered the receiver, so it
     * is never registered twice.
     */
    private void registerHomeKeyReceiver() {
        if (!registered) {
            window.getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            registered = true;
        }
    }

    private void unregisterHomeKeyReceiver() {
        if (registered) {
            window.getContext().unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * Runs on the main thread. After dismissing, it unregisters itself; if onStop has already done
     * that, the flag turns this call into a no-op.
     */
    private class HomeKeyReceiver extends BroadcastReceiver {
        final String SYSTEM_REASON = "reason";
        final String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (SYSTEM_HOME_KEY.equals(reason)) {
                    dismiss();
                    unregisterHomeKeyReceiver();
                }
            }
        }
    }
}
