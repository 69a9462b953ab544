/*
 * A full-width dialog pinned to the bottom that hosts a caller's layout inside a shared frame and
 * animates that frame in on show and out on dismiss. The real dismissal waits until the exit
 * animation ends. A flag stops repeated dismiss calls from restarting the animation until show
 * runs again.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.lorbevio.taldabex.igosdk.R;

public class BottomDialog extends Dialog {

    private FrameLayout container;
    private Context context;
    private boolean isDismissing;

    public BottomDialog(Context context, int layoutId) {

        super(context, R.style.bottom_dialog);
        this.context = context;
        setContentView(R.layout.dialog_base_bottom);
        container = findViewById(R.id.fl_root);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated against the container with attachToRoot false, so its root gets
        // the container's LayoutParams type; it is then added explicitly.
        View view = inflater.inflate(layoutId, container, false);

        container.addView(view);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        if (isDismissing) {
            return;
        }
        // The animation is loaded from the constructor's context on every call. The window is only
        // removed in onAnimationEnd below.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_dialog_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BottomDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // container is assigned in the constructor, so the immediate super.dismiss path runs only
        // if findViewById found no fl_root in dialog_base_bottom.
        if (container != null) {
            container.startAnimation(animation);
        } else {
            super.dismiss();
        }
        // This flag is cleared again in show. Until then, later calls on this instance return at
        // once.
        isDismissing = true;
    }

    @Override
    public void show() {
        // The flag is cleared before showing so that a dialog dismissed earlier can be dismissed
        // again. The enter animation starts after super.show attaches the window, and any failure
        // there is only printed.
        isDismissing = false;
        super.show();
        try {
            container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_dialog_in));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
