/*
 * Base class for fragments that sends loading-indicator changes and toasts to the host activity.
 * One Handler backs post, postDelayed and removeCallbacks. The delayed loading path keeps its
 * pending Runnable in loadingRunnable so that a later hide request can cancel it. Loading state
 * reaches the activity as a Uri, but only when the activity implements UriCallback. Enabling views
 * and showing toasts go through runOnUiThread, and both are skipped while the fragment has no
 * activity.
 */
package com.welvetec.xqx.sdk.cloudtalk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.welvetec.xqx.sdk.common.callback.UriCallback;

/**
 * Description: 添加加载菊花的控制
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Pending delayed show or hide task. It is set only on the delayed branch and cleared when a
     * hide request cancels it.
     */
    private Runnable loadingRunnable;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the fragment; all the post and remove helpers share it.
     */
    private final Handler handler = new Handler();

    public <T extends View> T findView(View parent, @IdRes int resId) {
        return parent.findViewById(resId);
    }

    protected void post(Runnable runnable) {
        handler.post(runnable);
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    protected void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * 设置加载菊花
     *
     * @param loading 是否显示菊花
     */
    protected void setLoading(boolean loading) {
        // A zero delay takes the immediate branch of setLoadingDelayed, so the Uri is delivered
        // synchronously on the caller's thread.
        setLoadingDelayed(loading, 0L);
    }

    /**
     * 延迟显示加载菊花
     *
     * @param loading     是否显示菊花
     * @param delayMillis 延迟显示时长
     */
    protected void setLoadingDelayed(final boolean loading, long delayMillis) {
        final Activity activity = getActivity();
        // Nothing is sent or scheduled when the activity is missing or is not a UriCallback, and a
        // pending task is not cancelled in that case either.
        if (activity != null && activity instanceof UriCallback) {
            // A hide request cancels a still-pending delayed task first, so a delayed show
            // scheduled earlier cannot fire after the hide.
            if (loadingRunnable != null && !loading) {
                removeCallbacks(loadingRunnable);
                loadingRunnable = null;
            }

            if (delayMillis > 0) {
                // The activity is captured when the task is scheduled, not looked up again when it
                // runs.
                postDelayed(loadingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse("app://xqx/showloading#" + (loading ? "1" : "0"));
                        ((UriCallback) activity).onUriReceived(uri);
                    }
                }, delayMillis);
            } else {
                Uri uri = Uri.parse("app://xqx/showloading#" + (loading ? "1" : "0"));
                ((UriCallback) activity).onUriReceived(uri);
            }

        }
    }

    /**
     * 递归设置view及其子view的可用状态
     */
    protected void setEnabledRecursive(final View view, final boolean enabled) {
        final Activity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only leaf views receive setEnabled; a ViewGroup keeps its own state while its
                // children are updated. The nested calls already run on the UI thread, so
                // runOnUiThread executes them at once.
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        setEnabledRecursive(viewGroup.getChildAt(i), enabled);
                    }
                } else {
                    view.setEnabled(enabled);
                }
            }
        });
    }

    protected void showToast(@StringRes int resId) {
        // Dropped without notice when the fragment is detached, as getString would throw.
        if (getActivity() != null) {
            showToastMessage(getString(resId));
        }
    }

    protected void showToastMessage(final String msg) {
        final Activity activity = getActivity();
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
