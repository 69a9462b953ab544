/*
 * A BottomDialog that shows a message with cancel and confirm buttons. Cancel only dismisses,
 * while confirm dismisses and then runs the caller's listener.
 */
package cn.lorbevio.taldabex.igosdk.mvp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.lorbevio.taldabex.igosdk.R;

public class BottomConfirmDialog extends BottomDialog {

    public BottomConfirmDialog(Context context, @NonNull String text, @NonNull String confirm, @NonNull View.OnClickListener listener) {
        super(context, R.layout.dialog_common_bottom);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null or empty text leaves whatever the layout already shows in tv_msg; the same holds
        // for the confirm label below.
        if (!TextUtils.isEmpty(text)) {
            TextView tv_msg = (TextView) findViewById(R.id.tv_msg);
            tv_msg.setText(text);
        }
        if (!TextUtils.isEmpty(confirm)) {
            TextView tv_confrim = (TextView) findViewById(R.id.tv_confirm);
            tv_confrim.setText(confirm);
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss only starts the exit animation, so the listener runs while the dialog is
                // still on screen and before it is actually removed.
                dismiss();
                listener.onClick(v);
            }
        });
    }
}
