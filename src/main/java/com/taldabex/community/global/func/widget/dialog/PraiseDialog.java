/*
 * Flashes a praise icon in a dialog and closes it automatically 1.2 seconds after each start.
 * onStart replaces the layout's contents with a new image and schedules a one-shot timer whose
 * task dismisses the dialog. onStop cancels that timer, so a dialog the user closed earlier does
 * not get a late dismiss.
 */
package com.taldabex.community.global.func.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.taldabex.community.R;
import com.taldabex.community.utils.DensityUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 点赞动画Dialog
 */
public class PraiseDialog extends Dialog {

    private Context context;
    private LinearLayout praiseLayout;
    private LinearLayout.LayoutParams layoutParams;
    private Timer dismissTimer;

    public PraiseDialog(@NonNull Context context) {
        super(context, R.style.Picture_Theme_AlertDialog);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.PictureThemeDialogWindowStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_praise_layout);

        praiseLayout = findViewById(R.id.praise_layout);
        // A single 100-by-100 size, converted with DensityUtil.toPx, is reused for the image added
        // on every start.
        layoutParams = new LinearLayout.LayoutParams(DensityUtil.toPx(100), DensityUtil.toPx(100));
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Clearing the layout first keeps repeated shows from stacking icons.
        praiseLayout.removeAllViews();
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        Glide.with(context).load(R.drawable.icon_praise).into(imageView);
        praiseLayout.addView(imageView);

        Timer timer = new Timer();
        dismissTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread; Dialog.dismiss may be called from any thread and
                // passes the work to the dialog's own thread.
                dismiss();

                if (timer != null) {
                    timer.cancel();
                }

            }
        }, 1200);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
    }
}
