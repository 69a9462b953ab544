package com.qd.face.sdk.generated.callback;

/**
 * Click listener the binding classes create per bound view; it hands the click back to the
 * binding with the source id the binding gave it.
 */
public class BindingClickListener implements android.view.View.OnClickListener {
    final BindingClickHandler mListener;
    final int mSourceId;

    public BindingClickListener(BindingClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface BindingClickHandler {
        void onClick(int sourceId, android.view.View callbackArg_0);
    }
}
