/*
 * Holds the per-screen resources of BaseActivity and BaseFragment2: the view binding made in its
 * constructor, one loading dialog at a time, and the list of Rx disposables for requests. Each
 * constructor sets only one of activity or fragment, and getContext and isHostGone read whichever
 * is present. Both show methods replace any dialog already open, and release dismisses it, cancels
 * the requests and unbinds.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.mvp.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class BaseHelper {
    private Dialog loadingDialog;

    private BaseFragment2 fragment;
    private Activity activity;

    private Unbinder unbinder;

    private List<io.reactivex.disposables.Disposable> disposables;

    /**
     * Binds the fragment's fields against rootView, which must already be inflated.
     */
    public BaseHelper(@NonNull BaseFragment2 fragment, View rootView) {
        this.fragment = fragment;
        unbinder = ButterKnife.bind(fragment, rootView);
    }

    public BaseHelper(@NonNull Activity activity) {
        this.activity = activity;
        unbinder = ButterKnife.bind(activity);
    }

    /**
     * Null for a fragment not attached to an activity, which makes both show methods return
     * without showing anything.
     */
    private Context getContext() {
        if (activity != null) {
            return activity;
        }
        if (fragment != null) {
            return fragment.getActivity();
        }
        return null;
    }

    /**
     * Gone means the activity is finishing or the fragment is detached; with neither condition met
     * it returns false.
     */
    private boolean isHostGone() {
        boolean result = false;
        if (activity != null) {
            result |= activity.isFinishing();
        }

        if (fragment != null) {
            result |= fragment.isDetached();
        }

        return result;
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The list is created lazily, so it stays null when no request was registered; duplicates are
     * kept as added.
     */
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposables == null) {
            disposables = new ArrayList<>();
        }
        disposables.add(disposable);
    }

    public void showLoading(boolean isCancel, String msg) {
        if (isHostGone() || getContext() == null)
            return;
        // The previous dialog is dismissed before its reference is replaced, so only the newest
        // one stays on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new Dialog(getContext(), R.style.IgoDialogTheme);
        // An empty or null msg picks the layout without a message; otherwise the message layout is
        // used and its tv_msg filled.
        View v = LayoutInflater.from(getContext()).inflate(TextUtils.isEmpty(msg) ? R.layout.igo_dialog_progress_loading : R.layout.igo_dialog_progress_loading_msg, null);
        TextView textView = v.findViewById(R.id.tv_msg);
        if (textView != null && !TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }
        loadingDialog.setContentView(v);
        Window window = loadingDialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setAttributes(lp);
        }
        // isCancel sets back-key and outside-touch dismissal together.
        loadingDialog.setCancelable(isCancel);
        loadingDialog.setCanceledOnTouchOutside(isCancel);
        loadingDialog.show();
    }

    /**
     * Dialog first, then requests, then bindings; unbind throws if the bindings were already
     * cleared, so this runs once per helper.
     */
    public void release() {
        dismissLoading();
        RetrofitClient.cancelRequests(disposables);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void showBottomLoading(boolean isCancel, String msg) {
        if (isHostGone() || getContext() == null)
            return;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new Dialog(getContext(), R.style.IgoDialogTheme);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.igo_dialog_progress_bottom_loading, null);
        TextView textView = v.findViewById(R.id.tv_msg);
        // Unlike showLoading, one layout serves both cases and the message line is hidden rather
        // than swapped out when msg is empty.
        if (TextUtils.isEmpty(msg)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg);
        }
        loadingDialog.setContentView(v);
        Window window = loadingDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }
        loadingDialog.setCancelable(isCancel);
        loadingDialog.setCanceledOnTouchOutside(isCancel);
        loadingDialog.show();
    }
}
