package com.qd.face.sdk.generated.callback;

/**
 * The binding click listener under the name some binding classes use: see {@link BindingClickListener}.
 */
public final class OnClickListener extends BindingClickListener {

    public OnClickListener(BindingClickHandler listener, int sourceId) {
        super(listener, sourceId);
    }

    public interface BindingClickHandler extends BindingClickListener.BindingClickHandler {
    }
}
