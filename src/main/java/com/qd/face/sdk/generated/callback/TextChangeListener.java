package com.qd.face.sdk.generated.callback;

/**
 * afterTextChanged listener the binding classes create; it hands the text back to the binding
 * with the source id the binding gave it.
 */
public final class TextChangeListener implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
    final OnTextChangedHandler mListener;
    final int mSourceId;

    public TextChangeListener(OnTextChangedHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void afterTextChanged(android.text.Editable callbackArg_0) {
        mListener.afterTextChanged(mSourceId, callbackArg_0);
    }

    public interface OnTextChangedHandler {
        void afterTextChanged(int sourceId, android.text.Editable callbackArg_0);
    }
}
