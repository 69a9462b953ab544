/*
 * Default look of the update prompt dialog: it supplies the layout resource, the title and content
 * TextViews, and button holders built on the views button1 and button2. Each holder gets a label
 * and a phone or TV background selector, but this class only fills the holders in and never
 * applies them. On TV, both right-button builders ask for focus on button2 300 ms later, if a live
 * top activity exists and the button is visible. onDialogCreated makes the window transparent and
 * three quarters of the screen wide. Once the dialog shows, it re-pads wrapped content to the
 * width of its widest line.
 */
package com.calsalia.app.appupdater.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calsalia.app.appupdater.R;
import com.calsalia.app.maia.base.common.provider.TopActivityProvider;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.ActivityUtils;
import com.calsalia.app.maia.base.util.ScreenUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;

/**
 * 默认弹框样式
 */
public class DefaultDialogStyle extends DialogStyle {

    /**
     * Builds the right button with the update label; it shares the button2 view with
     * createRightButtonView, which differs only in its label.
     */
    @Override
    public ButtonHolder createRightButton(Dialog dialog, final boolean isTV) {
        final ButtonHolder holder = new ButtonHolder();
        holder.view = dialog.findViewById(R.id.button2);
        holder.text = getUpdateText();
        // The selector is picked by isTV and loaded from the application's resources, not from the
        // dialog's context.
        holder.drawable = GlobalConfig.getApplication().getResources().getDrawable(isTV ? R.drawable.maia_appupdater_tv_bg_dialog_button_right_selector : R.drawable.maia_appupdater_bg_dialog_button_right_selector);
        holder.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        // The runnable is posted on phones too, but it returns at once unless isTV is set.
        MainThreadPostUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isTV) {
                    return;
                }
                // The dialog's activity may be gone when the 300 ms delay ends, so the focus step
                // is skipped if no top activity exists or it is destroyed.
                Activity activity = TopActivityProvider.getInstance().getTopActivity();
                if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
                    return;
                }
                // requestFocusFromTouch leaves touch mode if needed, so the button can take focus
                // even when the dialog appeared in touch mode.
                if (holder.view != null && holder.view.getVisibility() == View.VISIBLE) {
                    holder.view.requestFocusFromTouch();
                }
            }
        }, 300);
        return holder;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.maia_appupdater_layout_default_dialog_view;
    }

    @Override
    public TextView getContentView(Dialog dialog) {
        return (TextView) dialog.findViewById(R.id.content);
    }

    /**
     * Left button on button1 with the later label and the phone or TV left selector.
     */
    @Override
    public ButtonHolder createLeftButtonView(Dialog dialog, boolean isTV) {
        ButtonHolder holder = new ButtonHolder();
        holder.view = dialog.findViewById(R.id.button1);
        holder.text = getLaterText();
        holder.drawable = GlobalConfig.getApplication().getResources().getDrawable(isTV ? R.drawable.maia_appupdater_tv_bg_dialog_button_left_selector : R.drawable.maia_appupdater_bg_dialog_button_left_selector);
        holder.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        return holder;
    }

    @Override
    public ButtonHolder createRightButtonView(Dialog dialog, final boolean isTV) {
        final ButtonHolder holder = new ButtonHolder();
        holder.view = dialog.findViewById(R.id.button2);
        holder.text = getRetryText();
        holder.drawable = GlobalConfig.getApplication().getResources().getDrawable(isTV ? R.drawable.maia_appupdater_tv_bg_dialog_button_right_selector : R.drawable.maia_appupdater_bg_dialog_button_right_selector);
        holder.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        // Same delayed TV focus step as in createRightButton, applied to the retry button.
        MainThreadPostUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isTV) {
                    return;
                }
                Activity activity = TopActivityProvider.getInstance().getTopActivity();
                if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
                    return;
                }
                if (holder.view != null && holder.view.getVisibility() == View.VISIBLE) {
                    holder.view.requestFocusFromTouch();
                }
            }
        }, 300);
        return holder;
    }

    @Override
    public TextView getTitleView(Dialog dialog) {
        return (TextView) dialog.findViewById(R.id.title);
    }

    /**
     * 弹框显示后，按最长一行文本的宽度计算两侧留白，若留白超过左内边距，则改为靠左展示，并以该留白作为左右内边距
     */
    @Override
    public void onDialogCreated(final Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // Measuring waits for onShow because the content's Layout exists only after layout; this
        // replaces any show listener set earlier on the dialog.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                TextView tvContent = (TextView) dialog.findViewById(R.id.content);
                if (tvContent == null) {
                    return;
                }
                CharSequence charSequence = tvContent.getText();
                if (TextUtils.isEmpty(charSequence)) {
                    return;
                }
                String strContent = charSequence.toString();
                if (TextUtils.isEmpty(strContent)) {
                    return;
                }
                Layout layout = tvContent.getLayout();
                if (layout == null) {
                    return;
                }
                int lineCount = layout.getLineCount();
                // A single line needs no re-padding, so only wrapped text is handled.
                if (lineCount <= 1) {
                    return;
                }
                // Finds the widest line by measuring each line's substring with the view's Paint;
                // a line whose measurement throws counts as width 0.
                float maxWidth = 0f;
                for (int i = 0; i < lineCount; i++) {
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    float lineWidth = 0f;
                    try {
                        lineWidth = tvContent.getPaint().measureText(strContent.substring(lineStart, lineEnd));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (maxWidth < lineWidth) {
                        maxWidth = lineWidth;
                    }
                }
                int edgePadding = (int) ((tvContent.getMeasuredWidth() - maxWidth) / 2);
                if (edgePadding > tvContent.getPaddingLeft()) {
                    tvContent.setGravity(Gravity.LEFT);
                    tvContent.setPadding(edgePadding, tvContent.getPaddingTop(), edgePadding, tvContent.getPaddingBottom());
                }
            }
        });
        // Window setup runs at creation time, before the show listener above fires.
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // 背景转透明，去掉白色边距
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            // Integer maths after the multiply: a 1080 px wide screen gives a 810 px wide dialog.
            lp.width = 3 * ScreenUtils.getScreenWidth() / 4;
        }
        window.setAttributes(lp);
    }

    /**
     * Label for createRightButton; subclasses can override it to change the text.
     */
    public String getUpdateText() {
        return "立即升级";
    }


    public String getLaterText() {
        return "暂不升级";
    }

    /**
     * Returns the same label as getUpdateText; used by createRightButtonView.
     */
    public String getRetryText() {
        return "立即升级";
    }

}
