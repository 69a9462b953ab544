/*
 * A centered dialog with an optional title, message text, a confirm button and an optional cancel
 * button, built only through its nested Builder. build passes the Builder to the private
 * constructor, which sets the layout and window gravity and then calls bind. Labels, visibility
 * and the cancelable flag are copied onto the views at that point. The button handlers, however,
 * read the Builder's listener fields when clicked, so a listener set after build still takes
 * effect. Both buttons run their listener first and then dismiss.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lorbevio.taldabex.igosdk.R;

import com.blankj.utilcode.util.Utils;

public class CommonDialog extends Dialog {

    private TextView cancelView;
    private TextView confirmView;
    private View cancelGroup;
    private TextView titleView;
    private TextView contentView;

    /**
     * The constructor is private, so Builder.build is the only way to get an instance.
     * setContentView must come before bind, since bind looks up views from that layout.
     */
    private CommonDialog(Context context, final Builder builder) {
        super(context, R.style.customDialogStyle);
        setContentView(R.layout.dialog_new_common);
        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        bind(builder);
    }

    /**
     * The title view is hidden unless showTitle is true, and the cancel button's group is hidden
     * unless withCancelButton was called. A null listener is skipped, so a button without one
     * still dismisses.
     */
    private void bind(final Builder builder) {
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = findViewById(R.id.dialog_content);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_sure);
        cancelGroup = findViewById(R.id.cancel_group);

        titleView.setVisibility(builder.showTitle ? View.VISIBLE : View.GONE);
        titleView.setText(builder.title);

        contentView.setText(builder.content);

        cancelGroup.setVisibility(builder.showCancelButton ? View.VISIBLE : View.GONE);
        confirmView.setText(builder.confirmText);
        cancelView.setText(builder.cancelText);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener runs first and dismiss after, so the listener runs while the dialog
                // is still showing.
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(v);
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (builder.negativeListener != null) {
                    builder.negativeListener.onClick(v);
                }
                dismiss();
            }
        });

        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }

        // One flag controls both back-key cancel and cancel on a touch outside the window. The
        // Builder's default for it is true.
        this.setCancelable(builder.cancelable);
        this.setCanceledOnTouchOutside(builder.cancelable);
    }


    /**
     * Holds settings with defaults: preset confirm and cancel labels, no cancel button, no title,
     * and cancelable. Each setter returns this for chaining. build may be called more than once,
     * giving dialogs that share the same listener objects.
     */
    public static class Builder {
        private Context context;

        private String confirmText = "确定";

        private String cancelText = "取消";

        private boolean showCancelButton = false;

        private String title;

        private String content;

        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        private DialogInterface.OnDismissListener dismissListener;

        private boolean showTitle = false;

        private boolean cancelable = true;

        /**
         * The context is kept only for build, and the dialog is created with it.
         */
        public Builder(Context c) {
            context = c;
        }

        public Builder withCancelButton() {
            this.showCancelButton = true;
            return this;
        }

        /**
         * Resource strings are read through Utils.getApp(), not through the builder's context.
         */
        public Builder setContentRes(final int id) {
            String content = Utils.getApp().getResources().getString(id);
            return setContent(content);
        }

        public Builder setPositiveListener(View.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Like the other ...Res setters, an id missing from the app's resources makes getString
         * throw Resources.NotFoundException.
         */
        public Builder setConfirmTextRes(final int id) {
            String content = Utils.getApp().getResources().getString(id);
            return setConfirmText(content);
        }

        public Builder setNegativeListener(View.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public CommonDialog build() {
            return new CommonDialog(context, this);
        }

        public Builder setCancelTextRes(final int id) {
            String content = Utils.getApp().getResources().getString(id);
            return setCancelText(content);
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }
    }
}
