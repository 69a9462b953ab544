package com.taldabex.community.framework.widget.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window that tells its DismissCallbackListener, when one is given, each time it is
 * dismissed.
 */
public class QDAbstractPopupWindow extends PopupWindow {

    public interface DismissCallbackListener {
        void dismissCallback();
    }

    public QDAbstractPopupWindow(View contentView, int width, int height,
                                 final DismissCallbackListener dismissCallbackListener) {
        super(contentView, width, height);
        if (dismissCallbackListener != null) {
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    dismissCallbackListener.dismissCallback();
                }
            });
        }
    }
}
